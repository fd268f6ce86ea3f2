/*
 * A boss that keeps a soul-stack counter, capped at 15, and fills it from three sources:
 * successful melee hits, each entity caught in its drain aura, and newly dead entities within 20
 * blocks. Every path that adds stacks then calls checkSoulBurst, which fires soulBurst at 10 or
 * more and resets the counter to zero. m_8024_ counts down separate drain, prison and summon
 * cooldowns and reloads each with a shorter value in phase two. Prison and summon only run while
 * m_5448_ returns a target. onPhaseChange shortens all three pending cooldowns and seeds the
 * counter at 5.
 */
package com.example.custommod.entity.bosses;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/**
 * SOUL DEVOURER
 * Theme: Dark souls / life stealing / spectral
 * Both phases – Drains life from everything nearby, heals by absorbing life force,
 *               builds soul stacks that release a soul burst at ten stacks
 * Phase 2 – Faster drain, prison and summon cycles with stronger effects
 */
public class SoulDevourer extends ChaosBoss {

    /**
     * Every increment is capped at 15, and the orbiting motes show at most 8 of these stacks.
     */
    private int soulStacks      = 0;
    /**
     * Each cooldown counts calls to m_8024_ and is decremented after its test, so a value of 40
     * fires on the 41st call.
     */
    private int drainCooldown   = 40;
    /**
     * This cooldown and the summon one only count down on calls that have a target, because the
     * null-target return comes before them.
     */
    private int prisonCooldown  = 240;
    private int summonCooldown  = 300;
    /**
     * Count of dead entities nearby at the last check. Stacks are awarded only for entities
     * beyond it, so a body that lies there over two checks counts once.
     */
    private int killsTracked    = 0;

    public SoulDevourer(EntityType<? extends ChaosBoss> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hit = super.m_7327_(target);
        if (hit) {
            // Soul absorption – each hit increases soul stacks, scaling healing
            int gain = phase == 1 ? 1 : 2;
            soulStacks = Math.min(soulStacks + gain, 15);
            // The amount uses the count after the gain, so 6 stacks give 2.0 + 1.8 = 3.8, and the
            // cap of 15 gives 6.5.
            m_5634_(2.0f + soulStacks * 0.3f);
            // The check comes after m_5634_, so that call sees the full count even when a burst
            // resets it.
            checkSoulBurst();
        }
        return hit;
    }

    /**
     * Every stack increase is followed by this check. A burst discards any excess, so a jump from
     * 9 to 15 still ends at 0.
     */
    private void checkSoulBurst() {
        if (soulStacks >= 10) {
            soulBurst();
            soulStacks = 0;
        }
    }

    @Override
    protected void m_8024_() {
        LivingEntity target = m_5448_();

        // Spectral body visuals – circling soul motes
        if (m_9236_() instanceof ServerLevel sl && ticksInPhase % 8 == 0) {
            // Motes sit 45 degrees apart, so 8 of them close the circle, and adding ticksInPhase *
            // 3 degrees turns the ring at radius 1.2.
            int count = Math.min(soulStacks, 8);
            for (int i = 0; i < count; i++) {
                double angle = Math.toRadians(45 * i + ticksInPhase * 3);
                sl.m_8767_(ParticleTypes.f_123746_,
                    m_20185_() + Math.cos(angle) * 1.2,
                    m_20186_() + 1.5,
                    m_20189_() + Math.sin(angle) * 1.2,
                    1, 0, 0, 0, 0);
            }
        }

        // Track nearby deaths for soul stacks
        if (ticksInPhase % 20 == 0) {
            // Counts entities in a box inflated by 20 that pass m_21224_, leaving out the boss
            // itself.
            long nearby = m_9236_().m_45976_(LivingEntity.class,
                    m_20191_().m_82400_(20))
                .stream().filter(e -> e != this && e.m_21224_()).count();
            if (nearby > killsTracked) {
                // Two stacks per entity past the last count, e.g. a count of 1 and then of 3 gives
                // +4.
                soulStacks = Math.min(soulStacks + (int)(nearby - killsTracked) * 2, 15);
                checkSoulBurst();
            }
            // The count is stored even when it falls, so it drops as bodies vanish and later
            // deaths are counted again.
            killsTracked = (int) nearby;
        }

        // Soul Drain – passive life drain aura (both phases)
        if (drainCooldown-- <= 0) {
            soulDrain(target);
            // The reload uses the phase interval, so after onPhaseChange only the first drain
            // comes early and later ones follow every 26 calls.
            drainCooldown = phase == 1 ? 40 : 25;
        }

        // The drain above still runs with no target. The prison and summon cooldowns stay frozen
        // until there is one.
        if (target == null) return;

        // Soul Prison
        if (prisonCooldown-- <= 0) {
            soulPrison(target);
            prisonCooldown = phase == 1 ? 240 : 150;
        }

        // Summon Souls
        if (summonCooldown-- <= 0) {
            summonSouls();
            summonCooldown = phase == 1 ? 300 : 200;
        }
    }

    private void soulDrain() { soulDrain(null); }
    /**
     * Each living entity other than the boss in a box inflated by 10 gets a fixed 2.5 or 4.5 and
     * adds one stack. Then 70 percent of the total goes to m_5634_, so three entities in phase two
     * sum to 13.5 and pass 9.45. Each amount is added to the total regardless of what m_6469_
     * returns.
     */
    private void soulDrain(LivingEntity mainTarget) {
        float totalDrained = 0;
        for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class,
                m_20191_().m_82400_(10))) {
            if (e == this) continue;
            float drain = phase == 1 ? 2.5f : 4.5f;
            e.m_6469_(m_269291_().m_269425_(), drain);
            totalDrained += drain;
            soulStacks = Math.min(soulStacks + 1, 15);
        }
        if (totalDrained > 0) {
            m_5634_(totalDrained * 0.7f);
            if (m_9236_() instanceof ServerLevel sl) {
                // The particle count truncates 1.5 times the total, so a total of 13.5 gives 20.
                sl.m_8767_(ParticleTypes.f_123745_,
                    m_20185_(), m_20186_() + 2, m_20189_(),
                    (int)(totalDrained * 1.5), 0.5, 0.5, 0.5, 0.2);
            }
            checkSoulBurst();
        }
    }

    /**
     * The radius is 8 or 12 by phase. Every other entity inside takes 24 or 36, knockback 3.5, and
     * two 100-tick effects at amplifier 1.
     */
    private void soulBurst() {
        float r = phase == 1 ? 8.0f : 12.0f;
        m_9236_().m_45976_(LivingEntity.class,
                m_20191_().m_82400_(r))
            .forEach(e -> {
                if (e == this) return;
                // The burst follows this boss's own hit or drain on the same tick, whose
                // invulnerability frames would swallow most of it.
                e.f_19802_ = 0;
                e.m_6469_(m_269291_().m_269425_(), phase == 1 ? 24f : 36f);
                knockbackTarget(e, 3.5);
                e.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 1));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 1));
            });
        // This is a flat 20 however many entities were struck.
        this.m_5634_(20f);
        // Pillar rising above the boss where there is air
        BlockPos bp = m_20183_();
        // Fills up to three positions straight above m_20183_, but only where m_60795_ holds, so
        // any block already there is kept and the column can have gaps.
        for (int y = 1; y <= 3; y++) {
            BlockPos p = bp.m_6630_(y);
            if (m_9236_().m_8055_(p).m_60795_())
                m_9236_().m_7731_(p, Blocks.f_50084_.m_49966_(), 3);
        }
        if (m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123746_,
                m_20185_(), m_20186_() + 2, m_20189_(),
                50, 2, 1, 2, 0.5);
        }
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
            SoundEvents.f_12395_, SoundSource.HOSTILE, 2.0f, 0.3f);
    }

    /**
     * The centre is one block below the target. The 16 outer positions of a 5 by 5 square, where
     * |x| or |z| is 2, always get a block at that level, plus up to three above it where m_60795_
     * holds. The inner 3 by 3 at the target's own level is filled only where empty and where the
     * block below passes m_280296_.
     */
    private void soulPrison(LivingEntity target) {
        // Ring at floor level with walls three high on all four sides
        int r = 2;
        BlockPos center = BlockPos.m_274561_(target.m_20185_(), target.m_20186_() - 1, target.m_20189_());
        for (int x = -r; x <= r; x++) {
            for (int z = -r; z <= r; z++) {
                if (Math.abs(x) == r || Math.abs(z) == r) {
                    m_9236_().m_7731_(center.m_7918_(x, 0, z), Blocks.f_50135_.m_49966_(), 3);
                    for (int y = 1; y <= 3; y++) {
                        BlockPos p = center.m_7918_(x, y, z);
                        if (m_9236_().m_8055_(p).m_60795_())
                            m_9236_().m_7731_(p, Blocks.f_50135_.m_49966_(), 3);
                    }
                }
            }
        }
        // Inner floor at the target's feet
        for (int x = -r + 1; x <= r - 1; x++) {
            for (int z = -r + 1; z <= r - 1; z++) {
                BlockPos floor = center.m_7918_(x, 1, z);
                if (m_9236_().m_8055_(floor).m_60795_()
                    && m_9236_().m_8055_(floor.m_7495_()).m_280296_())
                    m_9236_().m_7731_(floor, Blocks.f_50084_.m_49966_(), 3);
            }
        }
        // The effects last 100 and 80 ticks at amplifiers 3 and 1, and the particle spread is r *
        // 0.6, which is 1.2.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 3));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 80, 1));

        if (m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123745_,
                target.m_20185_(), target.m_20186_() + 1, target.m_20189_(),
                20, r * 0.6, 0.5, r * 0.6, 0.1);
        }
        m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
            SoundEvents.f_12396_, SoundSource.HOSTILE, 1.5f, 0.5f);
    }

    /**
     * Creates 2 or 4 phantoms, each 4 blocks up and offset horizontally by 3 times a
     * f_19796_.m_188583_ draw. f_22276_ and m_21153_ are both set to 20 before m_7967_ adds the
     * phantom. A null result from m_20615_ skips that one.
     */
    private void summonSouls() {
        int count = phase == 1 ? 2 : 4;
        for (int i = 0; i < count; i++) {
            Phantom ph = EntityType.f_20509_.m_20615_(m_9236_());
            if (ph != null) {
                ph.m_7678_(m_20185_() + f_19796_.m_188583_() * 3, m_20186_() + 4,
                          m_20189_() + f_19796_.m_188583_() * 3, 0.0f, 0.0f);
                ph.m_21051_(Attributes.f_22276_).m_22100_(20);
                ph.m_21153_(20);
                ph.m_21051_(Attributes.f_22281_).m_22100_(
                    phase == 1 ? 5 : 8);
                ph.m_21530_();
                m_9236_().m_7967_(ph);
            }
        }
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123746_,
                m_20185_(), m_20186_() + 3, m_20189_(), 20, 1.5, 1, 1.5, 0.3);
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
            SoundEvents.f_12227_, SoundSource.HOSTILE, 1.5f, 0.5f);
    }

    /**
     * Raises the f_22279_ base from the 0.25 of createAttributes to 0.30. The new cooldowns let
     * the next drain, prison and summon fire after 11, 41 and 61 counted calls.
     */
    @Override
    protected void onPhaseChange() {
        // Soul overdrive – more souls accumulate instantly
        m_21051_(Attributes.f_22279_).m_22100_(0.30);
        drainCooldown  = 10;
        prisonCooldown = 40;
        summonCooldown = 60;
        soulStacks     = 5;
    }

    @Override protected String getBossDisplayName() { return "Soul Devourer"; }
    /**
     * Five base values are set on Monster.m_33035_, including f_22276_ at 420 and an f_22279_ that
     * onPhaseChange later replaces.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_,      420.0)
            .m_22268_(Attributes.f_22281_,       11.0)
            .m_22268_(Attributes.f_22279_,        0.25)
            .m_22268_(Attributes.f_22284_,        6.0)
            .m_22268_(Attributes.f_22277_,       40.0);
    }
}
