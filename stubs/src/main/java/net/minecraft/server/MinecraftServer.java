// Stand-in for the host (Minecraft): the integrated server with its one level.
package net.minecraft.server;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class MinecraftServer extends BlockableEventLoop {

    public final Level level = new Level(false);

    public ServerPlayer getPlayer(UUID uuid) {
        return (ServerPlayer) level.players().stream().filter(p -> p.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    /**
     * One server tick: the queued tasks, then every entity that is not removed, then the velocity of each marked
     * player to its client, as the motion packet does.
     */
    public void tick() {
        runAllTasks();
        for (Entity entity : List.copyOf(level.entities)) {
            if (!entity.isRemoved()) entity.tick();
        }
        level.entities.removeIf(Entity::isRemoved);
        Minecraft client = Minecraft.getInstance();
        for (Player player : level.players()) {
            if (!player.hurtMarked) continue;
            player.hurtMarked = false;
            if (client.player != null && client.player.getUUID().equals(player.getUUID())) {
                client.player.setDeltaMovement(player.getDeltaMovement());
            }
        }
    }
}
