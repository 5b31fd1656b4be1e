// Stand-in for the host (Minecraft): an entity with an owner that hits blocks and entities.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public abstract class Projectile extends Entity {

    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) { this.owner = owner; }
    public Entity getOwner() { return owner; }

    /** A projectile never hits its own owner. */
    protected boolean canHitEntity(Entity target) { return target != owner; }

    protected void onHit(HitResult hit) {
        if (hit instanceof EntityHitResult entityHit) onHitEntity(entityHit);
        else onHitBlock((BlockHitResult) hit);
    }

    protected abstract void onHitBlock(BlockHitResult hit);
    protected abstract void onHitEntity(EntityHitResult hit);
}
