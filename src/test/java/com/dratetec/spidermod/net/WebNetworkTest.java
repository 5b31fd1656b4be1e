/*
 * Checks the packets between client and server. Holding use or attack with a Web Shooter fires a
 * web for the right or left hand, and the server anchors it, plays a sound and syncs both sides.
 * Letting go, or putting the shooter away, releases the hand and boosts the player along the look.
 * It also covers the limits: no shooter, a ray longer than 150 blocks, an already anchored hand, a
 * release with no earlier fire, and the sync codec's round trip.
 */
package com.dratetec.spidermod.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dratetec.spidermod.GameTest;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.main.Main;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class WebNetworkTest extends GameTest {

    @Test
    void useAnchorsTheRightHandAndAttackTheLeftOnBothSides() {
        run(AIMED);
        run("use down", "tick 2");
        assertVec(0.5, 65.62, 10.0, server().getRightAnchor());
        // The rope length is the distance from the feet raised by 0.81, (0.5, 64.81, 0.5), to the
        // anchor: √(0.81² + 9.5²) ≈ 9.53.
        assertEquals(9.53, server().getRightRopeLength(), 0.01);
        assertVec(0.5, 65.62, 10.0, client().getRightAnchor());
        // The client has run one tick of swinging since the sync, which shortens the rope once.
        assertEquals(server().getRightRopeLength() * 0.9985, client().getRightRopeLength(), 1e-9);
        assertFalse(server().hasLeftAnchor());
        assertEquals(List.of("minecraft:block.cobweb.hit at (0.50, 65.62, 10.00) volume 0.8 pitch 1.2"),
                Main.server.level.sounds);

        run("attack down", "tick 2");
        assertTrue(server().hasLeftAnchor());
        assertTrue(client().hasLeftAnchor());
    }

    @Test
    void releasingTheKeyClearsTheAnchorAndBoostsAlongTheLook() {
        run(AIMED);
        run("use down", "tick 2", "use up", "tick 2");
        assertFalse(server().isActive());
        assertFalse(client().isActive());
        // Looking at yaw 0 and pitch 0, the server sets the velocity to exactly 6 along z; the
        // client's next tick then gives y = (0 − 0.08) × 0.98 = −0.0784 and z = 6 × 0.91 = 5.46.
        assertVec(0, 0, 6, Main.serverPlayer.getDeltaMovement());
        // The client got the boost and flew one tick with it.
        assertVec(0, -0.0784, 5.46, Main.client.player.getDeltaMovement());
    }

    @Test
    void puttingTheWebShooterAwayWhileAKeyIsHeldReleases() {
        run(AIMED);
        run("use down", "tick 2", "hand none", "tick 2");
        assertFalse(server().hasRightAnchor());
    }

    @Test
    void theVanillaAttackIsCancelledOnlyWhileAWebShooterIsHeld() {
        // With the shooter in the off hand the held attack is cancelled; once the hand is empty
        // the same held key attacks.
        run("hand off", "attack down", "tick 2");
        assertEquals(0, Main.client.attacks);
        run("hand none", "tick 1");
        assertEquals(1, Main.client.attacks);
    }

    @Test
    void withoutAWebShooterNothingIsSentOrSet() {
        run("block 0 65 10", "pos 0.5 64 0.5", "use down", "attack down", "tick 2");
        assertNull(server());
        assertNull(client());
        assertTrue(Main.server.level.sounds.isEmpty());
    }

    @Test
    void aRayThatHitsNothingWithin150BlocksSetsNoAnchor() {
        // The block's face at z 151 is 150.5 blocks away; the server still creates a controller
        // but leaves it inactive, and sends no sync.
        run("block 0 65 151", "hand main", "pos 0.5 64 0.5", "use down", "tick 2");
        assertFalse(server().isActive());
        assertNull(client());
        assertTrue(Main.server.level.sounds.isEmpty());
    }

    @Test
    void aHandThatIsAlreadyAnchoredKeepsItsAnchor() {
        run(AIMED);
        run("use down", "tick 2", "block 0 65 5");
        // Fires the right hand again directly, with a nearer block now in the path; the anchor and
        // the single sound stay.
        ClientPlayNetworking.send(new FireWebPacket(false));
        run("tick 1");
        assertVec(0.5, 65.62, 10.0, server().getRightAnchor());
        assertEquals(1, Main.server.level.sounds.size());
    }

    @Test
    void aReleaseFromAPlayerWhoNeverFiredGivesNoBoost() {
        ClientPlayNetworking.send(new ReleaseWebPacket(true));
        run("tick 1");
        assertNull(server());
        assertVec(0, 0, 0, Main.serverPlayer.getDeltaMovement());
    }

    @Test
    void theSyncPacketRoundTripsWithOneAnchorEmpty() {
        SyncAnchorsPacket sent = new SyncAnchorsPacket(UUID.randomUUID(), Optional.of(new Vec3(1.5, 2.25, -3)),
                Optional.empty(), 7.5, 3.0);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        SyncAnchorsPacket.CODEC.encode(buf, sent);
        SyncAnchorsPacket read = SyncAnchorsPacket.CODEC.decode(buf);
        assertEquals(sent.playerUuid(), read.playerUuid());
        assertVec(1.5, 2.25, -3, read.rightAnchor().orElseThrow());
        assertTrue(read.leftAnchor().isEmpty());
        assertEquals(7.5, read.rightRopeLength());
        assertEquals(3.0, read.leftRopeLength());
        // No bytes are left over: decoding reads exactly what encoding wrote.
        assertEquals(0, buf.readableBytes());
    }
}
