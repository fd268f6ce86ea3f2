/*
 * Runs a boss whose m_8024_ checks a one-time berserk threshold, advances any running sentence,
 * and then, only with a target, fires crimsonSlash and placeSentence on cooldowns. A sentence is
 * held in sentenceTarget, sentenceTimer, sentenceMaxHP and lastHpWhenSentenced. placeSentence
 * fills that state, m_8024_ counts it down and may cancel it through removeSentence, and
 * executeSentence deals damage from the stored sentenceMaxHP when the timer reaches zero, then
 * clears it. enterBerserk raises base stats and, through berserkActive, multiplies slash damage
 * for the rest of the entity's life.
 */
package com.example.custommod.entity.bosses;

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
import net.minecraft.world.level.Level;

public class CrimsonExecutioner extends ChaosBoss {

    private int sentenceCooldown = 200;
    private int sentenceTimer = 0;
    /**
     * Non-null only between placeSentence and either executeSentence or removeSentence.
     */
    private LivingEntity sentenceTarget = null;
    /**
     * The target's m_21233_ is captured at placement, so execute damage ignores any later change
     * to that value.
     */
    private float sentenceMaxHP = 0;
    private int slashCooldown = 80;
    private boolean berserkActive = false;
    /**
     * The boss's own m_21223_, truncated to int at placement, is the reference for the 40-point
     * cancel check.
     */
    private int lastHpWhenSentenced = 0;

    public CrimsonExecutioner(EntityType<? extends ChaosBoss> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8024_() {
        LivingEntity target = this.m_5448_();

        // Berserk pasivo al 30%
        if (!berserkActive && this.m_21223_() < this.m_21233_() * 0.30f) {
            berserkActive = true;
            enterBerserk();
        }

        // Manejo de sentencia en curso
        if (sentenceTimer > 0) {
            sentenceTimer--;
            // The cancel checks sit inside the ServerLevel test, so on any other level the
            // sentence only counts down.
            if (sentenceTarget != null && this.m_9236_() instanceof ServerLevel sl) {
                // Partículas en el objetivo sentenciado
                sl.m_8767_(
                    net.minecraft.core.particles.ParticleTypes.f_123782_,
                    sentenceTarget.m_20185_(), sentenceTarget.m_20186_() + 2.0, sentenceTarget.m_20189_(),
                    5, 0.3, 0.3, 0.3, 0.05
                );
                // Si el jefe pierde más de 40 HP durante la sentencia, se cancela
                int hpNow = (int) this.m_21223_();
                // With a snapshot of 500, the sentence cancels at 459 or lower (strictly below
                // 460). It also cancels once the target has died or left.
                if (hpNow < (lastHpWhenSentenced - 40) || !sentenceTarget.m_6084_()) {
                    removeSentence(false); // cancelada, el objetivo escapó
                }
            }
            // Reached after the decrement, so a timer of 100 executes on the 100th call after
            // placement. A cancel above nulls sentenceTarget, so a cancelled sentence never
            // executes here.
            if (sentenceTimer == 0 && sentenceTarget != null) {
                executeSentence();
            }
        }

        if (target == null) return;

        if (slashCooldown-- <= 0) {
            crimsonSlash(target);
            slashCooldown = (phase == 1) ? 80 : 50;
        }
        // Short-circuit: sentenceCooldown counts down only while no sentence is running, so the
        // 250 or 160 wait starts after the previous sentence ends.
        if (sentenceTimer <= 0 && sentenceCooldown-- <= 0) {
            placeSentence(target);
            sentenceCooldown = (phase == 1) ? 250 : 160;
        }
    }

    // ─── HABILIDADES ────────────────────────────────────────────────────────────

    private void placeSentence(LivingEntity target) {
        sentenceTarget = target;
        // Set before the effect below, whose duration is the timer plus 10: 110 ticks in phase 1
        // and 80 in phase 2.
        sentenceTimer = (phase == 1) ? 100 : 70;
        sentenceMaxHP = target.m_21233_();
        lastHpWhenSentenced = (int) this.m_21223_();

        // Efecto visual sobre el objetivo mientras dura la sentencia
        target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, sentenceTimer + 10, 0));

        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(
                net.minecraft.core.particles.ParticleTypes.f_123782_,
                target.m_20185_(), target.m_20186_() + 2.0, target.m_20189_(),
                25, 0.5, 0.5, 0.5, 0.2
            );
        }
        this.m_9236_().m_6263_(
            null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
            SoundEvents.f_11880_, SoundSource.HOSTILE, 1.5f, 0.7f
        );
    }

    private void executeSentence() {
        if (sentenceTarget == null) return;
        // Quita (phase==1 ? 35% : 45%) del HP MÁXIMO del objetivo
        float execDmg = sentenceMaxHP * (phase == 1 ? 0.35f : 0.45f);
        // Example: with sentenceMaxHP 20 the target takes 7 in phase 1 or 9 in phase 2, and the
        // boss heals 30% of that, 2.1 or 2.7. The phase is read at execution, not at placement.
        sentenceTarget.m_6469_(this.m_269291_().m_269425_(), execDmg);
        sentenceTarget.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 120, 2));
        this.m_5634_(execDmg * 0.3f);

        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(
                net.minecraft.core.particles.ParticleTypes.f_123782_,
                sentenceTarget.m_20185_(), sentenceTarget.m_20186_() + 1.0, sentenceTarget.m_20189_(),
                50, 1.0, 0.5, 1.0, 0.5
            );
        }
        this.m_9236_().m_6263_(
            null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
            SoundEvents.f_12357_, SoundSource.HOSTILE, 2.0f, 0.5f
        );
        // Clearing the state lets later m_8024_ calls count sentenceCooldown down again.
        sentenceTarget = null;
        sentenceTimer = 0;
    }

    /**
     * Clears the sentence without dealing damage, so neither the countdown nor executeSentence
     * acts on it again.
     */
    private void removeSentence(boolean playerEscaped) {
        sentenceTarget = null;
        sentenceTimer = 0;
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(
                net.minecraft.core.particles.ParticleTypes.f_123796_,
                this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                5, 0.3, 0.3, 0.3, 0.05
            );
        }
    }

    private void crimsonSlash(LivingEntity target) {
        // Example: phase 1 with berserk gives 18 × 1.5 = 27 damage, and the lifesteal heals 27 ×
        // 0.15 = 4.05.
        float dmg = (phase == 1) ? 18.0f : 26.0f;
        if (berserkActive) dmg *= 1.5f;
        // Out of range nothing happens, yet m_8024_ still resets slashCooldown, so a missed slash
        // waits the full cooldown.
        if (this.m_20270_(target) < 4.0) {
            target.m_6469_(this.m_269291_().m_269333_(this), dmg);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 60, 0));
            knockbackTarget(target, 2.0);
            // Lifesteal al jefe
            this.m_5634_(dmg * 0.15f);
            if (this.m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(
                    net.minecraft.core.particles.ParticleTypes.f_123782_,
                    target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(),
                    15, 0.4, 0.4, 0.4, 0.2
                );
            }
            this.m_9236_().m_6263_(
                null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_12313_, SoundSource.HOSTILE, 1.5f, 0.6f
            );
        }
    }

    private void enterBerserk() {
        // These replace base values: f_22281_ becomes 22 even if onPhaseChange had set 18, and a
        // later onPhaseChange sets it back to 18.
        this.m_21051_(Attributes.f_22279_).m_22100_(0.42);
        this.m_21051_(Attributes.f_22281_).m_22100_(22.0);
        // A duration of Integer.MAX_VALUE keeps these effects on for the rest of the fight.
        this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 2, false, false));
        this.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 1, false, false));
        this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, Integer.MAX_VALUE, 1, false, false));
        // Shortened so the boosted slash comes on the 21st call with a target.
        slashCooldown = 20;
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(
                net.minecraft.core.particles.ParticleTypes.f_123782_,
                this.m_20185_(), this.m_20186_() + 2.0, this.m_20189_(),
                50, 1.5, 0.5, 1.5, 0.4
            );
        }
        this.m_9236_().m_6263_(
            null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
            SoundEvents.f_12363_, SoundSource.HOSTILE, 2.0f, 1.2f
        );
    }

    @Override
    protected void onPhaseChange() {
        // Only the attack base changes here; the phase value itself picks the cooldown lengths,
        // the sentence timer and the execute percentage.
        this.m_21051_(Attributes.f_22281_).m_22100_(18.0);
        // sentenceCooldown counts only while no sentence is active, so 30 is a minimum wait, not a
        // fixed one.
        slashCooldown = 20; sentenceCooldown = 30;
    }

    @Override protected String getBossDisplayName() { return "Crimson Executioner"; }

    /**
     * Starting base values for the entity; f_22279_ and f_22281_ are later replaced by berserk and
     * phase changes.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 620.0)
            .m_22268_(Attributes.f_22281_, 14.0)
            .m_22268_(Attributes.f_22279_, 0.27)
            .m_22268_(Attributes.f_22284_, 8.0)
            .m_22268_(Attributes.f_22278_, 0.5)
            .m_22268_(Attributes.f_22277_, 38.0);
    }
}
