// Stand-in for the host (Minecraft): the client's own player.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {

    private GameType gameMode = GameType.SURVIVAL;

    public LocalPlayer(Level level, UUID uuid) {
        super(level, uuid);
    }

    public GameType gameMode() { return gameMode; }

    /** The game calls this when the server changes this player's game mode. */
    public void onGameModeChanged(GameType gameMode) {
        this.gameMode = gameMode;
    }
}
