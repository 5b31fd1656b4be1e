// Stand-in for the host (Minecraft): a kind of geometry drawn.
package net.minecraft.client.renderer.rendertype;

public record RenderType(String name) {}
