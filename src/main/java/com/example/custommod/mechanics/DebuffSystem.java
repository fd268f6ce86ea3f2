/*
 * Applies one or several MobEffectInstance effects to a single target, and each method does
 * nothing when the target is null. Effects use the three-argument constructor, so they take its
 * default ambient and visibility flags, and all effects in a combined call share the caller's
 * duration. Only the stun adds particles, and only when the target's level is a ServerLevel.
 */
package com.example.custommod.mechanics;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

public class DebuffSystem {

    /**
     * Applies blindness.
     */
    public static void applyBlindness(LivingEntity target, int duration) {
        if (target == null) return;
        target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, duration, 0));
    }

    /**
     * Applies slowness.
     */
    public static void applySlowness(LivingEntity target, int duration, int amplifier) {
        if (target == null) return;
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, amplifier));
    }

    /**
     * Applies weakness.
     */
    public static void applyWeakness(LivingEntity target, int duration, int amplifier) {
        if (target == null) return;
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, duration, amplifier));
    }

    /**
     * Combines effects for a "stun" (Slowness V, Weakness III).
     */
    public static void applyStun(LivingEntity target, int duration) {
        // The null guard comes before m_9236_ is read below.
        if (target == null) return;
        // Amplifiers are zero-based, so 4 here and 2 below give levels V and III.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, 4)); // Slowness
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, duration, 2)); // Weakness
        
        // Visual feedback
        if (target.m_9236_() instanceof ServerLevel serverLevel) {
            // Ten particles appear 1.5 above the target's m_20186_ coordinate with a 0.2 spread.
            serverLevel.m_8767_(ParticleTypes.f_175830_, 
                target.m_20185_(), target.m_20186_() + 1.5, target.m_20189_(), 
                10, 0.2, 0.2, 0.2, 0.1);
        }
    }

    /**
     * Applies a curse made of several debuffs at once.
     */
    public static void applyCurse(LivingEntity target, int duration) {
        if (target == null) return;
        target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, duration, 1)); // Wither
        target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, duration, 1)); // Poison
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, duration, 1)); // Weakness
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, 1)); // Slowness
        target.m_7292_(new MobEffectInstance(MobEffects.f_216964_, duration, 0)); // Darkness
        target.m_7292_(new MobEffectInstance(MobEffects.f_19612_, duration, 2)); // Hunger
    }
}
