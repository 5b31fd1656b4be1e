// Stand-in for the host (Minecraft): the outcome of using an item.
package net.minecraft.world;

public enum InteractionResult { PASS }
