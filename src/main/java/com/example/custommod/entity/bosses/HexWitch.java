/*
 * Runs a boss whose per-tick method drives four timed attacks against its current target: a mark
 * that detonates around the target, a position swap, a block ring that damages entities near its
 * edge, and summoned helper witches. The mark is shared state: placeMark sets markActive and
 * markTimer, the tick counts the timer down and calls markExplosion when it runs out or the target
 * strays, and while markActive holds, the mark cooldown and the body swap both wait. Phase 2
 * shortens every cooldown, and onPhaseChange resets them low and detonates on the target at once.
 */
package com.example.custommod.entity.bosses;

import com.example.custommod.mechanics.BossUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/**
 * THE HEX WITCH — HP: 360
 *
 * ABILITY 1: Mark Curse — marks the target (6s, 4s in phase 2). When the timer ends or the
 *            target gets more than 12 blocks away, an explosion hits everything around the target.
 * ABILITY 2: Body Swap — swaps positions of boss and target and debuffs the target.
 * ABILITY 3: Witch Circle — block ring around the boss, damaging entities near the ring.
 * ABILITY 4: Coven Summon — summons normal Witches (45 HP each), 2 or 4 in phase 2.
 */
public class HexWitch extends ChaosBoss {

    private double markX, markY, markZ;
    /**
     * Ticks left before the mark detonates. It only counts down on ticks where a target exists, so
     * losing the target pauses the mark rather than ending it.
     */
    private int markTimer = 0;
    private boolean markActive = false;

    private int markCooldown = 200;
    private int circleCooldown = 250;
    private int covenCooldown = 350;

    public HexWitch(EntityType<? extends ChaosBoss> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8024_() {
        LivingEntity target = m_5448_();

        // Tick mark timer
        if (markActive && target != null) {
            markTimer--;
            double dist = target.m_20270_(this);
            // Distance and timer lead to the same explosion, and markActive is cleared right after
            // it, so one mark detonates once.
            if (dist > 12 || markTimer <= 0) {
                markExplosion(target);
                markActive = false;
            }
            // markActive is checked again so no particles appear on the tick the mark exploded;
            // ticksInPhase % 5 gives one burst every 5 ticks.
            if (markActive && m_9236_() instanceof ServerLevel sl && ticksInPhase % 5 == 0)
                sl.m_8767_(ParticleTypes.f_123771_, target.m_20185_(), target.m_20186_() + 2.5,
                    target.m_20189_(), 5, 0.3, 0.1, 0.3, 0.1);
        }

        // A second source of marks in phase 2, beside the cooldown below: on every 160th tick of
        // the phase a mark is placed if none is active, so marks can come sooner than markCooldown
        // alone allows.
        if (phase == 2 && !markActive && target != null) {
            if (ticksInPhase % 160 == 0) placeMark(target);
        }

        // Without a target none of the cooldowns below counts down, so the abilities pick up where
        // they left off once a target returns.
        if (target == null) return;

        // markCooldown paces the mark. Because of the &&, it only counts down while no mark is
        // active.
        if (!markActive && markCooldown-- <= 0) { placeMark(target);        markCooldown  = phase == 1 ? 200 : 120; }
        // Circle and coven count down whether or not a mark is active. For the swap: in phase 1
        // markCooldown resets to 200, so it reaches 80 about 120 ticks after a mark is placed; in
        // phase 2 it resets to 120, so about 40 ticks after.
        if (circleCooldown-- <= 0) { witchCircle();                      circleCooldown = phase == 1 ? 250 : 160; }
        if (covenCooldown-- <= 0)  { summonCoven();                      covenCooldown  = phase == 1 ? 350 : 220; }
        // The body swap runs when markCooldown counts down to 80 on this tick, so not while a mark
        // holds it there, and the target is more than 8 blocks away.
        if (!markActive && markCooldown == 80 && m_20270_(target) > 8) { bodySwap(target); }
    }

    // ── Mark Curse ────────────────────────────────────────────────────────────
    private void placeMark(LivingEntity target) {
        markX = target.m_20185_(); markY = target.m_20186_(); markZ = target.m_20189_();
        markTimer = phase == 1 ? 120 : 80; // 6s or 4s
        markActive = true;
        // The effect lasts exactly markTimer ticks, so it runs out when the timer would; a
        // distance detonation ends the mark earlier and leaves the effect running.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, markTimer, 0)); // Glowing
        // Hex rune particle burst
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123771_, target.m_20185_(), target.m_20186_() + 3, target.m_20189_(),
                30, 0.5, 0.3, 0.5, 0.2);
        m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
            SoundEvents.f_12549_, SoundSource.HOSTILE, 1.5f, 0.6f);
    }

    /**
     * Centred on where the target is at detonation, not where it was marked. Every living entity
     * within 6 of the target's box except the boss is hit, which includes the target itself and
     * any summoned witches nearby.
     */
    private void markExplosion(LivingEntity target) {
        m_9236_().m_45976_(LivingEntity.class, target.m_20191_().m_82400_(6)).forEach(e -> {
            if (e == this) return;
            e.m_6469_(m_269291_().m_269425_(), phase == 1 ? 22f : 35f);
            knockbackTarget(e, 3.0);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 80, 1));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0));
        });
        BossUtils.craterBlast(m_9236_(),
            BlockPos.m_274561_(target.m_20185_(), target.m_20186_(), target.m_20189_()), 2);
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123771_, target.m_20185_(), target.m_20186_() + 1, target.m_20189_(),
                40, 2, 0.5, 2, 0.3);
        m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
            SoundEvents.f_11913_, SoundSource.HOSTILE, 1.5f, 0.8f);
    }

    // ── Body Swap — switches positions and gives debuffs ─────────────────────
    private void bodySwap(LivingEntity target) {
        // The target's position is copied before anything moves, because the target is teleported
        // onto the boss first and the boss then needs the old coordinates.
        double tx = target.m_20185_(), ty = target.m_20186_(), tz = target.m_20189_();
        target.m_6021_(m_20185_(), m_20186_(), m_20189_());
        m_6021_(tx, ty, tz);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 80, 0));
        if (m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123760_, m_20185_(), m_20186_() + 1, m_20189_(),
                20, 0.5, 0.5, 0.5, 0.3);
            sl.m_8767_(ParticleTypes.f_123760_, tx, ty + 1, tz, 20, 0.5, 0.5, 0.5, 0.3);
        }
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
            SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0f, 0.5f);
    }

    // ── Witch Circle — ring of damage circle around boss ─────────────────────
    private void witchCircle() {
        BlockPos center = m_20183_();
        int r = phase == 1 ? 5 : 7;
        // 24 points, one every 15 degrees on radius r around the boss's block, each set one block
        // below the boss's level. Every second point (a/15 even, so 12 of them) also gets a block
        // above, but only where that space is air.
        for (int a = 0; a < 360; a += 15) {
            double rad = Math.toRadians(a);
            int wx = (int)(center.m_123341_() + r * Math.cos(rad));
            int wz = (int)(center.m_123343_() + r * Math.sin(rad));
            BlockPos p = new BlockPos(wx, center.m_123342_() - 1, wz);
            m_9236_().m_7731_(p, Blocks.f_50450_.m_49966_(), 3);
            BlockPos above = p.m_7494_();
            if (a / 15 % 2 == 0 && m_9236_().m_8055_(above).m_60795_())
                m_9236_().m_7731_(above, Blocks.f_50070_.m_49966_(), 3);
        }
        // The search box reaches r+1 around the boss, then horizontal distance picks a band: in
        // phase 1, with r=5, entities with 3 < dist < 6 are hit, so anything standing close to the
        // centre is spared.
        m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(r + 1)).forEach(e -> {
            if (e == this) return;
            double dx = e.m_20185_() - m_20185_(), dz = e.m_20189_() - m_20189_();
            double dist = Math.sqrt(dx*dx + dz*dz);
            if (dist < r + 1 && dist > r - 2) {
                e.m_6469_(m_269291_().m_269425_(), phase == 1 ? 10f : 16f);
                e.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 60, 0));
            }
        });
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123771_, center.m_123341_(), center.m_123342_()+1,
                center.m_123343_(), 30, r*0.4, 0.3, r*0.4, 0.1);
        m_9236_().m_6263_(null, center.m_123341_(), center.m_123342_(), center.m_123343_(),
            SoundEvents.f_11862_, SoundSource.HOSTILE, 1.5f, 0.7f);
    }

    // ── Coven Summon — spawns normal Witches to help ──────────────────────────
    private void summonCoven() {
        // Each witch gets a random offset scaled by 4 around the boss, and its max and current
        // health are both set to 45 before it is added to the level, so it spawns at full health.
        int count = phase == 1 ? 2 : 4;
        for (int i = 0; i < count; i++) {
            Witch witch =
                EntityType.f_20495_.m_20615_(m_9236_());
            if (witch != null) {
                witch.m_7678_(m_20185_() + f_19796_.m_188583_() * 4, m_20186_(),
                    m_20189_() + f_19796_.m_188583_() * 4, 0, 0);
                witch.m_21051_(Attributes.f_22276_).m_22100_(45.0);
                witch.m_21153_(45.0f);
                witch.m_21530_();
                m_9236_().m_7967_(witch);
            }
        }
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123771_, m_20185_(), m_20186_() + 2, m_20189_(),
                25, 1.5, 0.5, 1.5, 0.3);
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
            SoundEvents.f_12548_, SoundSource.HOSTILE, 1.5f, 0.5f);
    }

    /**
     * Cooldowns of 30, 40 and 60 make all three timed abilities fire within a few seconds of the
     * switch. The explosion runs on the current target even with no mark active, and markActive is
     * left as it was. The attribute is raised from the 0.26 base in createAttributes.
     */
    @Override
    protected void onPhaseChange() {
        m_21051_(Attributes.f_22279_).m_22100_(0.29);
        markCooldown = 30; circleCooldown = 40; covenCooldown = 60;
        if (m_5448_() != null) markExplosion(m_5448_());
    }

    @Override protected String getBossDisplayName() { return "Hex Witch"; }

    /**
     * Base values for a new witch; unlike a config-driven boss, the constructor does not override
     * health, so 360 stands.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 360.0)
            .m_22268_(Attributes.f_22281_, 9.0)
            .m_22268_(Attributes.f_22279_, 0.26)
            .m_22268_(Attributes.f_22277_, 40.0);
    }
}
