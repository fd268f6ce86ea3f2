/*
 * Runs a boss whose m_8024_ hook sets its f_22279_ base from the hp ratio each tick and applies a
 * one-time rage boost below 25%. It also drives a multi-hit combo and fires leap and spider-summon
 * abilities from tick countdowns. Each countdown is post-decremented every tick, fires once it
 * reads 0 or less, and resets to a shorter value when isPhaseTwo is true. comboLeft and
 * comboInterval carry a combo across ticks: the initiation block starts it and the frenzy block
 * spends it. m_7327_ adds an effect and an m_5634_ call before handing the hit to super.
 */
package com.example.custommod.entity.bosses;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class BloodStalker extends ChaosBoss {
    // Abilities:
    // - Fast melee, periodic blood combos, leap attack, spider summons
    // - Phase 2: faster base speed, longer combos, more spiders, shorter cooldowns
    // - Rage Mode (below 25% HP): permanent buffs, hits harder
    private int comboCd = 60, leapCd = 120, spiderCd = 160;
    /**
     * comboLeft counts the hits still owed by the current combo, and comboInterval counts the
     * ticks until the next one.
     */
    private int comboLeft = 0, comboInterval = 0;
    /**
     * Guards the rage block so it runs only once; without it the f_22281_ base would be multiplied
     * by 1.5 again on every tick below 25%.
     */
    private boolean rageModeActive = false;

    public BloodStalker(EntityType<? extends ChaosBoss> type, Level level) { super(type, level); }

    @Override protected String getBossDisplayName() { return "Blood Stalker"; }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 260.0)
            .m_22268_(Attributes.f_22281_, 11.0)
            .m_22268_(Attributes.f_22279_, 0.30)
            .m_22268_(Attributes.f_22284_, 4.0)
            .m_22268_(Attributes.f_22277_, 40.0);
    }

    @Override protected void m_8024_() {
        LivingEntity target = m_5448_();
        float hp = m_21223_() / m_21233_();

        // Adjust base speed by phase and missing health
        double baseSpeed = isPhaseTwo() ? 0.35 : 0.28;
        // The missing share of hp adds up to 0.2: phase one at half hp gives 0.28 + 0.5 * 0.2 =
        // 0.38, and phase two near 0 gives 0.55.
        baseSpeed += (1.0 - hp) * 0.2;
        // The base is rewritten every tick, so speed follows the current hp ratio and phase
        // instead of building up.
        m_21051_(Attributes.f_22279_).m_22100_(Math.min(baseSpeed, 0.6));

        // --- RAGE MODE (below 25% HP) ---
        if (!rageModeActive && hp < 0.25f) {
            rageModeActive = true;
            m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 2, false, false));
            m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 2, false, false));
            // This scales the base value, so 11 becomes 16.5, with the strength bonus on top.
            m_21051_(Attributes.f_22281_).m_22100_(m_21051_(Attributes.f_22281_).m_22115_() * 1.5);
            sound(SoundEvents.f_12363_, 3.0f, 1.4f);
            if (m_9236_() instanceof ServerLevel sp) sp.m_8767_(ParticleTypes.f_123792_, m_20185_(), m_20186_()+2, m_20189_(), 10, 0.5, 0.5, 0.5, 0);
        }

        // --- BLOOD FRENZY (multi-hit combo) ---
        if (comboLeft > 0 && comboInterval-- <= 0) {
            // The post-decrement lets a hit land once comboInterval reaches 0, and the reset to 3
            // or 5 spaces hits every 4th tick in phase two and every 6th in phase one. The block
            // sits above the target check, so a running combo keeps counting down with no target.
            comboInterval = isPhaseTwo() ? 3 : 5;
            // A hit out of range or without a target still uses up one of comboLeft, because the
            // decrement below is outside this check.
            if (target != null && m_20270_(target) < 5f) {
                float dmg = (float)m_21133_(Attributes.f_22281_) * 0.7f;
                // With the f_22281_ value at 11, dmg is 7.7, and the m_5634_ call below gets 40%
                // of that, 3.08.
                target.m_6469_(m_269291_().m_269333_(this), dmg);
                // Life steal effect
                m_5634_(dmg * 0.4f);
                if (m_9236_() instanceof ServerLevel sp) {
                    sp.m_8767_(ParticleTypes.f_123798_, target.m_20185_(), target.m_20186_()+1, target.m_20189_(), 5, 0.2, 0.2, 0.2, 0.1);
                }
                sound(SoundEvents.f_12317_, 1f, 1.5f);
            }
            comboLeft--;
        }

        // The three countdowns below only run while a target exists.
        if (target == null) return;
        float toTarget = m_20270_(target);

        // --- COMBO INITIATION ---
        if (comboCd-- <= 0) {
            // At 5 or farther comboCd is not reset and stays at or below 0, so a combo starts on
            // the first tick the target comes closer.
            if (toTarget < 5f) {
                // Five hits every 6 ticks or eight every 4 ticks finish before the reset cooldown
                // of 80 or 40 runs out.
                comboLeft = isPhaseTwo() ? 8 : 5;
                // Zero makes the frenzy block land the first hit on the next tick.
                comboInterval = 0;
                comboCd = isPhaseTwo() ? 40 : 80;
            }
        }

        // --- LEAP ---
        if (leapCd-- <= 0) {
            // Leap needs more than 5 and combo less than 5, so at exactly 5 neither starts.
            if (toTarget > 5f) {
                bloodLeap(target);
                leapCd = isPhaseTwo() ? 60 : 120;
            }
        }

        // --- SPIDER SUMMON ---
        if (spiderCd-- <= 0) {
            // Unlike combo and leap, this needs no distance check, only a target.
            spawnBloodSpiders();
            spiderCd = isPhaseTwo() ? 100 : 200;
        }
    }

    private void bloodLeap(LivingEntity target) {
        sound(SoundEvents.f_12232_, 1.5f, 1.5f);
        // m_6021_ places the boss at the target's m_20186_, 2 units back along the x and z of the
        // vector m_20154_ returns for the target.
        Vec3 look = target.m_20154_();
        double tx = target.m_20185_() - look.f_82479_ * 2;
        double tz = target.m_20189_() - look.f_82481_ * 2;
        m_6021_(tx, target.m_20186_(), tz);
        // Deals twice the f_22281_ value (22 with the base of 11), then adds a 40-tick effect at
        // amplifier 0.
        target.m_6469_(m_269291_().m_269333_(this), (float)m_21133_(Attributes.f_22281_) * 2f);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0));
        if (m_9236_() instanceof ServerLevel sp) {
            sp.m_8767_(ParticleTypes.f_123765_, m_20185_(), m_20186_()+1, m_20189_(), 20, 0.5, 0.5, 0.5, 0.1);
            sp.m_8767_(ParticleTypes.f_123782_, m_20185_(), m_20186_()+1, m_20189_(), 15, 0.3, 0.3, 0.3, 0.1);
        }
    }

    private void spawnBloodSpiders() {
        sound(SoundEvents.f_12432_, 1f, 0.5f);
        int count = isPhaseTwo() ? 4 : 2;
        for (int i = 0; i < count; i++) {
            CaveSpider spider = EntityType.f_20554_.m_20615_(m_9236_());
            // If m_20615_ yields null, that spider is skipped, so fewer than count can appear.
            if (spider != null) {
                // Each spider is offset on x and z by f_19796_.m_188583_() times 2 around the
                // boss, at the boss's own m_20186_.
                spider.m_7678_(m_20185_() + f_19796_.m_188583_() * 2, m_20186_(), m_20189_() + f_19796_.m_188583_() * 2, 0, 0);
                // The attribute base and the m_21153_ call both use 15, so the two agree.
                spider.m_21051_(Attributes.f_22276_).m_22100_(15);
                spider.m_21153_(15);
                spider.m_21530_();
                m_9236_().m_7967_(spider);
            }
        }
    }

    @Override
    public boolean m_7327_(Entity entity) {
        // Only living entities get the 100-tick effect and the 2-point m_5634_ call, and both
        // happen before super.m_7327_ runs, whatever it returns.
        if (entity instanceof LivingEntity le) {
            // Afflict the target on hit (blood infection)
            le.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 0));
            // Self-heal on hit (blood drain)
            m_5634_(2f);
            if (m_9236_() instanceof ServerLevel sp) {
                sp.m_8767_(ParticleTypes.f_123782_, le.m_20185_(), le.m_20186_()+1, le.m_20189_(), 5, 0.1, 0.1, 0.1, 0.05);
            }
        }
        return super.m_7327_(entity);
    }
}
