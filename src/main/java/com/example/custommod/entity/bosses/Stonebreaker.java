/*
 * A boss whose armour counter, capped at 20, grows by breaking one adjacent block every 11 calls.
 * Each call to m_6469_ while the counter is positive takes one away and scales the damage by 0.7.
 * Every m_8024_ call passes 1.5 times the counter to f_22284_. A ground pound has two steps:
 * startGroundPound arms a 40-call timer, and m_8024_ returns early while it runs, so nothing else
 * proceeds. The landing fires only if m_20096_ holds when the timer reaches zero. In phase two a
 * wall ring is also raised around the target.
 */
package com.example.custommod.entity.bosses;

import com.example.custommod.mechanics.BlockBreaker;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * STONEBREAKER
 * Theme: Rock / earth / impact
 * Both phases – Absorbs nearby blocks as armor, leaping ground pound shockwave
 * Phase 2 – Stone trap walls around the target
 */
public class Stonebreaker extends ChaosBoss {

    /**
     * Stays between 0 and 20, since collection stops at 20 and m_6469_ only decrements while it is
     * positive.
     */
    private int  stoneArmor        = 0;    // blocks collected as armor
    private int  blockCheckCooldown = 20;
    private int  groundPoundCooldown = 140;
    /**
     * Nonzero only during a leap. The landing check runs once, on the call that brings it to zero.
     */
    private int  groundPoundTimer  = 0;
    private int  trapCooldown      = 350;

    public Stonebreaker(EntityType<? extends ChaosBoss> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8024_() {
        LivingEntity target = m_5448_();

        // Break adjacent blocks to build up armor
        if (blockCheckCooldown-- <= 0) {
            // The first collection waits 21 calls, and later ones come every 11.
            blockCheckCooldown = 10;
            collectStoneArmor();
        }
        // Recomputed on every call, so 20 stacks give 30 and an empty counter gives 0.
        double effectiveArmor = stoneArmor * 1.5;
        this.m_21051_(Attributes.f_22284_).m_22100_(effectiveArmor);

        // Stone body particles
        if (m_9236_() instanceof ServerLevel sl && stoneArmor > 0 && f_19797_ % 20 == 0) {
            // The count is stoneArmor / 2 in integer division, so a single stack emits none.
            sl.m_8767_(
                new BlockParticleOption(
                    ParticleTypes.f_123814_,
                    Blocks.f_50069_.m_49966_()),
                m_20185_(), m_20186_() + 1.5, m_20189_(), stoneArmor / 2,
                0.4, 0.4, 0.4, 0.02);
        }

        // Continue ground pound animation
        if (groundPoundTimer > 0) {
            groundPoundTimer--;
            // If m_20096_ is false on that call, the pound never lands and deals nothing.
            if (groundPoundTimer == 0 && m_20096_()) groundPoundLand();
            // Returning here freezes the pound and trap cooldowns during the 40-call leap.
            return;
        }

        if (target == null) return;

        // Ground Pound (common to both phases)
        if (groundPoundCooldown-- <= 0 && m_20270_(target) < 12) {
            startGroundPound(target);
            groundPoundCooldown = phase == 1 ? 140 : 90;
        }

        // Phase 2: Stone Trap – large walls around target
        if (isPhaseTwo() && trapCooldown-- <= 0) {
            stoneTrap(target);
            trapCooldown = 280;
        }
    }

    // ── Armor Collection ──────────────────────────────────────────────────────
    private void collectStoneArmor() {
        // Scans 18 positions at the boss's level and one above, and breaks the first non-air block
        // with m_60800_ above zero that is not f_50752_. The break ends the scan, so a call adds
        // at most one stack.
        if (stoneArmor >= 20) return;
        BlockPos pos = m_20183_();
        for (BlockPos p : BlockPos.m_121940_(pos.m_7918_(-1,0,-1), pos.m_7918_(1,1,1))) {
            BlockState state = m_9236_().m_8055_(p);
            if (!state.m_60795_() && state.m_60800_(m_9236_(), p) > 0
                && !state.m_60713_(Blocks.f_50752_)) {
                m_9236_().m_46961_(p, false);
                stoneArmor = Math.min(20, stoneArmor + 1);
                m_5496_(SoundEvents.f_12442_, 1f, 0.5f);
                break;
            }
        }
    }

    // ── Ground Pound ─────────────────────────────────────────────────────────
    private void startGroundPound(LivingEntity target) {
        // Leap then slam
        this.m_20334_((target.m_20185_() - m_20185_()) * 0.15, 1.2,
                               (target.m_20189_() - m_20189_()) * 0.15);
        // The range check allows a gap under 12, so the leap's horizontal speed, 0.15 of the gap,
        // stays under 1.8 per axis.
        groundPoundTimer = 40;
        m_5496_(SoundEvents.f_12057_, 1.5f, 0.5f);
    }

    private void groundPoundLand() {
        float radius = phase == 1 ? 6.0f : 9.0f;
        if (m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123812_, m_20185_(), m_20186_(), m_20189_(), 1, 0, 0, 0, 0);
            // The cast comes before the division, so a radius of 6 breaks at 3 and a radius of 9
            // at 4.
            BlockBreaker.breakBlocksInRadius(m_9236_(), m_20183_(), (int) radius / 2);
        }
        m_9236_().m_45976_(LivingEntity.class,
                m_20191_().m_82400_(radius))
            .forEach(e -> {
                if (e != this) {
                    // The damage is a flat 15 in both phases and comes with a 100-tick effect at
                    // amplifier 2.
                    e.m_6469_(m_269291_().m_269333_(this), 15.0f);
                    knockbackTarget(e, 4.0);
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2));
                }
            });
        m_5496_(SoundEvents.f_11913_, 1.5f, 0.5f);
    }

    // ── Stone Trap ────────────────────────────────────────────────────────────
    private void stoneTrap(LivingEntity target) {
        // Covers the 24 edge columns of a 7 by 7 square around the target, three high from its
        // level. A position is filled only where m_60795_ or m_247087_ holds.
        BlockPos center = target.m_20183_();
        // Build a ring of walls (3 block radius, 3 tall) in air or replaceable blocks
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                if (Math.abs(x) == 3 || Math.abs(z) == 3) {
                    for (int y = 0; y <= 2; y++) {
                        BlockPos p = center.m_7918_(x, y, z);
                        if (m_9236_().m_8055_(p).m_60795_()
                            || m_9236_().m_8055_(p).m_247087_())
                            m_9236_().m_7731_(p, Blocks.f_50652_.m_49966_(), 3);
                    }
                }
            }
        }
        m_5496_(SoundEvents.f_12447_, 2.0f, 0.5f);
    }

    /**
     * Each call while armour remains costs one stack and scales the damage before super, so 20
     * becomes 14. The stack is spent whatever super returns.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Armored state reduces incoming damage
        if (stoneArmor > 0) {
            stoneArmor--;
            amount *= 0.7f;
            m_5496_(SoundEvents.f_12008_, 1f, 0.5f);
        }
        return super.m_6469_(source, amount);
    }

    @Override protected String getBossDisplayName() { return "Stonebreaker"; }
    /**
     * Sets f_22284_ to 10 and f_22278_ to 1.0 as base values.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_,      580.0)
            .m_22268_(Attributes.f_22281_,       14.0)
            .m_22268_(Attributes.f_22279_,        0.22)
            .m_22268_(Attributes.f_22284_,       10.0)
            .m_22268_(Attributes.f_22278_, 1.0);
    }
}
