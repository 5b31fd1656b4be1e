/*
 * Creates the registry keys, the web shooter item and the web projectile entity type as static
 * constants. When the mod loader calls onInitialize, it registers the item and entity type with
 * the built-in registries. The same call adds the item to the tools and utilities creative tab and
 * registers the server packet receivers. rl builds the namespaced identifiers used throughout.
 */
package com.dratetec.spidermod;

import com.dratetec.spidermod.entity.WebProjectileEntity;
import com.dratetec.spidermod.item.WebShooterItem;
import com.dratetec.spidermod.net.ModPackets;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Spider-Man Web Shooter mod.
 * Registers the web shooter item and the web projectile entity, adds the item
 * to the tools creative tab and registers the server packet receivers.
 */
public class SpiderManMod implements ModInitializer {

    public static final String MOD_ID = "spidermod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Static fields initialize in textual order, so both keys must stay above WEB_SHOOTER and
     * WEB_PROJECTILE; setId and build read them and would otherwise get null.
     */
    private static final ResourceKey<Item> WEB_SHOOTER_KEY =
            ResourceKey.create(Registries.ITEM, rl("web_shooter"));
    private static final ResourceKey<EntityType<?>> WEB_PROJECTILE_KEY =
            ResourceKey.create(Registries.ENTITY_TYPE, rl("web_projectile"));

    public static final Item WEB_SHOOTER = new WebShooterItem(
            new Item.Properties().stacksTo(1).setId(WEB_SHOOTER_KEY));

    /**
     * Sets a 0.25 by 0.25 hitbox, a client tracking range of 64 and an update interval of 10.
     */
    public static final EntityType<WebProjectileEntity> WEB_PROJECTILE = EntityType.Builder
            .of(WebProjectileEntity::new, MobCategory.MISC)
            .sized(0.25F, 0.25F)
            .clientTrackingRange(64)
            .updateInterval(10)
            .build(WEB_PROJECTILE_KEY);

    @Override
    public void onInitialize() {
        // These paths must match the keys above, so the registered identifiers agree with the ids
        // already set on the item and entity type.
        Registry.register(BuiltInRegistries.ITEM, rl("web_shooter"), WEB_SHOOTER);
        Registry.register(BuiltInRegistries.ENTITY_TYPE, rl("web_projectile"), WEB_PROJECTILE);

        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES)
                .register(output -> output.accept(WEB_SHOOTER));

        // Only the server receivers are registered here; SpiderManModClient registers the client
        // receivers.
        ModPackets.registerServerReceivers();

        LOGGER.info("Spider-Man Web Shooter mod loaded!");
    }

    /**
     * Example: rl("web_shooter") gives spidermod:web_shooter.
     */
    public static Identifier rl(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
