/*
 * Runs a summoner boss that spawns zombies and later counts any Zombie near it, whether or not it
 * spawned them. m_8024_ first runs tryResurrect on its own cooldown, then applies an effect to
 * itself while any Zombie is within 25. With a target, it counts down the wave, command and
 * phase-2 apocalypse cooldowns. minionCount links the methods: spawnZombieWave raises it per
 * spawn, and tryResurrect compares it to a fresh count to spot losses before overwriting it.
 * resurrectionsLeft limits revivals, and apocalypse restores them up to 5.
 */
package com.example.custommod.entity.bosses;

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
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

// Summoner boss commanding a zombie horde.
//   Resurrect               : revives a fallen minion at half health (limited uses)
//   Zombie Wave             : summons 3 (phase 1) or 5 (phase 2) zombies
//   Conductor's Command     : buffs nearby zombies and flings them at the target
//   Apocalypse (phase 2)    : buffs and heals the horde, summons 5 zombies, restores revives
//   Passive: resistance while zombies are nearby
public class GraveConductor extends ChaosBoss {
    /**
     * The resurrect counter ticks even without a target; the other three only tick when a target
     * exists.
     */
    private int waveCooldown, conductCooldown, resurrectCooldown, apocalypseCooldown;
    private int resurrectionsLeft = 5; // finite revivals per fight
    /**
     * This is the expected zombie count. spawnZombieWave increments it with no range check, while
     * tryResurrect replaces it with a count taken within 20.
     */
    private int minionCount = 0;

    public GraveConductor(EntityType<? extends ChaosBoss> t, Level l) {
        super(t, l);
        this.waveCooldown       = 140;
        this.conductCooldown    = 220;
        this.resurrectCooldown  = 80;
        this.apocalypseCooldown = 400;
    }

    @Override
    protected void m_8024_() {
        LivingEntity target = m_5448_();

        // Passive 1: resurrect on death
        if (resurrectCooldown-- <= 0 && resurrectionsLeft > 0) {
            // resurrectCooldown-- runs before the resurrectionsLeft test, so it keeps going
            // negative while no revives remain. Once apocalypse restores revives, an attempt
            // follows on the next call.
            resurrectCooldown = 80;
            tryResurrect();
        }

        // Passive 2: protected while the horde is near
        int currentMinions = m_9236_().m_45976_(Zombie.class,
                m_20191_().m_82400_(25)).size();
        if (currentMinions > 0) {
            // The effect lasts only 30 ticks but is reapplied every call while any Zombie is
            // within 25, so it lapses shortly after the horde leaves.
            m_7292_(new MobEffectInstance(MobEffects.f_19606_, 30, 0, false, false)); // resistance inside horde
        }

        if (target == null) return;

        if (waveCooldown-- <= 0) {
            spawnZombieWave(phase == 1 ? 3 : 5);
            waveCooldown = phase == 1 ? 140 : 100;
        }
        if (conductCooldown-- <= 0) {
            conductAttack(target);
            conductCooldown = phase == 1 ? 240 : 160;
        }
        if (phase == 2 && apocalypseCooldown-- <= 0) {
            apocalypse();
            apocalypseCooldown = 500;
        }
    }

    private void tryResurrect() {
        // If minions fell since the last check, revive one at half health
        int currentMinions = m_9236_().m_45976_(Zombie.class, m_20191_().m_82400_(20)).size();
        // Example: minionCount is 5 after a wave and 3 zombies are now within 20. One zombie is
        // revived and minionCount becomes 3. The next count of 4 is not below 3, so the second
        // loss is never revived. A zombie walking beyond 20 also counts as a loss.
        if (currentMinions < minionCount && resurrectionsLeft > 0) {
            Zombie revived = EntityType.f_20501_.m_20615_(m_9236_());
            // Returning here skips the minionCount update at the end, so the same shortfall is
            // tested again on the next attempt.
            if (revived == null) return;
            revived.m_7678_(m_20185_() + f_19796_.m_188583_() * 4,
                    m_20186_(), m_20189_() + f_19796_.m_188583_() * 4, 0, 0);
            revived.m_21051_(Attributes.f_22276_).m_22100_(40);
            revived.m_21153_(20f); // half of 40
            revived.m_21051_(Attributes.f_22281_).m_22100_(6.0);
            revived.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 0, false, false));
            revived.m_21530_();
            m_9236_().m_7967_(revived);
            // Decremented only after the zombie has been added, so a null from m_20615_ uses up no
            // revive.
            resurrectionsLeft--;
            if (m_9236_() instanceof ServerLevel sl)
                sl.m_8767_(ParticleTypes.f_123746_, revived.m_20185_(), revived.m_20186_()+1,
                        revived.m_20189_(), 15, 0.5,0.5,0.5, 0.15);
            m_9236_().m_6263_(null, revived.m_20185_(), revived.m_20186_(), revived.m_20189_(),
                    SoundEvents.f_12598_, SoundSource.HOSTILE, 1f, 0.5f);
        }
        minionCount = currentMinions;
    }

    /**
     * A null from m_20615_ skips that slot without retrying, so a wave can be smaller than count.
     * minionCount only grows for zombies actually added.
     */
    private void spawnZombieWave(int count) {
        for (int i = 0; i < count; i++) {
            Zombie z = EntityType.f_20501_.m_20615_(m_9236_());
            if (z == null) continue;
            z.m_7678_(m_20185_() + f_19796_.m_188583_() * 4, m_20186_(),
                    m_20189_() + f_19796_.m_188583_() * 4, 0, 0);
            // Phase 1 gives 40 and 5.0, phase 2 gives 60 and 8.0. The phase is read at spawn time,
            // so zombies from earlier waves keep their original values.
            z.m_21051_(Attributes.f_22276_).m_22100_(phase == 1 ? 40 : 60);
            z.m_21153_(phase == 1 ? 40f : 60f);
            z.m_21051_(Attributes.f_22281_).m_22100_(phase == 1 ? 5.0 : 8.0);
            z.m_21051_(Attributes.f_22279_).m_22100_(0.32);
            z.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 0, false, false));
            z.m_21530_();
            m_9236_().m_7967_(z);
            minionCount++;
        }
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123746_, m_20185_(), m_20186_()+2, m_20189_(), 20, 1,0.5,1, 0.2);
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_11862_, SoundSource.HOSTILE, 1.5f, 0.6f);
    }

    private void conductAttack(LivingEntity target) {
        // Conductor's Command — speed III + strength II on all zombies 5 s
        m_9236_().m_45976_(Zombie.class, m_20191_().m_82400_(20)).forEach(z -> {
            z.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 2, false, false));
            z.m_7292_(new MobEffectInstance(MobEffects.f_19600_,  100, 1, false, false));
            // Direct charge at target (+0.8 toward player)
            double dx = target.m_20185_() - z.m_20185_();
            double dz = target.m_20189_() - z.m_20189_();
            double len = Math.sqrt(dx*dx+dz*dz);
            if (len > 0) z.m_5997_(dx/len*0.8, 0.1, dz/len*0.8);
        });
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123797_, m_20185_(), m_20186_()+2, m_20189_(), 25, 1.5,0.5,1.5, 0.3);
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_12363_, SoundSource.HOSTILE, 2f, 0.7f);
    }

    private void apocalypse() {
        // Grant all zombies Strength III + Speed II + Resistance I for 20 s, restore up to 3 revives
        m_9236_().m_45976_(Zombie.class, m_20191_().m_82400_(40)).forEach(z -> {
            z.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 400, 2, false, false));
            z.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 400, 1, false, false));
            z.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 400, 0, false, false));
            z.m_5634_(z.m_21233_() * 0.5f); // instant heal 50%
        });
        spawnZombieWave(5);
        // Adds 3 revives without exceeding 5: 4 becomes 5 and 0 becomes 3.
        resurrectionsLeft = Math.min(resurrectionsLeft + 3, 5);
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123746_, m_20185_(), m_20186_()+3, m_20189_(), 60, 3,1,3, 0.3);
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_11894_, SoundSource.HOSTILE, 2f, 0.5f);
    }

    @Override
    protected void onPhaseChange() {
        m_21051_(Attributes.f_22279_).m_22100_(0.27); // faster in phase 2
        // In phase 1, apocalypseCooldown never decrements because phase == 2 is tested first.
        // Without this reset, phase 2 would wait the full 401 targeted calls instead of 101; waves
        // now follow after 21 and commands after 41.
        waveCooldown = 20; conductCooldown = 40; apocalypseCooldown = 100;
    }

    @Override protected String getBossDisplayName() { return "Grave Conductor"; }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 420.0)
                .m_22268_(Attributes.f_22281_, 10.0)
                .m_22268_(Attributes.f_22279_, 0.24)
                .m_22268_(Attributes.f_22284_, 6.0)
                .m_22268_(Attributes.f_22277_, 45.0);
    }
}
