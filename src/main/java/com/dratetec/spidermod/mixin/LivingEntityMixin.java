package com.dratetec.spidermod.mixin;

import com.dratetec.spidermod.physics.SwingController;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Bridges LivingEntity.travel() to SwingController.preTravel/postTravel so
 * our swing physics can manipulate deltaMovement before and after vanilla
 * processes input.
 *
 * HEAD runs the pre hook, TAIL runs the post hook, bracketing vanilla's travel.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {

    /**
     * HEAD runs before vanilla reads deltaMovement and input, so changes made in preTravel feed
     * into this tick's movement.
     */
    @Inject(method = "travel", at = @At("HEAD"))
    private void preTravel(Vec3 travelVector, CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        // travel runs for every living entity; only players reach SwingController, other mobs skip
        // it.
        if (self instanceof Player player) {
            SwingController.preTravel(player);
        }
    }

    /**
     * TAIL sees the movement vanilla just computed, so postTravel can correct it within the same
     * tick.
     */
    @Inject(method = "travel", at = @At("TAIL"))
    private void postTravel(Vec3 travelVector, CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (self instanceof Player player) {
            SwingController.postTravel(player);
        }
    }
}
