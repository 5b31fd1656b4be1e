package com.dratetec.spidermod.mixin;

import com.dratetec.spidermod.physics.SwingController;

import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Clear client-side SwingController anchors when the local player's game mode changes
 * (e.g. entering / exiting Creative).  This hook is client-only because LocalPlayer
 * does not exist on the dedicated server.
 */
@Mixin(LocalPlayer.class)
public abstract class ClientPlayerEntityMixin {

    /**
     * Injected at HEAD so anchors are dropped before vanilla applies the new mode; a swing never
     * carries across a mode change.
     */
    @Inject(method = "onGameModeChanged", at = @At("HEAD"))
    private void onGameModeChanged(CallbackInfo ci) {
        LocalPlayer self = (LocalPlayer) (Object) this;
        SwingController.removeClient(self.getUUID());
    }
}
