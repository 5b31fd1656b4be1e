// Stand-in for the host (Minecraft): what an entity's movement this tick runs into first.
package net.minecraft.world.entity.projectile;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {

    private ProjectileUtil() {}

    /** The nearest block or entity box crossed from the entity's position along its delta movement. */
    public static HitResult getHitResultOnMoveVector(Entity entity, Predicate<Entity> filter) {
        Vec3 from = entity.position();
        Vec3 to = from.add(entity.getDeltaMovement());
        HitResult hit = entity.level().clip(
                new ClipContext(from, to, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity));
        List<Entity> others = new ArrayList<>(entity.level().players());
        others.addAll(entity.level().entities);
        for (Entity other : others) {
            if (other == entity || !filter.test(other)) continue;
            Optional<Vec3> point = other.getBoundingBox().clip(from, to);
            if (point.isPresent() && from.distanceToSqr(point.get()) < from.distanceToSqr(hit.getLocation())) {
                hit = new EntityHitResult(point.get());
            }
        }
        return hit;
    }
}
