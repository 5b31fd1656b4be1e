/*
 * Wires up the mod's web networking: registerServerReceivers registers all three payload codecs
 * and the two server handlers, and registerClientReceivers applies incoming anchor snapshots. Each
 * handler moves its work onto the server or client thread with execute before it reads or changes
 * state. The fire and release handlers find the player's SwingController by UUID, change one
 * hand's anchor, then call broadcastAnchors, which turns the controller into a SyncAnchorsPacket
 * and sends it out.
 */
package com.dratetec.spidermod.net;

import com.dratetec.spidermod.item.WebShooterItem;
import com.dratetec.spidermod.physics.SwingController;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Fabric-native networking registration for SpiderMod.
 * Handles FireWebPacket / ReleaseWebPacket (serverbound) and
 * SyncAnchorsPacket (clientbound broadcast).
 */
public final class ModPackets {

    /**
     * Static-only holder; never instantiated.
     */
    private ModPackets() {}

    // -------------------------------------------------------------------------
    // Registration
    // -------------------------------------------------------------------------

    public static void registerServerReceivers() {

        PayloadTypeRegistry.serverboundPlay().register(FireWebPacket.TYPE,    FireWebPacket.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(ReleaseWebPacket.TYPE, ReleaseWebPacket.CODEC);
        // The clientbound sync type is registered here as well, and both the sends in
        // broadcastAnchors and the receiver in registerClientReceivers depend on it.
        PayloadTypeRegistry.clientboundPlay().register(SyncAnchorsPacket.TYPE, SyncAnchorsPacket.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(FireWebPacket.TYPE, (payload, context) -> {
            context.server().execute(() -> {
                ServerPlayer player = context.player();

                // Validate: must be holding a Web Shooter
                boolean hasShooter = !player.getMainHandItem().isEmpty()
                    && player.getMainHandItem().getItem() instanceof WebShooterItem
                    || !player.getOffhandItem().isEmpty()
                    && player.getOffhandItem().getItem() instanceof WebShooterItem;
                // Since && binds tighter than ||, a Web Shooter in either hand passes; otherwise
                // the request is dropped silently.
                if (!hasShooter) return;

                // Firing creates the controller on first use, whereas release only looks one up.
                SwingController ctrl = SwingController.getOrCreate(player.getUUID());

                // Skip if this hand already has an anchor
                if (payload.leftHand()  && ctrl.hasLeftAnchor())  return;
                // A repeat fire for a hand that is already anchored is ignored, with no sound and
                // no broadcast.
                if (!payload.leftHand() && ctrl.hasRightAnchor()) return;

                // Server-side raycast to confirm it hits a surface
                Vec3 eyePos   = player.getEyePosition();
                // The ray reaches at most 150 blocks from the eyes along the look direction.
                Vec3 endPos   = eyePos.add(player.getLookAngle().scale(150.0));
                BlockHitResult hit = player.level().clip(new ClipContext(
                    eyePos, endPos,
                    ClipContext.Block.OUTLINE,
                    ClipContext.Fluid.NONE,
                    player));

                // Nothing within reach means no anchor, no sound and no broadcast.
                if (hit.getType() == HitResult.Type.MISS) return;

                Vec3 anchorPos = hit.getLocation();
                // Rope length is measured to a point half the eye height above the feet; with an
                // eye height of 1.62, that point is 0.81 blocks up.
                double ropeLen = anchorPos.distanceTo(player.position().add(0, player.getEyeHeight() * 0.5, 0));

                if (payload.leftHand()) ctrl.setLeftAnchor(anchorPos, ropeLen);
                else                    ctrl.setRightAnchor(anchorPos, ropeLen);

                // Impact sound — audible to all players (pass null source so everyone hears it)
                player.level().playSound(null,
                    anchorPos.x, anchorPos.y, anchorPos.z,
                    SoundEvents.COBWEB_HIT, SoundSource.PLAYERS, 0.8f, 1.2f);

                // Broadcast new anchor state to all tracking clients (including the firer)
                broadcastAnchors(player, ctrl);
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(ReleaseWebPacket.TYPE, (payload, context) -> {
            context.server().execute(() -> {
                ServerPlayer player = context.player();

                // A player who has never fired has no controller, so a release does nothing for
                // them.
                SwingController ctrl = SwingController.get(player.getUUID());
                if (ctrl == null) return;

                if (payload.leftHand()) ctrl.clearLeftAnchor();
                else                    ctrl.clearRightAnchor();

                // Launch boost along the look direction, with the vertical part damped
                Vec3 look  = player.getLookAngle();
                Vec3 vel   = player.getDeltaMovement();
                // Scaling y by 0.4 before normalising tilts the boost toward horizontal while its
                // length stays 6; a look of (0.6, 0.8, 0) becomes (0.6, 0.32, 0) with length 0.68,
                // giving about (5.29, 2.82, 0).
                Vec3 boost = new Vec3(look.x, look.y * 0.4, look.z).normalize().scale(6.0);
                player.setDeltaMovement(vel.add(boost));
                // Movement is the client's: mark the velocity so the server sends it to the client.
                player.hurtMarked = true;

                broadcastAnchors(player, ctrl);
            });
        });
    }

    public static void registerClientReceivers() {
        ClientPlayNetworking.registerGlobalReceiver(SyncAnchorsPacket.TYPE, (payload, context) -> {
            // Apply on the client thread
            context.client().execute(() -> SwingController.updateFromPacket(payload));
        });
    }

    // -------------------------------------------------------------------------
    // Server-side broadcast helper
    // -------------------------------------------------------------------------

    public static void broadcastAnchors(ServerPlayer player, SwingController ctrl) {
        SyncAnchorsPacket pkt = ctrl.toPacket(player.getUUID());
        for (ServerPlayer observer : PlayerLookup.tracking(player)) {
            ServerPlayNetworking.send(observer, pkt);
        }
        // The player is also sent the snapshot so their own client's copy of the anchors is
        // updated.
        ServerPlayNetworking.send(player, pkt);
    }
}
