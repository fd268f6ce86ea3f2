package com.example.custommod.entity.bosses;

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
import net.minecraft.world.level.Level;

/**
 * The Night Prowler
 *
 * Cycles between visible and invisible. Attacks landed while invisible deal
 * bonus damage and apply poison and darkness. Periodically starts a hunt:
 * turns invisible and teleports behind the target for a burst of strikes
 * (3 in phase 1, 5 in phase 2). A sound cue plays when a hunt begins.
 *
 * Phase 2: shorter visible windows, longer invisibility, faster hunts, and
 * decoy sounds played away from the target while invisible.
 */
public class NightProwler extends ChaosBoss {

    // ── State ────────────────────────────────────────────────────────────────
    private int visibleTimer = 60; // timer visible <-> invisible
    /**
     * Counts down only while invisible. Every becomeInvisible call refills it, so a hunt always
     * starts with a full invisibility window.
     */
    private int invisTimer = 0;
    private boolean isInvisible = false;
    private int huntCooldown = 600;
    private int huntStrikesLeft = 0;
    private int huntTimer = 0;
    /**
     * Starts at 0, so the first phase 2 call while invisible plays a decoy at once.
     */
    private int decoyTimer = 0;

    public NightProwler(EntityType<? extends ChaosBoss> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8024_() {
        LivingEntity target = m_5448_();

        // Perform hunt strikes
        if (huntStrikesLeft > 0 && huntTimer-- <= 0) {
            // The post-decrement fires a strike one call after huntTimer reaches 0. The lead of 5
            // gives the first strike on the 6th call, and a reset to 20 spaces strikes 21 calls
            // apart. Strikes are used up even when the target is null.
            if (target != null)
                performHuntStrike(target);
            huntStrikesLeft--;
            // Three phase 1 strikes take 6 + 21 + 21 = 48 calls, inside the 100-call invisibility
            // that startHunt sets. Five phase 2 strikes take 6 + 4 × 13 = 58 of 140.
            huntTimer = phase == 1 ? 20 : 12;
            // Only a strike call returns early. Between strikes the visibility cycle, decoys and
            // hunt cooldown keep running.
            return;
        }

        // Visibility cycle
        if (isInvisible) {
            invisTimer--;
            if (invisTimer <= 0)
                becomeVisible();
        } else {
            visibleTimer--;
            if (visibleTimer <= 0)
                becomeInvisible();
        }

        // Phase 2 decoy sounds
        if (phase == 2 && isInvisible && decoyTimer-- <= 0) {
            // The && stops before the decrement unless in phase 2 and invisible, so this countdown
            // pauses while visible. The next decoy comes 81 invisible calls later.
            decoyTimer = 80;
            createDecoySound();
        }

        // With no target the hunt cooldown stops counting, but the visibility cycle above has
        // already run.
        if (target == null)
            return;

        if (huntCooldown-- <= 0 && huntStrikesLeft == 0) {
            startHunt(target);
            huntCooldown = phase == 1 ? 600 : 380;
        }
    }

    @Override
    public boolean m_7327_(Entity entity) {
        boolean hit = super.m_7327_(entity);
        // isInvisible is read after the normal attack, so only hits that landed get the bonus. The
        // bonus is a second, separate damage call of attack × (bonus − 1). With attack 12, phase 1
        // adds 6 and phase 2 adds 12. The melee hit's invulnerability frames, which would swallow
        // it, are cleared first.
        if (hit && entity instanceof LivingEntity le && isInvisible) {
            // Surprise attack while invisible — bonus damage
            float bonus = phase == 1 ? 1.5f : 2.0f;
            le.f_19802_ = 0;
            le.m_6469_(m_269291_().m_269425_(),
                    (float) m_21133_(Attributes.f_22281_) * (bonus - 1.0f));
            le.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 80, 1)); // poison
            le.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60, 0)); // darkness
            if (m_9236_() instanceof ServerLevel sl)
                sl.m_8767_(ParticleTypes.f_123765_,
                        le.m_20185_(), le.m_20186_() + 1, le.m_20189_(),
                        10, 0.5, 0.3, 0.5, 0.1);
        }
        return hit;
    }

    private void becomeInvisible() {
        isInvisible = true;
        // The effect runs 10 ticks past invisTimer, so the model stays transparent until
        // becomeVisible removes it.
        invisTimer = phase == 1 ? 100 : 140;
        // Apply invisibility effect so the model goes transparent
        m_7292_(new MobEffectInstance(MobEffects.f_19609_,
                invisTimer + 10, 0, false, false));
        // Particle burst
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123796_,
                    m_20185_(), m_20186_() + 1, m_20189_(),
                    10, 0.5, 0.5, 0.5, 0.05);
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_11852_, SoundSource.HOSTILE, 0.5f, 1.5f);
    }

    private void becomeVisible() {
        isInvisible = false;
        visibleTimer = phase == 1 ? 60 : 40;
        m_21195_(MobEffects.f_19609_); // remove invisibility effect

        // Reappear flash
        if (m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123765_, m_20185_(), m_20186_() + 1, m_20189_(),
                    15, 0.5, 0.5, 0.5, 0.1);
        }
    }

    private void startHunt(LivingEntity target) {
        huntStrikesLeft = phase == 1 ? 3 : 5;
        huntTimer = 5;
        // Runs even when already invisible, which refills invisTimer and replays the particles and
        // sound.
        becomeInvisible(); // hunt from invisible
        // Sound cue for the hunt
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_11850_, SoundSource.HOSTILE, 1.5f, 1.0f);
    }

    private void performHuntStrike(LivingEntity target) {
        // Move to just behind target
        double dx = target.m_20154_().f_82479_, dz = target.m_20154_().f_82481_;
        // Only the x and z parts of the vector are used, doubled, and the prowler takes the
        // target's exact height.
        m_6021_(target.m_20185_() - dx * 2, target.m_20186_(), target.m_20189_() - dz * 2);

        // Damage needs the prowler within 3 after the move. With attack 12 a strike deals 21.6 in
        // phase 1 and 26.4 in phase 2.
        if (m_20270_(target) < 3.0) {
            float dmg = (float) (m_21133_(Attributes.f_22281_)
                    * (phase == 1 ? 1.8 : 2.2));
            target.m_6469_(m_269291_().m_269333_(this), dmg);
            target.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 40, 0));
        }

        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123765_,
                    m_20185_(), m_20186_() + 1, m_20189_(),
                    8, 0.3, 0.3, 0.3, 0.1);

        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0f, 1.2f);
    }

    private void createDecoySound() {
        // Play a sound on the far side, away from the target, to mislead the player
        LivingEntity target = m_5448_();
        if (target == null)
            return;

        // The decoy lies 8 blocks from the prowler on the side away from the target, at the
        // prowler's height. A target 4 east gives len 4 and a decoy 8 west.
        double dx = target.m_20185_() - m_20185_();
        double dz = target.m_20189_() - m_20189_();
        double len = Math.sqrt(dx * dx + dz * dz);
        double decoyX = m_20185_() - (dx / len) * 8;
        double decoyZ = m_20189_() - (dz / len) * 8;

        m_9236_().m_6263_(null, decoyX, m_20186_(), decoyZ,
                SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0f, 0.8f);
    }

    @Override
    protected void onPhaseChange() {
        m_21051_(Attributes.f_22279_).m_22100_(0.30);
        // The first hunt comes 101 calls later, counted only while there is a target, since the
        // countdown fires one call after reaching 0.
        huntCooldown = 100; // hunt soon after phase change
        becomeInvisible();
    }

    @Override
    protected String getBossDisplayName() {
        return "Night Prowler";
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 280.0)
                .m_22268_(Attributes.f_22281_, 12.0)
                .m_22268_(Attributes.f_22279_, 0.27)
                .m_22268_(Attributes.f_22277_, 45.0);
    }
}
