// Stand-in for the host (Minecraft): a player with a main-hand and an off-hand item.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class Player extends LivingEntity {

    /**
     * Hand items are plain fields here, while Minecraft keeps them in the player's inventory, the
     * main hand as the selected hotbar slot.
     */
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offhand = ItemStack.EMPTY;

    protected Player(Level level, UUID uuid) {
        super(EntityType.PLAYER, level);
        setUUID(uuid);
    }

    public ItemStack getMainHandItem() { return mainHand; }
    public ItemStack getOffhandItem() { return offhand; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack;
        else offhand = stack;
    }

    @Override
    public float getEyeHeight() { return 1.62F; }

    // The stand-in player has no synched or saved data of its own.
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override
    protected void addAdditionalSaveData(ValueOutput output) {}
    @Override
    protected void readAdditionalSaveData(ValueInput input) {}
}
