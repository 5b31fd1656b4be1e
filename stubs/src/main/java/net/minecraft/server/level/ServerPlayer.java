// Stand-in for the host (Minecraft): a player on the server; its client is the one whose player has its UUID.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {

    public ServerPlayer(Level level, UUID uuid) {
        super(level, uuid);
    }
}
