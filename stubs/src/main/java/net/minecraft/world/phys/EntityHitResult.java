// Stand-in for the host (Minecraft): an entity hit at the point where its box was entered.
package net.minecraft.world.phys;

public class EntityHitResult extends HitResult {

    public EntityHitResult(Vec3 location) {
        super(location);
    }

    @Override
    public Type getType() { return Type.ENTITY; }
}
