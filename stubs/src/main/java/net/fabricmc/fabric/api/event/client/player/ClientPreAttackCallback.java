// Stand-in for the host (Fabric API): asked before each attack of the client's player.
package net.fabricmc.fabric.api.event.client.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

@FunctionalInterface
public interface ClientPreAttackCallback {

    Event<ClientPreAttackCallback> EVENT = new Event<>();

    /** True cancels the attack. */
    boolean onClientPlayerPreAttack(Minecraft client, LocalPlayer player, int clickCount);
}
