// Stand-in for the host (Minecraft): one side's level of solid full-cube blocks, players, entities and sounds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Level {

    private final boolean clientSide;
    private final List<AABB> blocks = new ArrayList<>();
    private final List<Player> players = new ArrayList<>();
    /** Entities added with addFreshEntity; the server ticks them. */
    public final List<Entity> entities = new ArrayList<>();
    /** Every sound played: what, where, volume and pitch. */
    public final List<String> sounds = new ArrayList<>();

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() { return clientSide; }
    public List<Player> players() { return players; }

    public void placeBlock(int x, int y, int z) {
        blocks.add(new AABB(x, y, z, x + 1, y + 1, z + 1));
    }

    /** The point where the ray first enters a block, or a miss at the ray's end. */
    public BlockHitResult clip(ClipContext context) {
        BlockHitResult hit = new BlockHitResult(context.to(), true);
        for (AABB block : blocks) {
            Optional<Vec3> point = block.clip(context.from(), context.to());
            if (point.isPresent()
                    && context.from().distanceToSqr(point.get()) <= context.from().distanceToSqr(hit.getLocation())) {
                hit = new BlockHitResult(point.get(), false);
            }
        }
        return hit;
    }

    public boolean noCollision(Entity entity, AABB box) {
        return blocks.stream().noneMatch(box::intersects);
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        sounds.add(String.format(Locale.ROOT, "%s at %s volume %.1f pitch %.1f",
                sound.location(), new Vec3(x, y, z), volume, pitch));
    }
}
