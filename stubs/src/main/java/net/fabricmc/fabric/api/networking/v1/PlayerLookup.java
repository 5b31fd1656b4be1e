// Stand-in for the host (Fabric API): which players see an entity.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class PlayerLookup {

    private PlayerLookup() {}

    /** The other players of the entity's level. */
    public static Collection<ServerPlayer> tracking(Entity entity) {
        return entity.level().players().stream().filter(p -> p != entity).map(ServerPlayer.class::cast).toList();
    }
}
