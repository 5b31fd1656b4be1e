// Stand-in for the host (Minecraft): the kind of value an entity data entry holds.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {}
