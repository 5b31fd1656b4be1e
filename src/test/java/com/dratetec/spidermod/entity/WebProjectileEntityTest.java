/*
 * Checks the web projectile on the server. It anchors its hand at the point where it enters a
 * block or another player's box, sets the rope length, plays a sound, syncs the anchor to the
 * client and removes itself. It also expires by distance or age, anchors nothing without an owner,
 * and saves only its hand.
 */
package com.dratetec.spidermod.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dratetec.spidermod.GameTest;
import com.dratetec.spidermod.SpiderManMod;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class WebProjectileEntityTest extends GameTest {

    private static WebProjectileEntity shoot(boolean leftHand, Vec3 velocity) {
        WebProjectileEntity web = new WebProjectileEntity(Main.server.level, Main.serverPlayer, leftHand);
        web.setDeltaMovement(velocity);
        Main.server.level.addFreshEntity(web);
        return web;
    }

    @Test
    void aShotWebAnchorsItsHandWhereItHitsABlock() {
        // At 3 blocks a tick from z 0.5, three ticks reach z 9.5, short of the block's face at z
        // 10, so no controller exists yet; the fourth tick crosses the face.
        run("block 0 65 10", "pos 0.5 64 0.5", "look 0 0", "shoot left 3", "tick 3");
        assertNull(server());
        run("tick 1");
        // The anchor keeps the web's start height, 64 + 1.62 = 65.62, and lies on the block's near
        // face at z 10.
        assertVec(0.5, 65.62, 10.0, server().getLeftAnchor());
        assertEquals(9.56, server().getLeftRopeLength(), 0.02);
        assertFalse(server().hasRightAnchor());
        assertVec(0.5, 65.62, 10.0, client().getLeftAnchor());
        assertEquals(List.of("minecraft:block.cobweb.hit at (0.50, 65.62, 10.00) volume 0.8 pitch 1.2"),
                Main.server.level.sounds);
        assertTrue(Main.server.level.entities.isEmpty());

        // A block nearer than one tick's travel is hit on the first tick.
        run("block 0 65 2", "pos 0.5 64 0.5", "shoot right 3", "tick 1");
        assertVec(0.5, 65.62, 2.0, server().getRightAnchor());
    }

    @Test
    void anEntityHitAnchorsAtThePointWhereItsBoxIsEntered() {
        ServerPlayer target = new ServerPlayer(Main.server.level, UUID.randomUUID());
        // The target's box is 0.6 wide, so its front face is at z 5 − 0.3 = 4.7; at 2 blocks a
        // tick the web is at z 4.5 after two ticks and enters the box on the third.
        target.setPos(0.5, 64, 5);
        Main.server.level.players().add(target);
        run("pos 0.5 64 0.5");
        WebProjectileEntity web = shoot(false, new Vec3(0, 0, 2));
        assertVec(0.5, 65.62, 0.5, web.position());
        run("tick 3");
        assertVec(0.5, 65.62, 4.7, server().getRightAnchor());
        assertTrue(web.isRemoved());
    }

    @Test
    void aWebEndsPastFortyBlocksAfterSixtyTicksOrWithoutAPlayerOwner() {
        WebProjectileEntity far = shoot(true, new Vec3(0, 0, 5));
        run("tick 9");
        assertFalse(far.isRemoved());
        run("tick 1");
        assertTrue(far.isRemoved());

        // A web with no owner and no speed is not removed for lack of an owner: it lives through
        // 60 ticks and is gone on the 61st.
        WebProjectileEntity still = SpiderManMod.WEB_PROJECTILE.create(Main.server.level);
        still.setPos(0, 100, 0);
        Main.server.level.addFreshEntity(still);
        run("tick 60");
        assertFalse(still.isRemoved());
        run("tick 1");
        assertTrue(still.isRemoved());

        run("block 0 65 10", "pos 0.5 64 0.5", "look 0 0");
        WebProjectileEntity ownerless = shoot(false, new Vec3(0, 0, 3));
        // Clearing the owner leaves the web flying; on hitting the block it is removed without
        // setting an anchor or playing a sound.
        ownerless.setOwner(null);
        run("tick 4");
        assertTrue(ownerless.isRemoved());
        assertNull(server());
        assertTrue(Main.server.level.sounds.isEmpty());
    }

    @Test
    void theHandIsSavedAsLeftHandAndAMissingKeyReadsAsTheRightHand() {
        ValueOutput saved = new ValueOutput();
        shoot(true, Vec3.ZERO).saveWithoutId(saved);
        assertEquals(Map.of("LeftHand", true), saved.values);

        WebProjectileEntity loaded = SpiderManMod.WEB_PROJECTILE.create(Main.server.level);
        loaded.load(new ValueInput(saved.values));
        assertTrue(loaded.isLeftHand());
        loaded.load(new ValueInput(Map.of()));
        assertFalse(loaded.isLeftHand());
    }
}
