// Stand-in for the host (Minecraft): the kinds of entity data used here.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {

    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>() {};

    private EntityDataSerializers() {}
}
