package com.example.custommod.entity.bosses;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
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

/**
 * THE VOID WATCHER
 * ═════════════════════════════════════════════════════════════════
 *
 * MECHANICS:
 *   MIMICRY       – every 7 s (~4 s P2) teleports to where the target stood
 *                   about 4 s earlier (position history ring buffer)
 *   VOID RIFT     – every 10 s (6 s P2) breaks the blocks under the target
 *                   two layers deep; applies Levitation + Blindness
 *   MIRROR STALK  – every 10 s (6 s P2) enters "mirror" state: the next living
 *                   attacker takes 60 % of its damage back and is teleported
 *                   randomly; the Watcher only takes 40 %
 *   CLONE SWARM   – every 14 s (9 s P2) spawns 3–5 Phantoms
 */
public class VoidWatcher extends ChaosBoss {

    // ── Position history (mimicry) ────────────────────────────────────────
    private static final int HISTORY_SIZE = 80; // ~4 s at 20 tps
    /**
     * Ring buffer of the target's recorded coordinates, one slot per tick on which the boss has a
     * target. Slots never written still hold 0 in all three arrays.
     */
    private double[] histX = new double[HISTORY_SIZE];
    private double[] histY = new double[HISTORY_SIZE];
    private double[] histZ = new double[HISTORY_SIZE];
    /**
     * Always in 0..HISTORY_SIZE-1. It points at the next slot to overwrite, which is also the
     * oldest entry once the buffer is full.
     */
    private int histIdx = 0;

    // ── Cooldowns ─────────────────────────────────────────────────────────
    private int mimicCooldown = 140;
    private int riftCooldown = 200;
    private int mirrorCooldown = 180;
    private int cloneCooldown = 280;

    // ── Mirror state ──────────────────────────────────────────────────────
    private boolean mirrorActive = false;
    private int mirrorTimer = 0;

    public VoidWatcher(EntityType<? extends ChaosBoss> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8024_() {
        // Ticks without a target record nothing, so "about 4 s ago" counts recorded ticks rather
        // than elapsed time.
        LivingEntity target = m_5448_();

        // Record position history
        if (target != null) {
            histX[histIdx] = target.m_20185_();
            histY[histIdx] = target.m_20186_();
            histZ[histIdx] = target.m_20189_();
            histIdx = (histIdx + 1) % HISTORY_SIZE;
        }

        // Mirror tick down
        if (mirrorActive) {
            // This runs before the null-target return, so the mirror expires even while the boss
            // has no target. The post-decrement keeps the mirror armed one tick longer than
            // mirrorTimer: 60 gives 61 ticks.
            if (mirrorTimer-- <= 0)
                mirrorActive = false;
        }

        if (target == null)
            return;

        // Each cooldown fires once it has counted down past zero and is then reset to the current
        // phase's rate. A value of 140 means the first cast comes on tick 141, and later casts
        // come every 141 (P1) or 86 (P2) ticks.
        if (mimicCooldown-- <= 0) {
            mimicry();
            mimicCooldown = phase == 1 ? 140 : 85;
        }

        if (riftCooldown-- <= 0) {
            voidRift(target);
            riftCooldown = phase == 1 ? 200 : 120;
        }

        if (mirrorCooldown-- <= 0) {
            activateMirror();
            mirrorCooldown = phase == 1 ? 200 : 120;
        }

        if (cloneCooldown-- <= 0) {
            spawnClones(target);
            cloneCooldown = phase == 1 ? 280 : 180;
        }
    }

    // ── Mirror deflect ────────────────────────────────────────────────────

    /**
     * While the mirror is active and a living entity causes the damage,
     * 60% is reflected at the attacker, the attacker is teleported randomly
     * and the Watcher takes only 40%. The mirror breaks afterwards.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Only one hit is mirrored per activation. The flag is cleared before the Watcher's own
        // reduced damage is applied.
        if (mirrorActive && source.m_7639_() instanceof LivingEntity attacker) {
            // Deflect 60% back at attacker
            float reflected = amount * 0.60f;
            attacker.m_6469_(m_269291_().m_269425_(), reflected);
            // Teleport the attacker by a random offset
            double ox = f_19796_.m_188583_() * 6;
            double oz = f_19796_.m_188583_() * 6;
            // Only X and Z change, so the attacker keeps its height.
            attacker.m_6021_(attacker.m_20185_() + ox, attacker.m_20186_(), attacker.m_20189_() + oz);
            mirrorActive = false; // mirror breaks after deflect
            if (m_9236_() instanceof ServerLevel sl)
                sl.m_8767_(ParticleTypes.f_123789_,
                        m_20185_(), m_20186_() + 1, m_20189_(), 30, 0.5, 0.5, 0.5, 0.2);
            m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                    SoundEvents.f_11852_, SoundSource.HOSTILE, 1.5f, 1.5f);
            // Take reduced damage ourselves
            return super.m_6469_(source, amount * 0.40f);
        }
        return super.m_6469_(source, amount);
    }

    // ── Abilities ─────────────────────────────────────────────────────────

    /**
     * MIMICRY: teleports the Watcher to a recorded target position from
     * about 4 s ago and makes it visible again.
     */
    private void mimicry() {
        // Get position from ~4 s ago
        int old = (histIdx + 1) % HISTORY_SIZE;
        // If histIdx is 10, slot 10 holds the oldest entry and slot 11 the next one, 79 recorded
        // ticks back.
        double tx = histX[old];
        double ty = histY[old];
        double tz = histZ[old];
        // Skips slots that are still at their initial 0, 0, 0.
        if (tx == 0 && ty == 0 && tz == 0)
            return; // not initialised yet

        // Teleport to past position
        m_6021_(tx, ty, tz);
        m_6842_(false);

        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123760_,
                    tx, ty + 1, tz, 20, 0.5, 0.5, 0.5, 0.2);
        m_9236_().m_6263_(null, tx, ty, tz, SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0f, 0.7f);
    }

    /**
     * VOID RIFT: breaks the terrain under the target, two layers deep.
     * Radius 2 blocks in P1, 3 blocks in P2.
     * Applies Levitation + Blindness to the target.
     */
    private void voidRift(LivingEntity target) {
        // The centre is one block below the target's Y. With r = 2 the area is 5 × 5 and with r =
        // 3 it is 7 × 7, so up to 50 or 98 blocks break across the two layers.
        BlockPos center = BlockPos.m_274561_(target.m_20185_(), target.m_20186_() - 1, target.m_20189_());
        int r = phase == 1 ? 2 : 3;
        for (int x = -r; x <= r; x++) {
            for (int z = -r; z <= r; z++) {
                BlockPos p = center.m_7918_(x, 0, z);
                // Don't break bedrock or air
                if (!m_9236_().m_8055_(p).m_60713_(Blocks.f_50752_)
                        && !m_9236_().m_8055_(p).m_60795_()) {
                    m_9236_().m_46961_(p, false);
                }
                // Rifts are 2 blocks deep
                BlockPos deep = p.m_7495_();
                // The lower layer is checked on its own, so it breaks even when the block above it
                // was skipped.
                if (!m_9236_().m_8055_(deep).m_60713_(Blocks.f_50752_)
                        && !m_9236_().m_8055_(deep).m_60795_()) {
                    m_9236_().m_46961_(deep, false);
                }
            }
        }
        // Levitation + Blindness on the target
        target.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 20, 0));
        // 20 and 40 ticks give 1 s of Levitation and 2 s of Blindness, both at amplifier 0.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0));

        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123760_,
                    target.m_20185_(), target.m_20186_() + 0.5, target.m_20189_(), 40, r * 0.5, 0.3, r * 0.5, 0.3);
        m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                SoundEvents.f_11860_, SoundSource.HOSTILE, 1.5f, 0.8f);
    }

    /**
     * MIRROR STALK: activates for 3 s (4 s P2).
     * While active, Watcher has Resistance and deflects damage (handled in
     * the m_6469_ override).
     */
    private void activateMirror() {
        mirrorActive = true;
        // The effect lasts exactly mirrorTimer ticks at amplifier 1. The deflect stays armed one
        // tick longer because of the post-decrement in the tick method.
        mirrorTimer = phase == 1 ? 60 : 80;
        m_7292_(new MobEffectInstance(MobEffects.f_19606_, mirrorTimer, 1, false, false));
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123789_,
                    m_20185_(), m_20186_() + 1, m_20189_(), 25, 0.5, 1.0, 0.5, 0.2);
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_11887_, SoundSource.HOSTILE, 1.5f, 0.5f);
    }

    /**
     * CLONE SWARM: spawns 3–5 persistent Phantoms with 25 HP each.
     */
    private void spawnClones(LivingEntity target) {
        // Either 3 or 5 Phantoms, never 4.
        int count = phase == 1 ? 3 : 5;
        for (int i = 0; i < count; i++) {
            Phantom ph = EntityType.f_20509_.m_20615_(m_9236_());
            if (ph != null) {
                ph.m_7678_(
                        m_20185_() + f_19796_.m_188583_() * 4,
                        m_20186_() + 3,
                        m_20189_() + f_19796_.m_188583_() * 4,
                        0, 0);
                ph.m_21051_(Attributes.f_22276_).m_22100_(25);
                ph.m_21153_(25);
                ph.m_21051_(Attributes.f_22281_).m_22100_(phase == 1 ? 6 : 10);
                ph.m_21530_();
                m_9236_().m_7967_(ph);
            }
        }
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123760_,
                    m_20185_(), m_20186_() + 2, m_20189_(), 30, 1.5, 0.5, 1.5, 0.3);
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_12227_, SoundSource.HOSTILE, 2.0f, 0.6f);
    }

    // ── Phase change ──────────────────────────────────────────────────────

    @Override
    protected void onPhaseChange() {
        // Raises f_22279_ from its base of 0.27 to 0.31.
        m_21051_(Attributes.f_22279_).m_22100_(0.31);
        // Short cooldowns make every ability cast within about 3 s of the phase change, after
        // which each resets to its P2 rate. The mirror state is left unchanged.
        mimicCooldown = 20;
        riftCooldown = 40;
        mirrorCooldown = 30;
        cloneCooldown = 60;
    }

    @Override
    protected String getBossDisplayName() {
        return "Void Watcher";
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 460.0)
                .m_22268_(Attributes.f_22281_, 12.0)
                .m_22268_(Attributes.f_22279_, 0.27)
                .m_22268_(Attributes.f_22284_, 4.0)
                .m_22268_(Attributes.f_22277_, 48.0);
    }
}
