// Stand-in for the host (Minecraft): the sounds played here.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {

    public static final SoundEvent COBWEB_HIT =
            new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "block.cobweb.hit"));

    private SoundEvents() {}
}
