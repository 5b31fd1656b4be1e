// Stand-in for the host (Minecraft): an entity type's factory, size and tracking settings.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {

    /**
     * With no factory, create here throws NullPointerException, while Minecraft's player type has
     * a factory giving null.
     */
    public static final EntityType<Player> PLAYER =
            Builder.<Player>of(null, MobCategory.MISC).sized(0.6F, 1.8F).build(null);

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final int clientTrackingRange;
    private final int updateInterval;

    private EntityType(Builder<T> builder) {
        this.factory = builder.factory;
        this.width = builder.width;
        this.height = builder.height;
        this.clientTrackingRange = builder.clientTrackingRange;
        this.updateInterval = builder.updateInterval;
    }

    public T create(Level level) { return factory.create(this, level); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public int clientTrackingRange() { return clientTrackingRange; }
    public int updateInterval() { return updateInterval; }

    /** The type is passed raw, so that the entity's class is inferred from a constructor reference alone. */
    public interface EntityFactory<T extends Entity> {
        @SuppressWarnings("rawtypes")
        T create(EntityType type, Level level);
    }

    public static class Builder<T extends Entity> {

        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;
        private int clientTrackingRange = 5;
        private int updateInterval = 3;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            // The category is dropped here, while Minecraft keeps it.
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> clientTrackingRange(int range) {
            this.clientTrackingRange = range;
            return this;
        }

        public Builder<T> updateInterval(int interval) {
            this.updateInterval = interval;
            return this;
        }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            // The key is dropped here, while Minecraft keeps it as the type's id.
            return new EntityType<>(this);
        }
    }
}
