/*
 * Checks the client-side swing that runs inside the client player's travel(). The rope keeps the
 * player within its length of the anchor and removes only outward speed. Gravity is countered
 * while an anchor is above, a boost adds speed up to a cap, and the rope shortens each tick. The
 * helpers set the player and a right anchor directly on the client controller, without packets,
 * and call travel() once, so each test can trace one tick's numbers.
 */
package com.dratetec.spidermod.physics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dratetec.spidermod.GameTest;

import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SwingTest extends GameTest {

    /** The rope's reference point: the feet raised by half the eye height. */
    private static Vec3 reference() {
        return Main.client.player.position().add(0, 0.81, 0);
    }

    /** Puts the client player at (0, 64, 0), still, looking by yaw and pitch, with a right anchor. */
    private static SwingController anchored(Vec3 anchor, double rope, String look) {
        run("pos 0 64 0", look);
        SwingController ctrl = SwingController.getOrCreateClient(uuid());
        ctrl.setRightAnchor(anchor, rope);
        return ctrl;
    }

    /** One travel() of the client player, as its tick runs it, with the mixins applied. */
    private static Vec3 travel(Vec3 velocity) {
        LocalPlayer player = Main.client.player;
        player.setDeltaMovement(velocity);
        player.travel(Vec3.ZERO);
        return player.getDeltaMovement();
    }

    @Test
    void theSwingPassesBelowTheAnchorOnTheRope() {
        run("block 0 70 5", "hand main", "pos 0.5 64 0.5", "look 0 -45", "use down", "tick 2");
        Vec3 anchor = client().getRightAnchor();
        boolean passedBelow = false;
        for (int tick = 0; tick < 20; tick++) {
            run("tick 1");
            // The bound is the length one shortening earlier, length / 0.9985, since the length
            // read here has already been shortened for this tick.
            assertTrue(reference().distanceTo(anchor) <= client().getRightRopeLength() / 0.9985 + 1e-6);
            assertEquals(0, Main.client.player.fallDistance);
            passedBelow |= reference().z > anchor.z && reference().y < anchor.y;
        }
        assertTrue(passedBelow);
        // There are 21 shortenings: one in the tick after the sync and one in each of the 20
        // looped ticks.
        assertEquals(server().getRightRopeLength() * Math.pow(0.9985, 21), client().getRightRopeLength(), 1e-9);
    }

    @Test
    void aGameModeChangeDropsTheClientControllerAndItsSwing() {
        run(AIMED);
        run("use down", "tick 2", "gamemode creative");
        assertNull(client());
        Vec3 v = Main.client.player.getDeltaMovement();
        run("tick 1");
        assertNull(client());
        // With the controller gone the tick is plain motion: x and z times 0.91, and y minus 0.08
        // then times 0.98; the server keeps its anchor.
        assertVec(v.x * 0.91, (v.y - 0.08) * 0.98, v.z * 0.91, Main.client.player.getDeltaMovement());
        assertTrue(Main.client.player.fallDistance > 0);
        assertFalse(Main.client.lastFrame.buffers.containsKey(RenderTypes.LINES));
        assertTrue(server().hasRightAnchor());
    }

    @Test
    void pastTheRopeOnlyOutwardSpeedIsRemovedAndThePlayerIsPulledBack() {
        Vec3 anchor = new Vec3(4, 64.81, 0);
        // The reference point is at (0, 64.81, 0), 4 from the anchor on a rope 3 long. The −0.5 in
        // x points away from the anchor and is removed, the 0.2 in z is kept, and the player is
        // moved back to exactly 3.
        anchored(anchor, 3, "look 0 90");
        Vec3 outward = travel(new Vec3(-0.5, 0, 0.2));
        assertEquals(0, outward.x, 0.02);
        assertEquals(0.2, outward.z, 0.02);
        assertEquals(3, reference().distanceTo(anchor), 1e-6);

        anchored(anchor, 3, "look 0 90");
        assertEquals(0.5, travel(new Vec3(0.5, 0, 0.2)).x, 1e-6);
    }

    @Test
    void gravityIsCounteredOnlyWhileAnAnchorIsAbove() {
        anchored(new Vec3(0, 69.81, 0), 10, "look 0 0");
        // The anchor is 5 above the reference point, so 0.075 is added to the −0.08 of gravity.
        assertEquals(0.075 - 0.08, travel(Vec3.ZERO).y, 1e-9);
        anchored(new Vec3(0, 59.81, 0), 10, "look 0 0");
        assertEquals(-0.08, travel(Vec3.ZERO).y, 1e-9);
    }

    @Test
    void theBoostAddsSpeedUpToTheCap() {
        anchored(new Vec3(100, 64.81, 0), 200, "look 0 0");
        // A rope of 200 against a distance of 100 leaves slack, so looking along z adds 0.04;
        // below, a speed of 40 is cut to 30.
        assertEquals(0.04, travel(Vec3.ZERO).z, 1e-9);
        anchored(new Vec3(0, 114.81, 0), 100, "look 0 0");
        assertEquals(30, travel(new Vec3(0, 0, 40)).length(), 1e-3);
    }

    @Test
    void theRopeShortensEachTickDownToThree() {
        SwingController ctrl = anchored(new Vec3(0, 74.81, 0), 10, "look 0 0");
        travel(Vec3.ZERO);
        assertEquals(10 * 0.9985, ctrl.getRightRopeLength(), 1e-9);
        ctrl = anchored(new Vec3(0, 67.81, 0), 3.001, "look 0 0");
        travel(Vec3.ZERO);
        // 3.001 × 0.9985 ≈ 2.9965, which is raised to the minimum of 3.
        assertEquals(3, ctrl.getRightRopeLength());
    }

    @Test
    void bothAnchorsAreReleasedWhenThePulledBackPlaceIsBlocked() {
        SwingController ctrl = anchored(new Vec3(4, 64.81, 0), 3, "look 0 90");
        ctrl.setLeftAnchor(new Vec3(-10, 64.81, 0), 20);
        // Pulling back to 3 from the anchor at x 4 would move the player to x 1, where this block
        // stands, so both anchors go and the player stays at x 0.
        Main.client.level.placeBlock(1, 64, 0);
        travel(Vec3.ZERO);
        assertFalse(ctrl.isActive());
        assertEquals(0, Main.client.player.getX(), 1e-9);
    }
}
