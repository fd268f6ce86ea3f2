/*
 * Applies effects to every LivingEntity that level.m_45976_ returns for the box
 * source.m_20191_().m_82400_(radius), skipping the source itself. All six methods run the same
 * query and filter and differ only in what they do to each entity: one or two MobEffectInstance
 * applications through m_7292_, a m_20254_ call with a seconds count, or a freeze counter change.
 * Nothing is stored between calls, so they can run in any order and each one queries the level
 * afresh.
 */
package com.example.custommod.mechanics;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class AuraEffects {

    /**
     * Applies Wither to nearby entities.
     */
    public static void applyWitherAura(LivingEntity source, Level level, int radius, int duration) {
        // The query runs once per call, so an entity that leaves the box before the next call gets
        // nothing more from it.
        level.m_45976_(LivingEntity.class, source.m_20191_().m_82400_(radius))
                .forEach(e -> {
                    // The box is built around the source, so the source would be among the
                    // results; this reference check keeps the caster from debuffing itself.
                    if (e != source) {
                        // Amplifier 0 is effect level I, and the last two constructor arguments
                        // set ambient to false and visible to true.
                        e.m_7292_(new MobEffectInstance(
                                MobEffects.f_19615_, duration, 0, false, true));
                    }
                });
    }

    /**
     * Applies poison to nearby entities.
     */
    public static void applyPoisonCloud(LivingEntity source, Level level, int radius, int duration, int amplifier) {
        level.m_45976_(LivingEntity.class, source.m_20191_().m_82400_(radius))
                .forEach(e -> {
                    if (e != source) {
                        // Unlike the Wither aura, the caller picks the amplifier here, so
                        // amplifier 1 gives level II.
                        e.m_7292_(new MobEffectInstance(
                                MobEffects.f_19614_, duration, amplifier, false, true));
                    }
                });
    }

    /**
     * Applies a slow aura to nearby entities.
     */
    public static void applySlowAura(LivingEntity source, Level level, int radius, int duration, int amplifier) {
        level.m_45976_(LivingEntity.class, source.m_20191_().m_82400_(radius))
                .forEach(e -> {
                    if (e != source) {
                        e.m_7292_(new MobEffectInstance(
                                MobEffects.f_19597_, duration, amplifier, false, true));
                    }
                });
    }

    /**
     * Applies an exhaustion aura (Mining Fatigue/Weakness) to nearby entities.
     */
    public static void applyExhaustionAura(LivingEntity source, Level level, int radius, int duration) {
        level.m_45976_(LivingEntity.class, source.m_20191_().m_82400_(radius))
                .forEach(e -> {
                    if (e != source) {
                        e.m_7292_(new MobEffectInstance(
                                MobEffects.f_19613_, duration, 0, false, true)); // Weakness
                        // Both effects use the same duration and go onto the same entity one after
                        // the other.
                        e.m_7292_(new MobEffectInstance(
                                MobEffects.f_19599_, duration, 0, false, true)); // Mining Fatigue
                    }
                });
    }

    /**
     * Flame aura: set nearby entities on fire.
     */
    public static void applyFireAura(LivingEntity source, Level level, int radius, int seconds) {
        level.m_45976_(LivingEntity.class, source.m_20191_().m_82400_(radius))
                .forEach(e -> {
                    if (e != source) {
                        e.m_20254_(seconds);
                    }
                });
    }

    /**
     * Frost aura: freeze ticks and strong Slowness.
     */
    public static void applyFrostAura(LivingEntity source, Level level, int radius, int duration) {
        level.m_45976_(LivingEntity.class, source.m_20191_().m_82400_(radius))
                .forEach(e -> {
                    if (e != source) {
                        e.m_7292_(new MobEffectInstance(
                                MobEffects.f_19597_, duration, 2, false, true));
                        // Adds 40 to the m_146888_ value and caps the sum at m_146891_. With a
                        // current 120 and a cap of 140, min(160, 140) gives 140; with a current
                        // 20, the result is 60.
                        e.m_146917_(Math.min(e.m_146888_() + 40, e.m_146891_()));
                    }
                });
    }
}
