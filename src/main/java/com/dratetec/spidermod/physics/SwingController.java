package com.dratetec.spidermod.physics;

import com.dratetec.spidermod.net.SyncAnchorsPacket;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Dual-anchor (LEFT + RIGHT) rope swing controller.
 *
 * <ol>
 *   <li>{@link #preTravel(Player)} (HEAD of travel()): applies the anchor
 *       constraint to the player's VELOCITY so the movement code integrates
 *       the motion along the rope arc, cancels gravity while an anchor is
 *       above, and adds a small tangential boost.</li>
 *   <li>{@link #postTravel(Player)} (TAIL of travel()): pulls the player back
 *       onto the rope sphere when they ended up beyond the rope length, and
 *       shortens the ropes over time.</li>
 * </ol>
 *
 * <p>The reference point for all rope math is the player's position raised
 * by half the eye height. Each anchor has its own position and rope length.
 */
public class SwingController {

    /** Per-tick forward boost magnitude while swinging. */
    private static final double BOOST_PER_TICK = 0.04;
    /** Maximum velocity length allowed while swinging. */
    private static final double MAX_SWING_SPEED = 30.0;
    /** Upward counter-force when an anchor is above the player. */
    private static final double GRAVITY_CANCEL = 0.075;
    /** Per-tick multiplier on ropeLength; slowly shortens the rope during a swing. */
    private static final double ROPE_SHORTEN_RATE = 0.9985;
    /** Floor on rope length (blocks). */
    private static final double MIN_ROPE_LENGTH = 3.0;
    /**
     * Fraction of the outward radial velocity removed when the player is
     * beyond the rope length. 1.0 removes it entirely.
     */
    private static final double CORRECTION_STRENGTH = 1.0;
    /** Constraint iterations per preTravel. */
    private static final int SOLVER_ITERATIONS = 3;

    /* ---------- anchor state ---------- */
    private Vec3 rightAnchor = null;
    /**
     * postTravel multiplies this by ROPE_SHORTEN_RATE each tick and floors it at MIN_ROPE_LENGTH.
     * For example, 20 blocks becomes about 17.2 after 100 ticks. Clearing the anchor leaves the
     * length as it was.
     */
    private double rightRopeLength = 0.0;
    private Vec3 leftAnchor = null;
    private double leftRopeLength = 0.0;

    /**
     * Client and server controllers are kept in separate maps, so both sides in one process never
     * share anchor state. Concurrent maps allow access from different threads.
     */
    private static final Map<UUID, SwingController> SERVER_MAP = new ConcurrentHashMap<>();
    private static final Map<UUID, SwingController> CLIENT_MAP = new ConcurrentHashMap<>();

    /**
     * A new controller has no anchors and stays inactive until one is set.
     */
    public static SwingController getOrCreate(UUID uuid) {
        return SERVER_MAP.computeIfAbsent(uuid, k -> new SwingController());
    }

    public static SwingController get(UUID uuid) {
        return SERVER_MAP.get(uuid);
    }

    public static SwingController getOrCreateClient(UUID uuid) {
        return CLIENT_MAP.computeIfAbsent(uuid, k -> new SwingController());
    }

    public static SwingController getClient(UUID uuid) {
        return CLIENT_MAP.get(uuid);
    }

    public static void removeServer(UUID uuid) { SERVER_MAP.remove(uuid); }
    public static void removeClient(UUID uuid) { CLIENT_MAP.remove(uuid); }

    /* ---------- anchor management ---------- */

    /** Set the RIGHT anchor; rope length is clamped to the minimum. */
    public void setRightAnchor(Vec3 pos, double length) {
        this.rightAnchor = pos;
        // For example, a length of 1.5 becomes 3.0, so a rope is never shorter than
        // MIN_ROPE_LENGTH when set here.
        this.rightRopeLength = Math.max(length, MIN_ROPE_LENGTH);
    }

    /** Set the LEFT anchor; rope length is clamped to the minimum. */
    public void setLeftAnchor(Vec3 pos, double length) {
        this.leftAnchor = pos;
        this.leftRopeLength = Math.max(length, MIN_ROPE_LENGTH);
    }

    /** Clear the RIGHT anchor only. */
    public void clearRightAnchor() { this.rightAnchor = null; }

    /** Clear the LEFT anchor only. */
    public void clearLeftAnchor() { this.leftAnchor = null; }

    /** True while the respective anchor is set. */
    public boolean hasRightAnchor() { return rightAnchor != null; }
    public boolean hasLeftAnchor() { return leftAnchor != null; }

    public Vec3 getRightAnchor() { return rightAnchor; }
    public Vec3 getLeftAnchor() { return leftAnchor; }
    public double getRightRopeLength() { return rightRopeLength; }
    public double getLeftRopeLength() { return leftRopeLength; }

    /** True if at least one anchor is active. */
    public boolean isActive() { return rightAnchor != null || leftAnchor != null; }

    /* ---------- physics constraint (HEAD of travel) ---------- */

    public static void preTravel(Player player) {
        SwingController ctrl = player.level().isClientSide()
                ? getClient(player.getUUID()) : get(player.getUUID());
        // With no controller or no anchor, vanilla movement is left untouched.
        if (ctrl == null || !ctrl.isActive()) return;

        // Reference point: player position raised by half the eye height.
        Vec3 pos = player.position().add(0, player.getEyeHeight() * 0.5, 0);
        Vec3 vel = player.getDeltaMovement();

        // Apply constraint for each active anchor.
        for (int i = 0; i < SOLVER_ITERATIONS; i++) {
            if (ctrl.rightAnchor != null) {
                vel = applyConstraint(pos, vel, ctrl.rightAnchor, ctrl.rightRopeLength);
            }
            if (ctrl.leftAnchor != null) {
                vel = applyConstraint(pos, vel, ctrl.leftAnchor, ctrl.leftRopeLength);
            }
        }

        // Gravity cancel when ANY anchor is above the player so the
        // player doesn't immediately start falling mid-swing.
        double highestAnchorY = Double.NEGATIVE_INFINITY;
        if (ctrl.rightAnchor != null) highestAnchorY = Math.max(highestAnchorY, ctrl.rightAnchor.y);
        if (ctrl.leftAnchor != null) highestAnchorY = Math.max(highestAnchorY, ctrl.leftAnchor.y);
        // This compares against the raised reference point, not the feet.
        if (highestAnchorY > pos.y) {
            vel = vel.add(0, GRAVITY_CANCEL, 0);
        }

        // Forward boost: add a fixed-size step along the look direction with
        // its radial parts removed, then cap to MAX_SWING_SPEED.
        Vec3 boostDir = player.getLookAngle();
        if (ctrl.rightAnchor != null) {
            Vec3 rHat = pos.subtract(ctrl.rightAnchor).normalize();
            // Each step removes the component along one rope. With two anchors, the result is only
            // guaranteed perpendicular to the left rope.
            boostDir = boostDir.subtract(rHat.scale(boostDir.dot(rHat)));
        }
        if (ctrl.leftAnchor != null) {
            Vec3 rHat = pos.subtract(ctrl.leftAnchor).normalize();
            boostDir = boostDir.subtract(rHat.scale(boostDir.dot(rHat)));
        }
        // If the boost direction is mostly radial (looking toward an anchor),
        // fall back to the velocity direction so speed can still build.
        if (boostDir.length() < 0.15 && vel.length() > 0.01) {
            boostDir = vel.normalize();
        }
        if (boostDir.length() > 0.01) {
            vel = vel.add(boostDir.normalize().scale(BOOST_PER_TICK));
            // The speed cap is applied only when a boost was added this tick.
            if (vel.length() > MAX_SWING_SPEED) {
                vel = vel.normalize().scale(MAX_SWING_SPEED);
            }
        }

        player.setDeltaMovement(vel);
        // Resetting this means swinging accumulates no fall damage.
        player.fallDistance = 0;
    }

    /* ---------- post-travel fixup (TAIL of travel) ---------- */

    /**
     * After travel() has resolved movement, the player can have ended up
     * outside the rope sphere of an anchor.
     *
     * <p>In that case the reference point is projected back onto the rope
     * sphere and the outward radial velocity is removed. The player is moved
     * there if the target space is free of collisions; otherwise both anchors
     * are released.
     *
     * <p>Also applies the slow rope shortening.
     */
    public static void postTravel(Player player) {
        SwingController ctrl = player.level().isClientSide()
                ? getClient(player.getUUID()) : get(player.getUUID());
        if (ctrl == null || !ctrl.isActive()) return;

        Vec3 pos = player.position().add(0, player.getEyeHeight() * 0.5, 0);
        // running corrected position — chain applied corrections so we don't
        // recompute from a stale center.
        Vec3 correctedPos = pos;
        Vec3 vel = player.getDeltaMovement();

        // Undo vanilla per-tick air drag so momentum doesn't fade too fast.
        vel = new Vec3(
                vel.x / 0.91,
                vel.y / 0.98,
                vel.z / 0.91);

        // RIGHT anchor overshoot check.
        if (ctrl.rightAnchor != null) {
            // Rope shortening below runs every tick the anchor is set, whether or not it overshot.
            double dist = pos.distanceTo(ctrl.rightAnchor);
            if (dist > ctrl.rightRopeLength) {
                // Project onto the rope sphere and clamp outward velocity
                Vec3 rHat = pos.subtract(ctrl.rightAnchor).normalize();
                correctedPos = ctrl.rightAnchor.add(rHat.scale(ctrl.rightRopeLength));
                vel = applyConstraint(correctedPos, vel, ctrl.rightAnchor, ctrl.rightRopeLength);
            }
            // Shorten rope
            ctrl.rightRopeLength = Math.max(ctrl.rightRopeLength * ROPE_SHORTEN_RATE, MIN_ROPE_LENGTH);
        }
        // LEFT anchor overshoot check.
        if (ctrl.leftAnchor != null) {
            // This uses correctedPos, so the left rope sees where the right correction put the
            // player. The right check runs first and is not revisited, so a left correction can
            // leave the player off the right sphere again.
            double dist = correctedPos.distanceTo(ctrl.leftAnchor);
            if (dist > ctrl.leftRopeLength) {
                // Project onto the rope sphere and clamp outward velocity
                Vec3 rHat = correctedPos.subtract(ctrl.leftAnchor).normalize();
                correctedPos = ctrl.leftAnchor.add(rHat.scale(ctrl.leftRopeLength));
                vel = applyConstraint(correctedPos, vel, ctrl.leftAnchor, ctrl.leftRopeLength);
            }
            // Shorten rope
            ctrl.leftRopeLength = Math.max(ctrl.leftRopeLength * ROPE_SHORTEN_RATE, MIN_ROPE_LENGTH);
        }

        // Apply the corrected reference point back as the root position, only
        // when it actually changed.
        Vec3 eyeOffset = new Vec3(0, player.getEyeHeight() * 0.5, 0);
        // This converts the reference point back to the root position by undoing the
        // half-eye-height lift.
        Vec3 rootPos = correctedPos.subtract(eyeOffset);
        Vec3 currentRoot = pos.subtract(eyeOffset);
        // A squared threshold of 1e-8 means a move under 1e-4 blocks is ignored, so a player
        // within rope length is not repositioned.
        if (rootPos.distanceToSqr(currentRoot) > 1e-8) {
            // Only move the player if the bounding box at the corrected
            // position is free of collisions.
            AABB newBB = player.getBoundingBox()
                    .move(rootPos.x - player.getX(), rootPos.y - player.getY(), rootPos.z - player.getZ());
            // When the target box is blocked, both anchors are released even if only one rope
            // overshot. The corrected velocity is still applied below.
            if (player.level().noCollision(player, newBB)) {
                player.setPos(rootPos.x, rootPos.y, rootPos.z);
            } else {
                // Corrected position is blocked — release both anchors.
                ctrl.clearRightAnchor();
                ctrl.clearLeftAnchor();
            }
        }
        player.setDeltaMovement(vel);
        player.fallDistance = 0;
    }

    /* ---------- helpers ---------- */

    /**
     * Constraint for one anchor: when pos lies beyond the rope length, removes
     * the outward radial part of the velocity. Otherwise returns vel unchanged.
     */
    private static Vec3 applyConstraint(Vec3 pos, Vec3 vel, Vec3 anchor, double ropeLength) {
        Vec3 r = pos.subtract(anchor);
        double dist = r.length();
        // The 1e-3 guard keeps a zero-length offset from being normalized. Only outward motion is
        // removed, so moving inward along the rope or around it passes through unchanged.
        if (dist < 1.0e-3 || dist <= ropeLength) return vel;
        Vec3 rHat = r.normalize();
        double radialComponent = vel.dot(rHat);
        if (radialComponent > 0) {
            vel = vel.subtract(rHat.scale(radialComponent * CORRECTION_STRENGTH));
        }
        return vel;
    }

    /* ---------- packet API ---------- */

    public SyncAnchorsPacket toPacket(UUID uuid) {
        // An absent anchor is sent as an empty Optional. Both lengths are always sent, including a
        // stale length for a cleared anchor.
        return new SyncAnchorsPacket(uuid,
                rightAnchor != null ? Optional.of(rightAnchor) : Optional.empty(),
                leftAnchor != null ? Optional.of(leftAnchor) : Optional.empty(),
                rightRopeLength, leftRopeLength);
    }

    /**
     * The entry is created on first sync. Lengths are stored as sent, because the setters' clamp
     * does not run here.
     */
    public static void updateFromPacket(SyncAnchorsPacket pkt) {
        SwingController ctrl = getOrCreateClient(pkt.playerUuid());
        ctrl.rightAnchor = pkt.rightAnchor().orElse(null);
        ctrl.rightRopeLength = pkt.rightRopeLength();
        ctrl.leftAnchor = pkt.leftAnchor().orElse(null);
        ctrl.leftRopeLength = pkt.leftRopeLength();
    }
}
