// Stand-in for the host (Minecraft): a side's queue of tasks, run at the start of its tick.
package net.minecraft.util.thread;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BlockableEventLoop {

    private final Queue<Runnable> pending = new ConcurrentLinkedQueue<>();

    public void execute(Runnable task) {
        pending.add(task);
    }

    protected void runAllTasks() {
        for (Runnable task; (task = pending.poll()) != null; ) task.run();
    }
}
