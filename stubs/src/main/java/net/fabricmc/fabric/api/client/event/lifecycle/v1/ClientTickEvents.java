// Stand-in for the host (Fabric API): the client tick events used here.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

public final class ClientTickEvents {

    /** Fired at the end of every client tick. */
    public static final Event<Consumer<Minecraft>> END_CLIENT_TICK = new Event<>();

    private ClientTickEvents() {}
}
