/*
 * Client-only setup: it attaches a renderer to the web projectile type, then hooks strand drawing,
 * input handling and the client packet receivers.
 */
package com.dratetec.spidermod;

import com.dratetec.spidermod.client.input.InputHandler;
import com.dratetec.spidermod.client.render.WebProjectileRenderer;
import com.dratetec.spidermod.client.render.WebStrandRenderer;
import com.dratetec.spidermod.net.ModPackets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

public class SpiderManModClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // WebProjectileRenderer draws nothing itself; the visible strands come from
        // WebStrandRenderer.
        EntityRendererRegistry.register(
                SpiderManMod.WEB_PROJECTILE,
                WebProjectileRenderer::new
        );

        WebStrandRenderer.register();
        InputHandler.register();
        ModPackets.registerClientReceivers();
    }
}
