// Stand-in for the host (Minecraft): entity categories.
package net.minecraft.world.entity;

public enum MobCategory { MISC }
