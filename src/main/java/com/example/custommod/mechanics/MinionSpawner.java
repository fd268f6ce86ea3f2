/*
 * Spawns groups of hostile mobs on a circle around a position, strengthening each one before it
 * joins the world. Each method returns early unless the Level is a ServerLevel. Then, for count
 * iterations, it creates an entity with m_20615_, places it at a random angle on a fixed-radius
 * circle, and rewrites attributes and health, adding an endless effect in some cases. It then
 * calls m_21530_ and adds the entity with m_7967_. A null from m_20615_ skips that minion, so
 * fewer than count can appear. Only the zombie method takes a phase flag and ends with a particle
 * burst.
 */
package com.example.custommod.mechanics;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

public class MinionSpawner {

    /**
     * Spawns zombie minions around a position.
     */
    public static void spawnZombieMinions(Level level, BlockPos pos, int count, boolean isPhase2) {
        if (!(level instanceof ServerLevel sl)) return;
        
        for (int i = 0; i < count; i++) {
            Zombie minion = EntityType.f_20501_.m_20615_(sl);
            if (minion == null) continue;
            
            // The angle comes from the level's random source and is uniform over a full turn, so
            // minions can land on each other. The radius is fixed at 3 blocks, and y is the
            // position's own, with no ground check.
            double angle = sl.m_213780_().m_188500_() * Math.PI * 2;
            double dx = Math.cos(angle) * 3.0;
            double dz = Math.sin(angle) * 3.0;
            
            // Yaw and pitch are both set to 0.
            minion.m_7678_(pos.m_123341_() + dx, pos.m_123342_(), pos.m_123343_() + dz, 0, 0);
            
            if (isPhase2) {
                // Phase 2: 50 HP, Strength II
                minion.m_21051_(Attributes.f_22276_).m_22100_(50.0);
                // m_21153_ follows the base-value change so current health matches the new 50; the
                // same pairing appears in every branch and method below.
                minion.m_21153_(50.0f);
                minion.m_21051_(Attributes.f_22281_).m_22100_(8.0); // 4 hearts
                // With Integer.MAX_VALUE as the duration, the effect lasts for the zombie's life
                // in practice; amplifier 1 is level II, and both flags are false.
                minion.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 1, false, false));
            } else {
                // Phase 1: 30 HP
                minion.m_21051_(Attributes.f_22276_).m_22100_(30.0);
                // Phase 1 changes only health, leaving damage and effects at the type's values.
                minion.m_21153_(30.0f);
            }
            
            minion.m_21530_(); // Keep the minion from despawning
            // Spawning comes last, so the entity joins the level with its final stats.
            sl.m_7967_(minion);
        }
        
        // Particle count scales with count, so 4 zombies give 20, and the burst appears even if
        // every m_20615_ call returned null.
        sl.m_8767_(ParticleTypes.f_123745_, 
            pos.m_123341_(), pos.m_123342_() + 1, pos.m_123343_(), 
            count * 5, 1.0, 0.5, 1.0, 0.1);
    }

    /**
     * Spawns skeleton minions around a position.
     */
    public static void spawnSkeletonMinions(Level level, BlockPos pos, int count) {
        if (!(level instanceof ServerLevel sl)) return;

        for (int i = 0; i < count; i++) {
            Skeleton sk = EntityType.f_20524_.m_20615_(sl);
            if (sk == null) continue;

            double angle = sl.m_213780_().m_188500_() * Math.PI * 2;
            // Skeletons use the same 3-block ring and have no phase variant.
            sk.m_7678_(pos.m_123341_() + Math.cos(angle) * 3, pos.m_123342_(), pos.m_123343_() + Math.sin(angle) * 3, 0, 0);
            
            // The base is set to 35 and then health to 35, so each skeleton starts full.
            sk.m_21051_(Attributes.f_22276_).m_22100_(35.0);
            sk.m_21153_(35.0f);
            sk.m_21051_(Attributes.f_22281_).m_22100_(5.0); // 2.5 hearts
            
            sk.m_21530_(); 
            sl.m_7967_(sk);
        }
    }

    /**
     * Spawns spider minions (25 HP) around a position.
     */
    public static void spawnSpiderMinions(Level level, BlockPos pos, int count) {
        if (!(level instanceof ServerLevel sl)) return;

        for (int i = 0; i < count; i++) {
            Spider sp = EntityType.f_20479_.m_20615_(sl);
            if (sp == null) continue;

            double angle = sl.m_213780_().m_188500_() * Math.PI * 2;
            // Spiders use a tighter 2-block ring.
            sp.m_7678_(pos.m_123341_() + Math.cos(angle) * 2, pos.m_123342_(), pos.m_123343_() + Math.sin(angle) * 2, 0, 0);
            
            sp.m_21051_(Attributes.f_22276_).m_22100_(25.0);
            sp.m_21153_(25.0f);
            // The f_22279_ base is replaced outright with 0.42.
            sp.m_21051_(Attributes.f_22279_).m_22100_(0.42);

            // Permanent Strength
            sp.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 0, false, false));

            sp.m_21530_();
            sl.m_7967_(sp);
        }
    }
}
