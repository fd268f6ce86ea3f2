package com.example.custommod.entity.bosses;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

/**
 * THE WARPED COLOSSUS
 * ════════════════════════════════════════════════════════════════
 *
 * MECHANICS:
 *   PORTAL LINK    – every 12.5 s (8 s P2) builds two portal columns; anything
 *                    standing near portal A is teleported to portal B and
 *                    takes 8 damage
 *   GRAVITY SNAP   – every 8 s (5 s P2) applies Levitation V + Wither and deals
 *                    direct damage
 *   SPATIAL BLAST  – every 5 s (3 s P2) detonates 4–7 blasts around the target
 *                    with knockback
 *   CLONE SWARM    – every 16 s (10 s P2) spawns 3–5 Phantoms
 *   SPACE PULL     – every 10 s (6 s P2) scatters everything within 15 blocks,
 *                    damaging and confusing it
 *   MODE SWITCH    – alternates between Fast Mode (high speed, low armour) and
 *                    Tactical Mode (slow, heavy armour)
 */
public class WarpedColossus extends ChaosBoss {

    // ── Cooldowns ─────────────────────────────────────────────────────────
    private int portalCd = 200;
    /**
     * Every cooldown here follows the same countdown rule: a value of n fires after n + 1 ticks,
     * then resets to the current phase's rate.
     */
    private int gravCd = 160;
    private int blastCd = 100;
    private int cloneCd = 300;
    /**
     * The mode switch and the portal tick run before the null-target return. Modes keep
     * alternating and portals keep acting and expiring even without a target.
     */
    private int modeSwitchCd = 160;
    private int pullCd = 200;

    // ── State ─────────────────────────────────────────────────────────────
    private boolean fastMode = false;

    // ── Portal pair positions (A = entry, B = exit) ───────────────────────
    private BlockPos portalA = null;
    private BlockPos portalB = null;
    /**
     * Portals act only while both positions are set and this counter is above zero.
     */
    private int portalTimer = 0;

    public WarpedColossus(EntityType<? extends ChaosBoss> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8024_() {
        LivingEntity target = m_5448_();

        // — Mode switch (every 8 s P1, 5 s P2)
        if (modeSwitchCd-- <= 0) {
            // The cooldown is reset before the effect so the effect's duration covers the whole
            // new mode: 160 + 10 = 170 ticks for a mode lasting 161. The effect is removed
            // outright when switching back.
            modeSwitchCd = phase == 1 ? 160 : 100;
            fastMode = !fastMode;
            if (fastMode) {
                m_21051_(Attributes.f_22279_).m_22100_(0.44);
                m_21051_(Attributes.f_22284_).m_22100_(2.0);
                m_7292_(new MobEffectInstance(MobEffects.f_19596_,
                        modeSwitchCd + 10, 3, false, false));
            } else {
                m_21051_(Attributes.f_22279_).m_22100_(0.18); // slow in tactical mode
                m_21051_(Attributes.f_22284_).m_22100_(20.0); // armour up
                m_21195_(MobEffects.f_19596_);
            }
            if (m_9236_() instanceof ServerLevel sl)
                sl.m_8767_(fastMode ? ParticleTypes.f_123760_
                        : ParticleTypes.f_123789_,
                        m_20185_(), m_20186_() + 1, m_20189_(), 30, 0.5, 0.5, 0.5, 0.3);
        }

        // — Portal tick
        if (portalA != null && portalB != null && portalTimer > 0) {
            portalTimer--;
            // The check runs after the decrement, on every fifth tick. A 300-tick portal checks at
            // 295, 290 … 0, which is 60 times, the last on the tick the portals are cleared.
            if (portalTimer % 5 == 0) {
                // Check entities near portal A → teleport to B
                m_9236_().m_45976_(LivingEntity.class,
                        new AABB(portalA.m_123341_() - 2, portalA.m_123342_() - 1, portalA.m_123343_() - 2,
                                portalA.m_123341_() + 2, portalA.m_123342_() + 3, portalA.m_123343_() + 2))
                        .forEach(e -> {
                            // Excluding itself keeps the Colossus from being moved. Its own
                            // Phantoms and other mobs are moved just like players.
                            if (e == this)
                                return;
                            // The box reaches 2 blocks each way from portal A's corner coordinates
                            // and spans from 1 below to 3 above. Adding 0.5 centres the arrival on
                            // portal B's block, and 3 sets it on top of B's three-block column.
                            // Walking back into the box repeats the move and the 8 damage.
                            e.m_6021_(portalB.m_123341_() + 0.5, portalB.m_123342_() + 3, portalB.m_123343_() + 0.5);
                            e.m_6469_(m_269291_().m_269425_(), 8.0f);
                            if (m_9236_() instanceof ServerLevel sl)
                                sl.m_8767_(ParticleTypes.f_123760_,
                                        portalB.m_123341_(), portalB.m_123342_() + 1, portalB.m_123343_(),
                                        20, 0.5, 0.5, 0.5, 0.2);
                        });
            }
            // Removes the marker columns on the tick the timer reaches zero.
            if (portalTimer <= 0)
                clearPortals();
        }

        if (target == null)
            return;

        if (portalCd-- <= 0) {
            buildPortals(target);
            portalCd = phase == 1 ? 250 : 160;
        }

        if (gravCd-- <= 0) {
            gravityInversion(target);
            gravCd = phase == 1 ? 160 : 100;
        }

        if (blastCd-- <= 0) {
            spatialBlast(target);
            blastCd = phase == 1 ? 100 : 60;
        }

        if (cloneCd-- <= 0) {
            spawnClones(target);
            cloneCd = phase == 1 ? 320 : 200;
        }

        if (pullCd-- <= 0) {
            spacePull(target);
            pullCd = phase == 1 ? 200 : 120;
        }
    }

    // ── Portal Link ───────────────────────────────────────────────────────

    /**
     * Builds two 3-block marker columns: A halfway between self and target,
     * B on the far side of self, away from the target.
     * Anything near portal A is teleported to portal B and damaged.
     */
    private void buildPortals(LivingEntity target) {
        // The portal cooldown (250 P1, 160 P2) is shorter than the portal lifetime (300, 200), so
        // an older pair is usually still standing. Clearing first removes its columns before the
        // fields are overwritten.
        clearPortals();
        // Portal A: midpoint between self and target
        double midX = (m_20185_() + target.m_20185_()) / 2.0;
        double midZ = (m_20189_() + target.m_20189_()) / 2.0;
        portalA = BlockPos.m_274561_(midX, m_20186_(), midZ);
        // B mirrors A across the Colossus. With self at x = 0 and target at x = 10, A is at x = 5
        // and B at x = -5. The int cast truncates toward zero, so a gap of 7 gives an offset of 3.
        portalB = m_20183_().m_7918_(
                (int) ((m_20185_() - target.m_20185_()) / 2),
                0,
                (int) ((m_20189_() - target.m_20189_()) / 2));

        // Place portal marker columns
        for (int y = 0; y <= 2; y++) {
            // Each column replaces whatever stood at its three positions. clearPortals removes
            // them without restoring what was there.
            m_9236_().m_7731_(portalA.m_6630_(y), Blocks.f_50258_.m_49966_(), 3);
            m_9236_().m_7731_(portalB.m_6630_(y), Blocks.f_50258_.m_49966_(), 3);
        }
        portalTimer = phase == 1 ? 300 : 200; // 15 s P1 / 10 s P2

        if (m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123760_,
                    portalA.m_123341_(), portalA.m_123342_() + 1, portalA.m_123343_(),
                    40, 0.3, 1.0, 0.3, 0.4);
            sl.m_8767_(ParticleTypes.f_123760_,
                    portalB.m_123341_(), portalB.m_123342_() + 1, portalB.m_123343_(),
                    40, 0.3, 1.0, 0.3, 0.4);
        }
        sound(SoundEvents.f_11852_, 2.0f, 0.4f);
    }

    /**
     * The marker columns go with the boss, killed or unloaded: the portal fields are not saved, so
     * nothing would clear them later.
     */
    @Override
    public void onRemovedFromWorld() {
        super.onRemovedFromWorld();
        clearPortals();
    }

    private void clearPortals() {
        if (portalA != null) {
            for (int y = 0; y <= 2; y++)
                m_9236_().m_7471_(portalA.m_6630_(y), false);
            portalA = null;
        }
        if (portalB != null) {
            for (int y = 0; y <= 2; y++)
                m_9236_().m_7471_(portalB.m_6630_(y), false);
            portalB = null;
        }
    }

    /**
     * GRAVITY SNAP: launches the target up (Levitation V), applies Wither
     * and deals direct damage.
     */
    private void gravityInversion(LivingEntity target) {
        // Amplifier 4 gives Levitation V for 60 ticks in P1 or 40 in P2, and Wither lasts 40
        // ticks.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19620_,
                phase == 1 ? 60 : 40, 4)); // launch
        target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 40, 0));
        // Direct damage
        target.m_6469_(m_269291_().m_269425_(), phase == 1 ? 12 : 18);
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123789_,
                    target.m_20185_(), target.m_20186_() + 1, target.m_20189_(), 30, 0.5, 0.5, 0.5, 0.3);
        sound(SoundEvents.f_11849_, 2.0f, 0.5f);
    }

    /**
     * SPATIAL BLAST: detonates blasts at random offsets around the target,
     * each damaging and knocking back everything within 3 blocks.
     * P1: 4 blasts; P2: 7 blasts.
     */
    private void spatialBlast(LivingEntity target) {
        int count = phase == 1 ? 4 : 7;
        for (int i = 0; i < count; i++) {
            // Each blast centre is an independent random offset scaled by 5 around the target, so
            // blasts can overlap.
            double ox = f_19796_.m_188583_() * 5;
            double oz = f_19796_.m_188583_() * 5;
            double blastX = target.m_20185_() + ox;
            double blastZ = target.m_20189_() + oz;
            // The hit area is a box 6 wide in X and Z and 4 tall, starting one below the target's
            // Y. An entity inside several overlapping boxes is hit by each one, up to 7 × 22 = 154
            // damage in P2.
            m_9236_().m_45976_(LivingEntity.class,
                    new AABB(blastX - 3, target.m_20186_() - 1, blastZ - 3,
                            blastX + 3, target.m_20186_() + 3, blastZ + 3))
                    .forEach(e -> {
                        if (e == this)
                            return;
                        e.m_6469_(m_269291_().m_269425_(), phase == 1 ? 14 : 22);
                        knockback(e, 2.5);
                    });
            if (m_9236_() instanceof ServerLevel sl)
                sl.m_8767_(ParticleTypes.f_123813_,
                        blastX, target.m_20186_() + 1, blastZ, 5, 0.3, 0.3, 0.3, 0.1);
        }
        sound(SoundEvents.f_11913_, 2.0f, 1.2f);
    }

    /**
     * CLONE SWARM: spawns 3 (P1) or 5 (P2) persistent Phantoms with 30 HP each.
     */
    private void spawnClones(LivingEntity target) {
        // Either 3 or 5 Phantoms, never 4.
        int count = phase == 1 ? 3 : 5;
        for (int i = 0; i < count; i++) {
            Phantom ph = EntityType.f_20509_.m_20615_(m_9236_());
            if (ph != null) {
                ph.m_7678_(
                        m_20185_() + f_19796_.m_188583_() * 5,
                        m_20186_() + 3,
                        m_20189_() + f_19796_.m_188583_() * 5,
                        0, 0);
                ph.m_21051_(Attributes.f_22276_).m_22100_(30);
                ph.m_21153_(30);
                ph.m_21051_(Attributes.f_22281_).m_22100_(phase == 1 ? 8 : 12);
                ph.m_21051_(Attributes.f_22279_).m_22100_(0.5);
                ph.m_21530_();
                m_9236_().m_7967_(ph);
            }
        }
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123760_,
                    m_20185_(), m_20186_() + 2, m_20189_(), 50, 2.0, 1.0, 2.0, 0.4);
        sound(SoundEvents.f_12227_, 2.0f, 0.5f);
    }

    /**
     * SPACE PULL: teleports every living entity within 15 blocks by a random
     * offset, damages it and applies Nausea.
     */
    private void spacePull(LivingEntity target) {
        // Affects every living entity in range except the Colossus, its own Phantoms included.
        // Only X and Z change, each by a random offset scaled by 12.
        m_9236_().m_45976_(LivingEntity.class,
                m_20191_().m_82400_(15.0))
                .forEach(e -> {
                    if (e == this)
                        return;
                    e.m_6021_(
                            e.m_20185_() + f_19796_.m_188583_() * 12,
                            e.m_20186_(),
                            e.m_20189_() + f_19796_.m_188583_() * 12);
                    e.m_6469_(m_269291_().m_269425_(), phase == 1 ? 10 : 16);
                    // 80 ticks is 4 s of Nausea.
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 80, 0));
                });
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123760_,
                    m_20185_(), m_20186_() + 1, m_20189_(), 80, 3.0, 1.0, 3.0, 0.5);
        sound(SoundEvents.f_11850_, 2.0f, 0.5f);
    }

    // ── Phase change ──────────────────────────────────────────────────────

    @Override
    protected void onPhaseChange() {
        // Forces Fast Mode without resetting modeSwitchCd or reapplying the f_19596_ effect. The
        // next switch flips back to Tactical Mode on the existing schedule.
        fastMode = true;
        m_21051_(Attributes.f_22279_).m_22100_(0.44);
        m_21051_(Attributes.f_22284_).m_22100_(2.0);
        // Most abilities cast within about 1.5 s of the phase change, then reset to their P2
        // rates.
        portalCd = 20;
        gravCd = 20;
        blastCd = 20;
        cloneCd = 50;
        pullCd = 30;
    }

    @Override
    protected String getBossDisplayName() {
        return "Warped Colossus";
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The base values 0.18 and 20.0 equal the Tactical Mode values, which matches fastMode
        // starting as false.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 500.0)
                .m_22268_(Attributes.f_22281_, 13.0)
                .m_22268_(Attributes.f_22279_, 0.18)
                .m_22268_(Attributes.f_22284_, 20.0)
                .m_22268_(Attributes.f_22278_, 0.6)
                .m_22268_(Attributes.f_22277_, 48.0);
    }
}
