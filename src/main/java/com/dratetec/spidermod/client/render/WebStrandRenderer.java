/*
 * Draws a strand each frame from each player's hand to each web anchor held in that player's
 * client-side SwingController. renderWebs walks the players in the client level and skips those
 * without an active controller. For each set anchor, it estimates a hand position from eye
 * position and yaw and passes it to drawStrand. drawStrand splits the strand into twelve straight
 * segments bent downward by a parabola whose depth grows with the rope's slack. It writes the
 * vertices camera-relative into the LINES buffer taken from the level render context.
 */
package com.dratetec.spidermod.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.dratetec.spidermod.physics.SwingController;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Renders a sagging web strand from the player's hand to each active anchor.
 *
 * Each strand is a series of CATENARY_SEGMENTS line segments sagging downward
 * with the slack of the rope. The lines are drawn during
 * {@link LevelRenderEvents#BEFORE_GIZMOS}.
 */
public final class WebStrandRenderer {

    /**
     * Each segment adds two vertices, so a strand costs 24 vertices.
     */
    private static final int CATENARY_SEGMENTS = 12;

    private WebStrandRenderer() {}

    public static void register() {
        LevelRenderEvents.BEFORE_GIZMOS.register(WebStrandRenderer::renderWebs);
    }

    private static void renderWebs(LevelRenderContext ctx) {
        Minecraft mc = Minecraft.getInstance();
        // Skips frames with no loaded level, since there are no players to read.
        if (mc.level == null) return;

        PoseStack poseStack = ctx.poseStack();
        MultiBufferSource.BufferSource source = ctx.bufferSource();
        // Without a buffer source there is nowhere to write vertices.
        if (source == null) return;

        Vec3 cam = mc.gameRenderer.getMainCamera().position();
        // The partial tick interpolates the eye position between game ticks, so the strand's start
        // follows the player's smoothed motion.
        float partialTick = mc.getDeltaTracker().getGameTimeDeltaPartialTick(true);

        for (Player player : mc.level.players()) {
            SwingController ctrl = SwingController.getClient(player.getUUID());
            // Players with no controller known on this client, or an inactive one, get no strands.
            if (ctrl == null || !ctrl.isActive()) continue;

            Vec3 eyePos = player.getEyePosition(partialTick);

            if (ctrl.hasRightAnchor()) {
                Vec3 handPos = getRightHandPos(player, eyePos);
                // Both strands use the same pale blue-white colour (0.9, 0.9, 1.0).
                drawStrand(poseStack, source, cam, handPos, ctrl.getRightAnchor(),
                        ctrl.getRightRopeLength(), 0.9f, 0.9f, 1.0f);
            }
            if (ctrl.hasLeftAnchor()) {
                Vec3 handPos = getLeftHandPos(player, eyePos);
                drawStrand(poseStack, source, cam, handPos, ctrl.getLeftAnchor(),
                        ctrl.getLeftRopeLength(), 0.9f, 0.9f, 1.0f);
            }
        }
    }

    private static void drawStrand(PoseStack poseStack, MultiBufferSource buffers,
                                   Vec3 cam, Vec3 from, Vec3 to,
                                   double ropeLen, float r, float g, float b) {
        VertexConsumer vc = buffers.getBuffer(RenderTypes.LINES);
        // The pose is pushed and popped but not changed, so mat is simply the current pose.
        poseStack.pushPose();

        Matrix4f mat = poseStack.last().pose();

        // Slack is how much the rope exceeds the straight hand-to-anchor distance, clamped at 0 so
        // a taut or overstretched rope draws straight; e.g. rope 10, distance 8 gives slack 2 and
        // droop 0.5.
        double slack = Math.max(0, ropeLen - from.distanceTo(to));
        double droop = slack * 0.25; // midpoint sag as a fraction of slack

        for (int i = 0; i < CATENARY_SEGMENTS; i++) {
            float t0 = (float) i / CATENARY_SEGMENTS;
            float t1 = (float) (i + 1) / CATENARY_SEGMENTS;

            // Parabolic sag that peaks at the midpoint
            Vec3 startPoint = lerpWithDroop(from, to, t0, droop);
            Vec3 endPoint   = lerpWithDroop(from, to, t1, droop);

            Vec3 dir = endPoint.subtract(startPoint).normalize();

            // Vertices are given relative to the camera position
            vc.addVertex(mat, (float)(startPoint.x - cam.x),
                             (float)(startPoint.y - cam.y),
                             (float)(startPoint.z - cam.z))
                    .setColor(r, g, b, 1f)
                    .setNormal((float) dir.x, (float) dir.y, (float) dir.z)
                    .setLineWidth(2.5f);

            // Each segment writes its own start and end vertex, so neighbouring segments share a
            // point but not a vertex.
            vc.addVertex(mat, (float)(endPoint.x - cam.x),
                             (float)(endPoint.y - cam.y),
                             (float)(endPoint.z - cam.z))
                    .setColor(r, g, b, 1f)
                    .setNormal((float) dir.x, (float) dir.y, (float) dir.z)
                    .setLineWidth(2.5f);
        }

        poseStack.popPose();
    }

    private static Vec3 lerpWithDroop(Vec3 from, Vec3 to, float t, double droop) {
        Vec3 lerped = from.lerp(to, t);
        // 4·t·(1−t) is 0 at both ends and 1 at t = 0.5, so the midpoint drops by exactly droop;
        // e.g. droop 0.5 at t = 0.25 gives −0.375.
        double droopY = -droop * 4.0 * t * (1.0 - t); // parabolic: 0 at ends, max at midpoint
        return lerped.add(0, droopY, 0);
    }

    private static Vec3 getRightHandPos(Player player, Vec3 eyePos) {
        // The hand sits 0.4 blocks sideways, perpendicular to yaw, and 0.3 below the eyes, with
        // pitch ignored; at yaw 0 the right hand is offset x −0.4, z 0.
        float yawRad = (float) Math.toRadians(player.getYRot());
        double rightX = -Math.cos(yawRad) * 0.4;
        double rightZ = -Math.sin(yawRad) * 0.4;
        return eyePos.add(rightX, -0.3, rightZ);
    }

    private static Vec3 getLeftHandPos(Player player, Vec3 eyePos) {
        float yawRad = (float) Math.toRadians(player.getYRot());
        // Mirrors getRightHandPos with flipped signs, so at yaw 0 the left hand is offset x +0.4.
        double leftX = Math.cos(yawRad) * 0.4;
        double leftZ = Math.sin(yawRad) * 0.4;
        return eyePos.add(leftX, -0.3, leftZ);
    }
}
