// Stand-in for the host (Minecraft): what a renderer needs of an entity; the stand-in needs nothing.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {}
