/*
 * A projectile that leaves its shooter's eye and turns its first block or entity hit into a web
 * anchor for the hand it was fired from. On the server, tick advances it by its current velocity
 * and discards it after 40 blocks from its start or 60 ticks. Hits are forwarded to onHit. The
 * block and entity handlers store the anchor and a rope length in the shooter's SwingController,
 * play a sound and broadcast the anchors through ModPackets. The hand is kept in synced entity
 * data and saved under LeftHand.
 */
package com.dratetec.spidermod.entity;

import com.dratetec.spidermod.SpiderManMod;
import com.dratetec.spidermod.net.ModPackets;
import com.dratetec.spidermod.physics.SwingController;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A short-lived projectile spawned when the player right- or left-clicks.
 * On block or entity hit: the anchor is stored in SwingController and broadcast.
 */
public class WebProjectileEntity extends Projectile {

    /**
     * True means a hit sets the left-hand anchor, false the right; defineSynchedData makes false
     * the default.
     */
    private static final EntityDataAccessor<Boolean> LEFT_HAND =
            SynchedEntityData.defineId(WebProjectileEntity.class, EntityDataSerializers.BOOLEAN);

    /** Maximum travel distance in blocks. */
    private static final double MAX_RANGE = 40.0;

    /**
     * Only the shooter constructor sets this; projectiles built through the type constructor keep
     * null and skip the range check.
     */
    private Vec3 startPos;
    /**
     * Counts server ticks only and is not saved.
     */
    private int ticksLived = 0;

    /** Used by EntityType.Builder. */
    public WebProjectileEntity(EntityType<? extends WebProjectileEntity> type, Level level) {
        // Leaves the hand at the default right and startPos null.
        super(type, level);
    }

    public WebProjectileEntity(Level level, LivingEntity shooter, boolean leftHand) {
        super(SpiderManMod.WEB_PROJECTILE, level);
        // The owner decides whose SwingController receives the anchor; a hit without a
        // ServerPlayer owner only discards the projectile.
        this.setOwner(shooter);
        this.setLeftHand(leftHand);
        Vec3 eye = shooter.getEyePosition();
        // Spawns at the eye, which is also recorded as the origin for the range limit.
        this.setPos(eye.x, eye.y, eye.z);
        this.startPos = eye;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(LEFT_HAND, false);
    }

    public boolean isLeftHand() {
        return this.entityData.get(LEFT_HAND);
    }

    public void setLeftHand(boolean left) {
        this.entityData.set(LEFT_HAND, left);
    }

    @Override
    public void tick() {
        super.tick();

        // Everything after this is server-only; clients run just super.tick.
        if (this.level().isClientSide()) {
            return;
        }

        ticksLived++;

        // Range is straight-line distance from the spawn point; e.g. a projectile 40.5 blocks out
        // is discarded before it moves again.
        if (startPos != null && this.position().distanceTo(startPos) > MAX_RANGE) {
            this.discard();
            return;
        }

        // ticksLived is incremented before this check, so the 61st server tick discards the
        // projectile even while in range.
        if (ticksLived > 60) {
            this.discard();
            return;
        }

        // Moves itself each tick. The hit test first casts from the current position along the
        // velocity, so the segment it is about to travel is tested.
        Vec3 vel = this.getDeltaMovement();
        HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this,
                entity -> this.canHitEntity(entity));

        // The position advances by the full step even when something was hit; the anchor uses the
        // hit location, not this new position.
        this.setPos(this.getX() + vel.x, this.getY() + vel.y, this.getZ() + vel.z);

        // Any result other than MISS goes to onHit, which dispatches to onHitBlock or onHitEntity
        // by hit type.
        if (hit.getType() != HitResult.Type.MISS) {
            this.onHit(hit);
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult hit) {
        if (this.level().isClientSide()) return;

        Vec3 anchorPos = hit.getLocation();
        Entity owner = this.getOwner();

        if (owner instanceof ServerPlayer player) {
            SwingController ctrl = SwingController.getOrCreate(player.getUUID());
            // Rope length runs to the player's mid-body, feet plus half the eye height; with a
            // 1.62 eye height that point is 0.81 above the feet.
            double ropeLen = anchorPos.distanceTo(
                    player.position().add(0, player.getEyeHeight() * 0.5, 0));

            // Only the hand the projectile came from is set.
            if (this.isLeftHand()) {
                ctrl.setLeftAnchor(anchorPos, ropeLen);
            } else {
                ctrl.setRightAnchor(anchorPos, ropeLen);
            }

            this.level().playSound(null, anchorPos.x, anchorPos.y, anchorPos.z,
                    SoundEvents.COBWEB_HIT, SoundSource.PLAYERS, 0.8f, 1.2f);

            // Broadcasting after the setter means the packet carries the new anchor.
            ModPackets.broadcastAnchors(player, ctrl);
            this.discard();
            return;
        }

        // Without a ServerPlayer owner, the projectile is simply removed.
        this.discard();
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        if (this.level().isClientSide()) return;

        // Treat entity hit as an anchor at the entity's hit point
        Vec3 anchorPos = hit.getLocation();
        Entity owner = this.getOwner();

        // Same anchoring as onHitBlock; only the hit point is passed on, not the entity, so the
        // anchor is a fixed position.
        if (owner instanceof ServerPlayer player) {
            SwingController ctrl = SwingController.getOrCreate(player.getUUID());
            double ropeLen = anchorPos.distanceTo(
                    player.position().add(0, player.getEyeHeight() * 0.5, 0));

            if (this.isLeftHand()) {
                ctrl.setLeftAnchor(anchorPos, ropeLen);
            } else {
                ctrl.setRightAnchor(anchorPos, ropeLen);
            }

            this.level().playSound(null, anchorPos.x, anchorPos.y, anchorPos.z,
                    SoundEvents.COBWEB_HIT, SoundSource.PLAYERS, 0.8f, 1.2f);

            ModPackets.broadcastAnchors(player, ctrl);
            this.discard();
            return;
        }

        this.discard();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        // Only the hand is saved; startPos and ticksLived are not, so a reloaded projectile has no
        // range limit and a fresh 60-tick life.
        output.putBoolean("LeftHand", this.isLeftHand());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // A missing key reads as false, meaning the right hand.
        this.setLeftHand(input.getBooleanOr("LeftHand", false));
    }
}
