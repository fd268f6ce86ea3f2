/*
 * Runs a two-phase close-range boss that turns damage into charges. m_6469_ converts every 5
 * points of accepted damage into one charge, and lightningJump adds one more. Once 8 have built
 * up, m_8024_ spends them all through thunderRelease. Each m_8024_ call also counts down a shock
 * pulse that applies two effects to nearby entities. In phase 2 it drives up to three orbs held in
 * parallel arrays, spawning a new one every 161 calls when a slot is free. onPhaseChange seeds 4
 * charges and short cooldowns so that phase 2 acts quickly.
 */
package com.example.custommod.entity.bosses;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * Thunder Mauler — close-range boss with lightning theme.
 *
 * Static Charge: every 5 damage taken adds a charge; at 8 charges it releases thunder.
 * Lightning Jump: leaps toward the target and strikes lightning on nearby entities.
 * Thunder Release: pulls nearby entities in and strikes the closest ones with lightning.
 * Shock Aura: nearby entities are slowed periodically.
 * Phase 2: spark orbs chase the target.
 */
public class ThunderMauler extends ChaosBoss {

    /**
     * damageAccum carries the remainder below 5 from one hit to the next. thunderCharges is kept
     * within 0 to 8.
     */
    private int thunderCharges = 0, damageAccum = 0;
    private int lightningJumpCooldown = 100, auraStunCooldown = 60;
    /**
     * The three orb slots share one index across these arrays. A slot is free when its orbTimer is
     * 0 or less.
     */
    private double[] orbX = new double[3], orbY = new double[3], orbZ = new double[3];
    private int[] orbTimer = new int[3];
    private int orbSpawnCooldown = 200;

    public ThunderMauler(EntityType<? extends ChaosBoss> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8024_() {
        LivingEntity target = m_5448_();

        // Visual aura particles when charged
        if (thunderCharges > 0 && m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_175830_, m_20185_(), m_20186_()+2, m_20189_(), thunderCharges, 0.6, 0.3, 0.6, 0.1);

        // Thunder Release at 8 charges
        if (thunderCharges >= 8) {
            // Charges added in m_6469_ or at the end of lightningJump are checked here on the next
            // call. The release then resets the count to zero.
            thunderRelease();
            thunderCharges = 0;
        }

        // Passive shock aura — slow nearby entities
        if (auraStunCooldown-- <= 0) {
            // With the post-decrement, the pulse fires every 61 calls in phase 1 and every 36 in
            // phase 2. It reaches the box from m_20191_ with m_82400_ applied to 4 or 6.
            auraStunCooldown = phase == 1 ? 60 : 35;
            m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(phase==1 ? 4 : 6))
                .forEach(e -> { if (e != this) {
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 1));
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 30, 0));
                }});
        }

        if (phase == 2) {
            // Orbs update even without a target, so their timers still run out. spawnOrb does
            // nothing when all three slots are busy, but the cooldown resets anyway.
            updateOrbs(target);
            if (orbSpawnCooldown-- <= 0) { spawnOrb(); orbSpawnCooldown = 160; }
        }

        if (target == null) return;

        // This cooldown only counts down after the null check, so the jump pauses while there is
        // no target.
        if (lightningJumpCooldown-- <= 0) {
            lightningJump(target);
            lightningJumpCooldown = phase==1 ? 100 : 65;
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Only a hit the superclass accepts builds charge.
        boolean hit = super.m_6469_(source, amount);
        if (hit) {
            // The compound assignment narrows the sum back to int, so fractions are dropped: 3
            // plus 4.5 gives 7.
            damageAccum += amount;
            // For example, 12 damage on an empty accumulator gives two charges and leaves 2. At
            // the cap of 8, the loop still drains the accumulator without adding charges.
            while (damageAccum >= 5) {
                thunderCharges = Math.min(8, thunderCharges + 1);
                damageAccum -= 5;
                if (m_9236_() instanceof ServerLevel sl)
                    sl.m_8767_(ParticleTypes.f_175830_, m_20185_(), m_20186_()+2, m_20189_(), 5, 0.4, 0.4, 0.4, 0.2);
            }
        }
        return hit;
    }

    private void thunderRelease() {
        // The first pass pulls every LivingEntity within 12 of the boss's box toward the boss, at
        // a horizontal speed of 2.0 with 0.3 lift. Entities within 0.5 blocks horizontally are
        // skipped, which avoids a near-zero divisor.
        m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(12))
            .forEach(e -> {
                if (e == this) return;
                double dx = m_20185_()-e.m_20185_(), dz = m_20189_()-e.m_20189_();
                double len = Math.sqrt(dx*dx+dz*dz);
                if (len > 0.5) e.m_5997_(dx/len*2.0, 0.3, dz/len*2.0);
            });
        // The second pass, over a box grown by 8, hits every entity other than the boss with 16 or
        // 24 damage, an effect and a bolt at its position. So all entities in range are struck,
        // not only the nearest.
        m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(8)).forEach(e -> {
            if (e==this) return;
            e.m_6469_(m_269291_().m_269425_(), phase==1 ? 16f : 24f);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));
            if (m_9236_() instanceof ServerLevel) {
                LightningBolt bolt = EntityType.f_20465_.m_20615_(m_9236_());
                if (bolt != null) { bolt.m_6027_(e.m_20185_(), e.m_20186_(), e.m_20189_()); m_9236_().m_7967_(bolt); }
            }
        });
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_175830_, m_20185_(), m_20186_()+1, m_20189_(), 60, 3, 0.5, 3, 0.5);
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12090_, SoundSource.HOSTILE, 2f, 0.6f);
    }

    private void lightningJump(LivingEntity target) {
        double dx = target.m_20185_()-m_20185_(), dz = target.m_20189_()-m_20189_();
        // Leap speed scales with the horizontal gap: a target 20 blocks east gives 3.0 on x, with
        // 0.8 upward.
        m_20334_(dx*0.15, 0.8, dz*0.15);
        // Entities are gathered within 4 of the box from m_20191_ as it stands before the leap
        // moves the boss.
        m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(4)).forEach(e -> {
            if (e==this) return;
            e.m_6469_(m_269291_().m_269425_(), phase==1 ? 10f : 16f);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1));
            if (m_9236_() instanceof ServerLevel) {
                LightningBolt bolt = EntityType.f_20465_.m_20615_(m_9236_());
                if (bolt != null) { bolt.m_6027_(e.m_20185_(), e.m_20186_(), e.m_20189_()); m_9236_().m_7967_(bolt); }
            }
        });
        // The jump adds a charge whether or not anything was hit.
        thunderCharges = Math.min(8, thunderCharges + 1);
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12089_, SoundSource.HOSTILE, 1.5f, 1.0f);
    }

    private void spawnOrb() {
        // Fills only the first free slot, placing the orb one block up with a random spread on x
        // and z and giving it 180 calls of life.
        for (int i = 0; i < 3; i++) {
            if (orbTimer[i] <= 0) {
                orbX[i] = m_20185_()+f_19796_.m_188583_()*3;
                orbY[i] = m_20186_()+1;
                orbZ[i] = m_20189_()+f_19796_.m_188583_()*3;
                orbTimer[i] = 180; return;
            }
        }
    }

    private void updateOrbs(LivingEntity target) {
        // Returns without touching any timer when the level is not a ServerLevel.
        if (!(m_9236_() instanceof ServerLevel sl)) return;
        for (int i = 0; i < 3; i++) {
            if (orbTimer[i] <= 0) continue;
            orbTimer[i]--;
            sl.m_8767_(ParticleTypes.f_175830_, orbX[i], orbY[i], orbZ[i], 5, 0.2, 0.2, 0.2, 0.1);
            if (target != null) {
                // Orbs chase on x and z only, at 0.25 per call, and keep their spawn height.
                // Distance is measured before the move, so a hit needs the target within 1.5
                // blocks horizontally at the start of the call; after a hit, the slot is freed.
                double dx = target.m_20185_()-orbX[i], dz = target.m_20189_()-orbZ[i];
                double len = Math.sqrt(dx*dx+dz*dz);
                if (len > 0.5) { orbX[i] += dx/len*0.25; orbZ[i] += dz/len*0.25; }
                if (len < 1.5) {
                    target.m_6469_(m_269291_().m_269425_(), 12f);
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1));
                    LightningBolt bolt = EntityType.f_20465_.m_20615_(m_9236_());
                    if (bolt != null) { bolt.m_6027_(target.m_20185_(), target.m_20186_(), target.m_20189_()); m_9236_().m_7967_(bolt); }
                    orbTimer[i] = 0;
                }
            }
        }
    }

    @Override protected void onPhaseChange() {
        thunderCharges = 4; // instant half-charge on phase change
        // These short cooldowns make the first jump come on the 21st call after the phase change
        // and the first orb on the 31st.
        lightningJumpCooldown = 20;
        orbSpawnCooldown = 30;
    }

    @Override protected String getBossDisplayName() { return "Thunder Mauler"; }

    /**
     * Starts from Monster.m_33035_ and overrides five attributes, with 500.0 for f_22276_ and 6.0
     * for f_22284_.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_,      500.0)
            .m_22268_(Attributes.f_22281_,       12.0)
            .m_22268_(Attributes.f_22279_,       0.26)
            .m_22268_(Attributes.f_22284_,        6.0)
            .m_22268_(Attributes.f_22277_,       38.0);
    }
}
