package com.dratetec.spidermod.client.input;

import com.dratetec.spidermod.item.WebShooterItem;
import com.dratetec.spidermod.net.FireWebPacket;
import com.dratetec.spidermod.net.ReleaseWebPacket;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.client.player.ClientPreAttackCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/**
 * Translates vanilla attack/use keys into FireWeb/ReleaseWeb packets.
 *
 * Held-state tracking: a rising edge sends FireWebPacket, a falling edge sends
 * ReleaseWebPacket. Attack maps to the left hand, use to the right hand.
 */
public final class InputHandler {

    private static boolean wasAttackDown = false;
    private static boolean wasUseDown = false;

    private InputHandler() {}

    public static void register() {
        // Cancel vanilla attack when a web shooter is in hand so it doesn't punch.
        ClientPreAttackCallback.EVENT.register((client, player, clickCount) -> hasWebShooter(player));
        ClientTickEvents.END_CLIENT_TICK.register(InputHandler::onClientTick);
    }

    private static void onClientTick(Minecraft client) {
        // With no player or level, edge state resets. A key held across a rejoin then fires again,
        // and no release is sent for the old press.
        if (client.player == null || client.level == null) {
            wasAttackDown = false;
            wasUseDown = false;
            return;
        }

        boolean hasItem = hasWebShooter(client.player);
        // Gated on the item, so switching away from the shooter while a key is held counts as a
        // falling edge and sends a release.
        boolean attackDown = hasItem && client.options.keyAttack.isDown();
        boolean useDown = hasItem && client.options.keyUse.isDown();

        // Rising edges fire, falling edges release
        if (attackDown && !wasAttackDown) {
            ClientPlayNetworking.send(new FireWebPacket(true));
        } else if (!attackDown && wasAttackDown) {
            ClientPlayNetworking.send(new ReleaseWebPacket(true));
        }
        if (useDown && !wasUseDown) {
            ClientPlayNetworking.send(new FireWebPacket(false));
        } else if (!useDown && wasUseDown) {
            ClientPlayNetworking.send(new ReleaseWebPacket(false));
        }

        // Saved after sending, so the next tick compares against this tick's state.
        wasAttackDown = attackDown;
        wasUseDown = useDown;
    }

    /**
     * Either hand counts. The packet's hand flag comes from which key was pressed, not from which
     * hand holds the item.
     */
    private static boolean hasWebShooter(Player player) {
        return player.getMainHandItem().getItem() instanceof WebShooterItem
                || player.getOffhandItem().getItem() instanceof WebShooterItem;
    }
}
