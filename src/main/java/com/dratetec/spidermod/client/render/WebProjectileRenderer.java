package com.dratetec.spidermod.client.render;

import com.dratetec.spidermod.entity.WebProjectileEntity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

/**
 * Minimal entity renderer for WebProjectileEntity.
 * Does not render anything visible — the web strands are drawn by
 * WebStrandRenderer during BEFORE_GIZMOS each frame, from the player's
 * hands to the active anchors.
 */
public class WebProjectileRenderer extends EntityRenderer<WebProjectileEntity, EntityRenderState> {

    public WebProjectileRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public EntityRenderState createRenderState() {
        // A plain state with no extra fields, since nothing entity-specific is drawn.
        return new EntityRenderState();
    }
}
