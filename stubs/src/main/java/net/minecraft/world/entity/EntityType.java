/* Stand-in for the host: Minecraft's EntityType, written from the mod's calls; not the real class. */
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<AreaEffectCloud> f_20476_ = misc(AreaEffectCloud::new, 6.0f, 0.5f, "area_effect_cloud");
    public static final EntityType<Arrow> f_20548_ = misc(Arrow::new, 0.5f, 0.5f, "arrow");
    public static final EntityType<FallingBlockEntity> f_20450_ = misc(FallingBlockEntity::new, 0.98f, 0.98f, "falling_block");
    public static final EntityType<LargeFireball> f_20463_ = misc(LargeFireball::new, 1.0f, 1.0f, "fireball");
    public static final EntityType<LightningBolt> f_20465_ = misc(LightningBolt::new, 0.0f, 0.0f, "lightning_bolt");
    /**
     * Creating from this stub's player type makes a Player, unlike Minecraft, whose player type
     * has no factory, so creating from it there gives null.
     */
    public static final EntityType<Player> f_20532_ = misc((type, level) -> new Player(level), 0.6f, 1.8f, "player");
    public static final EntityType<Spider> f_20479_ = monster(Spider::new, 1.4f, 0.9f, "spider");
    public static final EntityType<Witch> f_20495_ = monster(Witch::new, 0.6f, 1.95f, "witch");
    public static final EntityType<WitherSkeleton> f_20497_ = monster(WitherSkeleton::new, 0.7f, 2.4f, "wither_skeleton");
    public static final EntityType<Zombie> f_20501_ = monster(Zombie::new, 0.6f, 1.95f, "zombie");
    public static final EntityType<Phantom> f_20509_ = monster(Phantom::new, 0.9f, 0.5f, "phantom");
    public static final EntityType<Skeleton> f_20524_ = monster(Skeleton::new, 0.6f, 1.99f, "skeleton");
    public static final EntityType<CaveSpider> f_20554_ = monster(CaveSpider::new, 0.7f, 0.5f, "cave_spider");
    public static final EntityType<EnderMan> f_20566_ = monster(EnderMan::new, 0.6f, 2.9f, "enderman");

    private final EntityFactory<T> factory;
    final float width, height;
    private final String id;

    private EntityType(EntityFactory<T> factory, float width, float height, String id) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.id = id;
    }

    private static <T extends Entity> EntityType<T> misc(EntityFactory<T> f, float w, float h, String id) {
        return Builder.m_20704_(f, MobCategory.MISC).m_20699_(w, h).m_20712_(id);
    }

    private static <T extends Entity> EntityType<T> monster(EntityFactory<T> f, float w, float h, String id) {
        return Builder.m_20704_(f, MobCategory.MONSTER).m_20699_(w, h).m_20712_(id);
    }

    /** create: a new entity of this type in the level (not yet added to it). */
    public T m_20615_(Level level) { return factory.m_20721_(this, level); }

    @Override public String toString() { return id; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6f, height = 1.8f;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            // The category argument is ignored and kept nowhere in this stub, unlike Minecraft,
            // whose builder stores it on the built type.
            return new Builder<>(factory);
        }

        /** sized */
        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** build */
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, width, height, id); }
    }
}
