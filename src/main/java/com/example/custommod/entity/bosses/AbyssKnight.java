/*
 * Defines a boss built on ChaosBoss whose behaviour depends on the inherited phase field. Values
 * differ between phase 1 and any other phase. When hit on the server, it may parry: it moves
 * behind the attacker, strikes back and takes a quarter of the damage. Each AI update counts down
 * per-ability cooldowns. The fate mark and the three-strike dash keep running even without a
 * target, while the other abilities need one. onPhaseChange raises two attributes and shortens
 * most cooldowns, so the next abilities come sooner.
 */
package com.example.custommod.entity.bosses;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class AbyssKnight extends ChaosBoss {

    /**
     * Each cooldown counts down one per AI update and fires once it reaches zero. The starting
     * values stagger the first uses.
     */
    private int parryCd  = 0;
    private int bastionCd = 160, fateCd = 180, abyssCd = 200, shadowCd = 300;
    private int dashCd   = 130;
    /**
     * fateMarked, fateTimer and fateTarget belong together. markFate sets all three, and only the
     * countdown in m_8024_ clears the mark.
     */
    private boolean fateMarked = false;
    private int fateTimer = 0;
    private LivingEntity fateTarget = null;
    /**
     * dashLeft is the number of follow-up strikes still owed. dashInterval is the wait before the
     * next one.
     */
    private int dashLeft = 0, dashInterval = 0;

    public AbyssKnight(EntityType<? extends ChaosBoss> t, Level l) { super(t, l); }

    @Override
    public boolean m_6469_(DamageSource src, float amt) {
        // Parry: blink behind the attacker, counter-strike and take reduced damage. Only on the
        // server: a client calls this on its own copy when its player attacks.
        if (!m_9236_().m_5776_() && parryCd <= 0 && src.m_7639_() instanceof LivingEntity attacker) {
            // The phase-1 cooldown is 60 updates, and 35 in any other phase.
            parryCd = phase == 1 ? 60 : 35;
            double bx = attacker.m_20154_().f_82479_;
            double bz = attacker.m_20154_().f_82481_;
            // The teleport target is the attacker's position minus twice its facing vector, which
            // puts the boss about two blocks behind it.
            m_6021_(attacker.m_20185_() - bx * 2, attacker.m_20186_(), attacker.m_20189_() - bz * 2);
            // With the value 14 from createAttributes, phase 1 gives 14 × 2.8 = 39.2. After
            // onPhaseChange sets it to 17, the result is 17 × 4.0 = 68.
            float counterdmg = (float) m_21133_(Attributes.f_22281_)
                * (phase == 1 ? 2.8f : 4.0f);
            attacker.m_6469_(m_269291_().m_269333_(this), counterdmg);
            attacker.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 1));
            knockback(attacker, 3.0);
            if (m_9236_() instanceof ServerLevel sl)
                sl.m_8767_(ParticleTypes.f_123797_, m_20185_(), m_20186_()+1, m_20189_(), 20, 0.5, 0.3, 0.5, 0.3);
            sound(SoundEvents.f_12347_, 2.0f, 1.3f);
            // The parried hit still goes through super, scaled to 25%, so a 20-point hit lands as
            // 5.
            return super.m_6469_(src, amt * 0.25f);
        }
        return super.m_6469_(src, amt);
    }

    @Override
    protected void m_8024_() {
        LivingEntity target = m_5448_();
        // This decrement comes before the null-target check, so the parry recharges even when the
        // boss has no target.
        if (parryCd > 0) parryCd--;

        // Fate marking countdown (must run even when target is null)
        if (fateMarked && fateTarget != null) {
            fateTimer--;
            // Particles appear only when the remaining count is a multiple of 4, about every
            // fourth update.
            if (fateTimer % 4 == 0 && m_9236_() instanceof ServerLevel sl)
                sl.m_8767_(ParticleTypes.f_123797_, fateTarget.m_20185_(), fateTarget.m_20186_()+2,
                    fateTarget.m_20189_(), 5, 0.3, 0.3, 0.3, 0.2);
            if (fateTimer <= 0) {
                // Phase 1 deals 40 and any other phase 60. The mark is then cleared so that
                // markFate can run again.
                fateTarget.m_6469_(m_269291_().m_269104_(this, this),
                    phase == 1 ? 40f : 60f);
                fateTarget.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0));
                knockback(fateTarget, 4.0);
                if (m_9236_() instanceof ServerLevel sl)
                    sl.m_8767_(ParticleTypes.f_123813_, fateTarget.m_20185_(),
                        fateTarget.m_20186_()+1, fateTarget.m_20189_(), 10, 0.5, 0.5, 0.5, 0.1);
                sound(SoundEvents.f_12313_, 2.0f, 0.4f);
                fateMarked = false; fateTarget = null;
            }
        }

        // Dash burst follow-up strikes
        if (dashLeft > 0 && dashInterval-- <= 0) {
            dashInterval = 8;
            // The target is fetched again here because this block runs before the null-target
            // return below.
            LivingEntity t = m_5448_();
            if (t != null) {
                double bx = t.m_20154_().f_82479_;
                double bz = t.m_20154_().f_82481_;
                // The boss lands 1.5 times the target's facing vector behind it before each
                // strike.
                m_6021_(t.m_20185_() - bx * 1.5, t.m_20186_(), t.m_20189_() - bz * 1.5);
                t.m_6469_(m_269291_().m_269333_(this),
                    (float) m_21133_(Attributes.f_22281_) * 1.5f);
                t.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1));
                if (m_9236_() instanceof ServerLevel sl)
                    sl.m_8767_(ParticleTypes.f_123765_, m_20185_(), m_20186_()+1,
                        m_20189_(), 10, 0.3, 0.3, 0.3, 0.1);
            }
            dashLeft--;
        }

        // Everything after this point needs a target. Cooldowns below do not tick while there is
        // none.
        if (target == null) return;

        // The cooldown still counts down below zero while the health condition is false. The
        // bastion then fires as soon as health drops below 65% of the second value.
        if (bastionCd-- <= 0 && m_21223_() < m_21233_() * 0.65f) {
            darkBastion(); bastionCd = phase == 1 ? 180 : 110;
        }
        // When the cooldown expires during an active mark, it stays expired and fires on the first
        // update after the mark clears.
        if (fateCd-- <= 0 && !fateMarked) {
            markFate(target); fateCd = phase == 1 ? 200 : 120;
        }
        if (abyssCd-- <= 0) {
            abyssPit(target); abyssCd = phase == 1 ? 220 : 140;
        }
        if (shadowCd-- <= 0) {
            shadowGuard(); shadowCd = phase == 1 ? 320 : 200;
        }
        // A new dash starts only once the previous one has used all three strikes.
        if (dashCd-- <= 0 && dashLeft == 0) {
            startDash(); dashCd = phase == 1 ? 130 : 80;
        }
    }

    private void darkBastion() {
        Vec3 look = m_20154_();
        // The steps i = -2…2 rotate the facing vector by -36°, -18°, 0°, 18° and 36°. Each base
        // point lies 3 blocks out along the rotated vector and one block below the boss.
        for (int i = -2; i <= 2; i++) {
            double angle = Math.toRadians(i * 18);
            double dx = look.f_82479_ * Math.cos(angle) - look.f_82481_ * Math.sin(angle);
            double dz = look.f_82479_ * Math.sin(angle) + look.f_82481_ * Math.cos(angle);
            BlockPos base = BlockPos.m_274561_(m_20185_() + dx*3, m_20186_()-1, m_20189_() + dz*3);
            for (int y = 0; y <= 4; y++) {
                BlockPos pos = base.m_6630_(y);
                // Only positions where m_60795_ is true are filled. The stack is five high, with
                // even heights taking one block type and odd heights the other, for at most 25
                // blocks.
                if (m_9236_().m_8055_(pos).m_60795_()) {
                    m_9236_().m_7731_(pos,
                        y % 2 == 0 ? Blocks.f_50730_.m_49966_()
                                   : Blocks.f_50706_.m_49966_(), 3);
                }
            }
        }
        sound(SoundEvents.f_12447_, 2.0f, 0.4f);
    }

    private void markFate(LivingEntity target) {
        fateMarked = true;
        // The effect lasts 5 updates longer than the countdown, so it is still active when the
        // mark resolves.
        fateTimer  = phase == 1 ? 40 : 25;
        fateTarget = target;
        target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, fateTimer+5, 0));
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20186_()+3,
                target.m_20189_(), 20, 0.5, 0.3, 0.5, 0.3);
        sound(SoundEvents.f_12317_, 2.0f, 0.4f);
    }

    private void abyssPit(LivingEntity target) {
        BlockPos center = BlockPos.m_274561_(target.m_20185_(), target.m_20186_()-1, target.m_20189_());
        // The 3×3 column starts one block below the target. It is 5 deep in phase 1, which is 45
        // positions, and 8 deep otherwise, which is 72.
        for (int x = -1; x <= 1; x++)
            for (int z = -1; z <= 1; z++)
                for (int y = 0; y < (phase == 1 ? 5 : 8); y++) {
                    BlockPos pos = center.m_7918_(x, -y, z);
                    // Blocks matching Blocks.f_50752_ are left in place. Every other position is
                    // handed to m_46961_.
                    if (!m_9236_().m_8055_(pos).m_60713_(Blocks.f_50752_))
                        m_9236_().m_46961_(pos, false);
                }
        target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 1));
        sound(SoundEvents.f_12203_, 2.0f, 0.5f);
    }

    private void shadowGuard() {
        int count = phase == 1 ? 3 : 5;
        for (int i = 0; i < count; i++) {
            EnderMan em = EntityType.f_20566_.m_20615_(m_9236_());
            // If creation returns null, that summon is skipped and the loop continues, so fewer
            // than count may appear.
            if (em == null) continue;
            // Each summon is offset on x and z by a random value from f_19796_ scaled by 4, at the
            // boss's own height.
            em.m_7678_(m_20185_() + f_19796_.m_188583_()*4, m_20186_(), m_20189_() + f_19796_.m_188583_()*4, 0,0);
            em.m_21051_(Attributes.f_22276_).m_22100_(phase==1 ? 60 : 90);
            // The value is set to the same 60 or 90 as the f_22276_ base set just above, so the
            // two agree.
            em.m_21153_(phase==1 ? 60f : 90f);
            em.m_21051_(Attributes.f_22281_).m_22100_(phase==1 ? 10 : 15);
            // The effect lasts Integer.MAX_VALUE with ambient and visibility turned off, so it
            // effectively lasts for the summon's lifetime.
            em.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 1, false, false));
            em.m_21530_();
            m_9236_().m_7967_(em);
        }
        sound(SoundEvents.f_11899_, 2.0f, 0.5f);
    }

    private void startDash() {
        // Three strikes are queued. Resetting the interval to 0 makes m_8024_ deliver the first
        // strike on its next update.
        dashLeft = 3; dashInterval = 0;
        sound(SoundEvents.f_11852_, 2.0f, 1.3f);
    }

    @Override
    protected void onPhaseChange() {
        // These lift the attributes from the createAttributes values of 0.27 and 14 to 0.34 and
        // 17. The parry counter and the dash strikes scale with the second value.
        m_21051_(Attributes.f_22279_).m_22100_(0.34);
        m_21051_(Attributes.f_22281_).m_22100_(17);
        // Setting these cooldowns to small values brings the abilities back soon after the phase
        // change. shadowCd is not reset and keeps its current count.
        parryCd = 0; bastionCd = 30; fateCd = 30; abyssCd = 40; dashCd = 30;
    }

    @Override protected String getBossDisplayName() { return "Abyss Knight"; }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 560.0)
            .m_22268_(Attributes.f_22281_, 14.0)
            .m_22268_(Attributes.f_22279_, 0.27)
            .m_22268_(Attributes.f_22284_, 10.0)
            .m_22268_(Attributes.f_22278_, 0.4)
            .m_22268_(Attributes.f_22277_, 38.0);
    }
}
