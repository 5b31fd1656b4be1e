// Stand-in for the host (Minecraft): the key of one entity data entry.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {}
