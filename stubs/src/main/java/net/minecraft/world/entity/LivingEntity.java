// Stand-in for the host (Minecraft): a living entity that moves through the air each tick.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        travel(Vec3.ZERO);
    }

    /** Plain air movement: move by the delta movement, then gravity 0.08 and drag; falling adds to fallDistance. */
    public void travel(Vec3 travelVector) {
        Vec3 v = getDeltaMovement();
        setPos(getX() + v.x, getY() + v.y, getZ() + v.z);
        if (v.y < 0) fallDistance -= v.y;
        setDeltaMovement(new Vec3(v.x * 0.91, (v.y - 0.08) * 0.98, v.z * 0.91));
    }
}
