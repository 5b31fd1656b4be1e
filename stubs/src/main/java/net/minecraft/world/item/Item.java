// Stand-in for the host (Minecraft): an item with its stack size and id.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {

    private final int maxStackSize;
    private final ResourceKey<Item> id;

    /**
     * Unlike Minecraft, which fails when the properties have no id set, this accepts a missing id,
     * and toString then throws.
     */
    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.id = properties.id;
    }

    public int getDefaultMaxStackSize() { return maxStackSize; }

    /** A plain item does nothing when used. */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Override
    public String toString() { return id.location().toString(); }

    public static class Properties {

        private int maxStackSize = 64;
        private ResourceKey<Item> id;

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }
    }
}
