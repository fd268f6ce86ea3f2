/*
 * BlightWalker is a ChaosBoss whose m_8024_ override combines a periodic debuff aura, a self-heal
 * that depends on the target's f_19615_ effect, a one-time burst near death, and two countdown
 * attacks. The aura and the death burst run even without a target; the heal needs one, and the
 * nova and spike run only after the null-target return. Both attack countdowns reload with smaller
 * values outside phase 1, and onPhaseChange shortens them so both attacks come soon after.
 */
package com.example.custommod.entity.bosses;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class BlightWalker extends ChaosBoss {

    public BlightWalker(EntityType<? extends ChaosBoss> type, Level level) {
        super(type, level);
    }

    private int witherHealCooldown = 0;
    private int novaCooldown = 120;
    private int blightSpikeCooldown = 200;
    /**
     * One-way flag so deathBurst fires once, not on every call spent below the threshold.
     */
    private boolean deathBurstDone = false;

    @Override
    protected void m_8024_() {
        LivingEntity target = m_5448_();

        // Passive aura: every 15 ticks, nearby entities get Wither and a second debuff
        if (ticksInPhase % 15 == 0) {
            // The radius grows from 5 to 7 and the f_19615_ amplifier from 1 to 2 outside phase 1.
            m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(phase == 1 ? 5.0 : 7.0))
                .forEach(e -> {
                    if (e == this) return;
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 80, phase == 1 ? 1 : 2));
                    e.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60, 0));
                });
        }

        // Heal boss slightly while the target is withered
        if (witherHealCooldown-- <= 0 && target != null) {
            // The post-decrement runs before the target check, so without a target the counter
            // drops below zero and healing resumes at once. A reload of 2 means a heal every 3rd
            // call.
            witherHealCooldown = 2;
            MobEffectInstance witherEffect = target.m_21124_(MobEffects.f_19615_);
            if (witherEffect != null) {
                // Heal scales with the effect's m_19564_() value: a value of 2 heals 0.5 × 3 =
                // 1.5.
                m_5634_(0.5f * (witherEffect.m_19564_() + 1));
                if (m_9236_() instanceof ServerLevel sl)
                    sl.m_8767_(ParticleTypes.f_123745_, m_20185_(), m_20186_() + 1, m_20189_(), 2, 0.3, 0.3, 0.3, 0.05);
            }
        }

        // Death burst below 5% HP
        if (!deathBurstDone && m_21223_() < m_21233_() * 0.05f) {
            // The flag is set before the call, so the burst still counts as done even if
            // deathBurst throws.
            deathBurstDone = true;
            deathBurst();
        }

        if (target == null) return;

        // Nova every 121 calls in phase 1, every 81 otherwise; spike every 221 or 151.
        if (novaCooldown-- <= 0) { blightNova(); novaCooldown = (phase == 1 ? 120 : 80); }
        if (blightSpikeCooldown-- <= 0) { blightSpike(target); blightSpikeCooldown = (phase == 1 ? 220 : 150); }
    }

    private void blightNova() {
        // Radius sets both the hit box and the particle spread (0.3 × radius on x and z).
        float radius = phase == 1 ? 8f : 11f;
        m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(radius)).forEach(e -> {
            if (e == this) return;
            e.m_6469_(m_269291_().m_269425_(), (phase == 1 ? 12f : 18f));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 120, 2));
            e.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 80, 0));
            knockbackTarget(e, 2.0);
        });
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123745_, m_20185_(), m_20186_() + 1, m_20189_(), 40, radius * 0.3, 0.5, radius * 0.3, 0.2);
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12554_, SoundSource.HOSTILE, 1.5f, 0.7f);
    }

    private void blightSpike(LivingEntity target) {
        AreaEffectCloud cloud = new AreaEffectCloud(m_9236_(), (float) target.m_20185_(), (float) target.m_20186_(), (float) target.m_20189_());
        cloud.m_19712_(4.0f);
        cloud.m_19734_(120);
        // Passes the negated quotient of m_19743_() and m_19748_(), read back after the two
        // setters above; if those return 4.0 and 120, the value is about -0.0333.
        cloud.m_19738_(-cloud.m_19743_() / cloud.m_19748_());
        cloud.m_19716_(new MobEffectInstance(MobEffects.f_19615_, 140, phase == 1 ? 1 : 2));
        cloud.m_19716_(new MobEffectInstance(MobEffects.f_19614_, 100, 1));
        m_9236_().m_7967_(cloud);

        // Direct damage is applied at once and does not depend on the cloud.
        target.m_6469_(m_269291_().m_269425_(), (phase == 1 ? 14f : 20f));
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123746_, target.m_20185_(), target.m_20186_() + 1, target.m_20189_(), 25, 1.5, 0.5, 1.5, 0.1);
        m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEvents.f_12558_, SoundSource.HOSTILE, 1.5f, 0.6f);
    }

    private void deathBurst() {
        // Fixed values that ignore phase, since this runs once below 5% of m_21233_().
        float radius = 12f;
        m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(radius)).forEach(e -> {
            if (e == this) return;
            e.m_6469_(m_269291_().m_269425_(), 30f);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 200, 3));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 3));
            knockbackTarget(e, 5.0);
        });
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123745_, m_20185_(), m_20186_() + 1, m_20189_(), 100, 4.0, 1.0, 4.0, 0.5);
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12556_, SoundSource.HOSTILE, 2.0f, 0.5f);
    }

    @Override
    protected void onPhaseChange() {
        // Only f_22279_ changes; the 20 and 40 countdowns bring the nova and spike in within 21
        // and 41 calls.
        m_21051_(Attributes.f_22279_).m_22100_(0.27);
        novaCooldown = 20;
        blightSpikeCooldown = 40;
    }

    @Override
    protected String getBossDisplayName() { return "Blight Walker"; }

    /**
     * Base values; onPhaseChange later replaces f_22279_ with 0.27.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 320.0)
            .m_22268_(Attributes.f_22281_, 8.0)
            .m_22268_(Attributes.f_22279_, 0.24)
            .m_22268_(Attributes.f_22284_, 2.0)
            .m_22268_(Attributes.f_22277_, 40.0);
    }
}
