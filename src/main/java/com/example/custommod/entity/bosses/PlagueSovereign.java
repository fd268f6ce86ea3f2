/*
 * Runs a poison-themed boss whose per-tick routine drives five independent countdowns: an aura
 * that poisons and weakens everything near it, a heal that grows with how many nearby entities are
 * poisoned, and a ground infestation run whether or not there is a target, while a cloud thrown at
 * the target and an effect spread from the target run only when one exists. Each ability is a
 * private method that the tick calls once its counter runs out, after which the counter is reset
 * to a length chosen by phase. The phase-change hook shortens the target-based and infestation
 * counters so those abilities fire soon after the switch.
 */
package com.example.custommod.entity.bosses;

import java.util.List;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.level.block.Blocks;

/**
 * The Plague Sovereign
 *
 * A toxic aura applies poison and weakness to all nearby entities, and the
 * boss heals for each poisoned entity around it. It periodically infests the
 * ground below it, leaving a poison cloud, throws clouds at its target and
 * spreads the target's effects to nearby entities.
 *
 * Phase 2: larger aura and infestation radius, stronger poison, and shorter
 * ability cooldowns.
 */
public class PlagueSovereign extends ChaosBoss {

    // ── State ────────────────────────────────────────────────────────────────
    private int auraCooldown = 0;
    /**
     * Counters are checked with a post-decrement, so a reset value of N fires again after N+1
     * ticks, and auraCooldown, starting at 0, fires on the very first tick.
     */
    private int cloudCooldown = 140;
    private int pandemicCooldown = 280;
    private int infestCooldown = 350;
    private int healCooldown = 20;

    public PlagueSovereign(EntityType<? extends ChaosBoss> type, Level level) {
        super(type, level);
    }

    // ── AI ───────────────────────────────────────────────────────────────────
    @Override
    protected void m_8024_() {
        LivingEntity target = m_5448_();

        // Passive toxic aura — affects all nearby entities except the boss
        if (auraCooldown-- <= 0) {
            // Reset to 15, so the aura reapplies every 16 ticks, well inside the 80-tick poison
            // and 60-tick weakness it grants, keeping both unbroken on anything that stays in
            // range.
            auraCooldown = 15;
            float auraRadius = phase == 1 ? 5.5f : 8.0f;

            m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(auraRadius))
                    .forEach(e -> {
                        // The searched area contains the boss itself, so it has to be skipped here
                        // or the boss would poison itself.
                        if (e == this)
                            return;
                        e.m_7292_(new MobEffectInstance(
                                MobEffects.f_19614_, 80, phase == 1 ? 1 : 2)); // poison
                        e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 0)); // weakness
                    });
        }

        // Self-heal for each poisoned entity nearby
        if (healCooldown-- <= 0) {
            healCooldown = 20;
            // The 12.0 search reaches past the aura, and poison from any source counts, including
            // the clouds this boss spawns.
            long poisoned = m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(12.0)).stream()
                    .filter(e -> e != this && e.m_21023_(MobEffects.f_19614_))
                    .count();
            if (poisoned > 0) {
                // Five poisoned entities heal 5 × 0.8 = 4.0 and spawn 15 particles, repeated every
                // 21 ticks.
                m_5634_(poisoned * 0.8f);
                if (m_9236_() instanceof ServerLevel sl)
                    sl.m_8767_(ParticleTypes.f_175833_,
                            m_20185_(), m_20186_() + 1, m_20189_(),
                            (int) (poisoned * 3), 0.4, 0.4, 0.4, 0.03);
            }
        }

        // Ground infestation — laces the terrain with poison
        if (infestCooldown-- <= 0) {
            infestGround();
            infestCooldown = phase == 1 ? 350 : 220;
        }

        // Returning here pauses the cloud and pandemic counters while there is no target, so they
        // resume where they left off instead of firing at once when a target appears.
        if (target == null)
            return;

        // Plague cloud drop on target
        if (cloudCooldown-- <= 0) {
            throwCloud(target);
            cloudCooldown = phase == 1 ? 140 : 85;
        }

        // Pandemic — spread the target's effects to nearby entities
        if (pandemicCooldown-- <= 0) {
            pandemic(target);
            pandemicCooldown = phase == 1 ? 280 : 180;
        }

    }

    // ── Ability: Ground Infestation ───────────────────────────────────────────
    private void infestGround() {
        // The layer one block below the boss's position is scanned as a disc: with r = 5, offset
        // (3,4) is kept since 9+16 = 25 is not above 25, while (4,4) at 32 is skipped. Only three
        // specific block types are replaced.
        BlockPos center = m_20183_();
        int r = phase == 1 ? 5 : 8;
        for (int x = -r; x <= r; x++)
            for (int z = -r; z <= r; z++) {
                if (x * x + z * z > r * r)
                    continue;
                BlockPos p = center.m_7918_(x, -1, z);
                if (m_9236_().m_8055_(p).m_60734_() == Blocks.f_50440_ || m_9236_().m_8055_(p).m_60734_() == Blocks.f_50493_
                        || m_9236_().m_8055_(p).m_60734_() == Blocks.f_49992_)
                    m_9236_().m_7731_(p, Blocks.f_50195_.m_49966_(), 3);
            }

        // Spawn a large poison cloud effect at center
        AreaEffectCloud cloud = new AreaEffectCloud(m_9236_(), (float) m_20185_(), (float) m_20186_(),
                (float) m_20189_());
        // The cloud size follows the disc, 4.0 in phase 1 and 6.4 in phase 2, and it lasts 300
        // ticks.
        cloud.m_19712_(r * 0.8f);
        cloud.m_19734_(300);
        cloud.m_19738_(-cloud.m_19743_() / cloud.m_19748_());
        cloud.m_19716_(new MobEffectInstance(MobEffects.f_19614_, 80, 1));
        m_9236_().m_7967_(cloud);

        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_175833_,
                    m_20185_(), m_20186_() + 0.5, m_20189_(),
                    50, r * 0.5, 0.2, r * 0.5, 0.1);
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_11991_, SoundSource.HOSTILE, 1.5f, 0.3f);
    }

    // ── Ability: Throw Cloud ──────────────────────────────────────────────────
    private void throwCloud(LivingEntity target) {
        // The cloud is placed where the target stands at the moment of the throw, not at the boss,
        // so a moving target can walk out of it.
        AreaEffectCloud cloud = new AreaEffectCloud(
                m_9236_(),
                (float) target.m_20185_(),
                (float) target.m_20186_(),
                (float) target.m_20189_());
        cloud.m_19712_(3.5f);
        cloud.m_19734_(160);
        cloud.m_19738_(-cloud.m_19743_() / cloud.m_19748_());
        cloud.m_19716_(new MobEffectInstance(MobEffects.f_19614_, 140, 2));
        cloud.m_19716_(new MobEffectInstance(MobEffects.f_19615_, 80, 0));
        cloud.m_19716_(new MobEffectInstance(MobEffects.f_19597_, 100, 1));
        m_9236_().m_7967_(cloud);
        m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                SoundEvents.f_12436_, SoundSource.HOSTILE, 1.5f, 0.6f);
    }

    // ── Ability: Pandemic ─────────────────────────────────────────────────────
    private void pandemic(LivingEntity target) {
        // Copy the target's effects (except regeneration and strength) to nearby entities
        List<MobEffectInstance> effects = target.m_21220_().stream()
                .filter(e -> e.m_19544_() != MobEffects.f_19605_
                        && e.m_19544_() != MobEffects.f_19600_)
                .toList();

        // The effects list is built once before this loop, and each receiving entity gets new
        // instances with the same type, duration and amplifier, so no instance is shared between
        // entities. If the target has no effects, only the particles and sound play.
        m_9236_().m_45976_(LivingEntity.class, target.m_20191_().m_82400_(8.0))
                .forEach(e -> {
                    if (e == this || e == target)
                        return;
                    effects.forEach(eff -> e.m_7292_(new MobEffectInstance(
                            eff.m_19544_(), eff.m_19557_(), eff.m_19564_())));
                });

        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_175833_,
                    target.m_20185_(), target.m_20186_() + 2, target.m_20189_(),
                    40, 2.5, 1.0, 2.5, 0.1);
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_11862_, SoundSource.HOSTILE, 1.5f, 0.5f);
    }

    // ── Phase change ──────────────────────────────────────────────────────────
    @Override
    protected void onPhaseChange() {
        // Phase 2 sets this attribute's base to 0.28, against 0.23 from createAttributes.
        m_21051_(Attributes.f_22279_).m_22100_(0.28);
        // With the post-decrement check, cloud, pandemic and infestation fire 21, 41 and 31 ticks
        // after the change, while aura and heal keep their own rhythm.
        cloudCooldown = 20;
        pandemicCooldown = 40;
        infestCooldown = 30;
    }

    @Override
    protected String getBossDisplayName() {
        return "Plague Sovereign";
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the Monster defaults and overrides five attribute values.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 390.0)
                .m_22268_(Attributes.f_22281_, 9.0)
                .m_22268_(Attributes.f_22279_, 0.23)
                .m_22268_(Attributes.f_22284_, 6.0)
                .m_22268_(Attributes.f_22277_, 40.0);
    }
}
