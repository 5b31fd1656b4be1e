// Stand-in for the host (Minecraft): the render types used here.
package net.minecraft.client.renderer.rendertype;

public final class RenderTypes {

    public static final RenderType LINES = new RenderType("lines");

    private RenderTypes() {}
}
