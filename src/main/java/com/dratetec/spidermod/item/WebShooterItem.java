package com.dratetec.spidermod.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * The Web Shooter is a marker item.
 *
 * No cooldown is set and use() does nothing itself. The server checks for this
 * item in either hand before accepting a FireWebPacket.
 */
public class WebShooterItem extends Item {

    public WebShooterItem(Properties properties) {
        super(properties);
    }

    /**
     * PASS leaves the click to other handlers; firing never depends on this method, only on the
     * Web Shooter being held.
     */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Anchor firing goes through FireWebPacket, not through this method.
        return InteractionResult.PASS;
    }
}
