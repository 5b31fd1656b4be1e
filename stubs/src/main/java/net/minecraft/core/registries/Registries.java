// Stand-in for the host (Minecraft): the registries' keys.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

/**
 * Holds only three keys, while the game's class defines one for each registry.
 */
public final class Registries {

    private static final Identifier ROOT = Identifier.fromNamespaceAndPath("minecraft", "root");

    public static final ResourceKey<Registry<Item>> ITEM = key("item");
    public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPE = key("entity_type");
    public static final ResourceKey<Registry<CreativeModeTab>> CREATIVE_MODE_TAB = key("creative_mode_tab");

    private Registries() {}

    private static <T> ResourceKey<Registry<T>> key(String path) {
        return new ResourceKey<>(ROOT, Identifier.fromNamespaceAndPath("minecraft", path));
    }
}
