/*
 * Defines a boss that builds a circular arena the first time it has a target, then runs four
 * separate tick countdowns from m_8024_: absorb, roar, devastation and a three-step attack
 * pattern. Below 10% of maximum health it enters a one-time 120-tick immortal state. In that state
 * the m_6469_ override refuses all damage and m_8024_ only heals and shows particles. Every
 * countdown pauses then, because the method returns before it decrements them. When isPhaseTwo
 * reports true, the absorb, roar and pattern intervals are shorter.
 */
package com.example.custommod.entity.bosses;

import com.example.custommod.mechanics.BlockBreaker;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class HollowKing extends ChaosBoss {
    /**
     * patternIndex cycles through 0, 1 and 2 and picks the branch in executeAttackPattern; the
     * countdown fields hold the ticks left until each ability fires again.
     */
    private int patternCd = 100; private int patternIndex = 0;
    private int roarCd = 300;
    private int absorbCd = 200;
    private int devCd = 400;
    private boolean arenaBuilt = false;
    private boolean lastStandTriggered = false;
    /**
     * immortalUsed makes the immortal state happen only once, immortalActive gates both damage and
     * the AI, and immortalTimer counts the ticks left.
     */
    private boolean immortalUsed = false;
    private boolean immortalActive = false;
    private int immortalTimer = 0;

    public HollowKing(EntityType<? extends ChaosBoss> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_6469_(DamageSource src, float dmg) {
        // Returning false without calling super drops every hit while immortal.
        if (immortalActive) {
            return false;
        }
        return super.m_6469_(src, dmg);
    }

    @Override
    protected void m_8024_() {
        LivingEntity target = m_5448_();
        // arenaBuilt is set before generating, so the arena is built once, centered wherever the
        // boss stands when m_5448_ first returns a target.
        if (!arenaBuilt && target != null) {
            arenaBuilt = true;
            generateArena();
        }

        if (immortalActive) {
            // Each immortal tick heals 1.5, so the 120-tick window restores up to 180 health; when
            // the timer reaches 0 the flag clears and a sound plays.
            immortalTimer--;
            this.m_5634_(1.5f);
            if (m_9236_() instanceof ServerLevel sl) sl.m_8767_(ParticleTypes.f_123789_, m_20185_(), m_20186_()+1, m_20189_(), 10, 1, 1, 1, 0.1);
            if (immortalTimer <= 0) {
                immortalActive = false;
                m_5496_(SoundEvents.f_11738_, 2.0f, 0.5f);
            }
            return; // While immortal: only heal, no attacks
        }

        // This check comes after the immortal block, so the state starts this tick but its timer
        // first counts down next tick, and the rest of this tick still runs. With 900 maximum
        // health the trigger is below 90.
        if (!immortalUsed && m_21223_() < m_21233_() * 0.10f) {
            immortalUsed = true;
            immortalActive = true;
            immortalTimer = 120;
            m_5496_(SoundEvents.f_11895_, 5.0f, 0.5f);
            m_7292_(new MobEffectInstance(MobEffects.f_19597_, 120, 10));
        }

        if (target == null) return;

        // Each check compares the value before decrementing, so a countdown of 200 fires on the
        // 201st call; immortal ticks do not advance these.
        if (absorbCd-- <= 0) { performAbsorb(target); absorbCd = isPhaseTwo() ? 120 : 200; }
        if (roarCd-- <= 0) { performVoidRoar(target); roarCd = isPhaseTwo() ? 200 : 300; }
        if (devCd-- <= 0) { performDevastation(); devCd = 450; }

        if (patternCd-- <= 0) {
            executeAttackPattern(target);
            // The index advances after the attack, so the order is strike, lightning, guards, then
            // strike again.
            patternIndex = (patternIndex+1) % 3;
            patternCd = isPhaseTwo() ? 60 : 120;
        }

        if (f_19797_ % 5 == 0 && m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123799_, m_20185_(), m_20186_()+1, m_20189_(), 5, 2, 1, 2, 0.02);
        }
    }

    private void generateArena() {
        // Every column at most 20 from the center gets a floor block one below the center's level.
        // Columns 19 to 20 away also get six wall blocks, from the center's level upward. For
        // example, (14, 13) is about 19.1 away and gets a wall, while (13, 13), about 18.4 away,
        // gets only floor.
        BlockPos center = m_20183_(); int r = 20;
        m_5496_(SoundEvents.f_11894_, 3.0f, 0.5f);
        for(int x = -r; x <= r; x++) {
            for(int z = -r; z <= r; z++) {
                double dist = Math.sqrt(x*x + z*z);
                if (dist <= r) {
                    BlockPos p = center.m_7918_(x, -1, z);
                    m_9236_().m_7731_(p, Blocks.f_50443_.m_49966_(), 3);
                    if (dist >= r - 1) {
                        for(int y = 0; y < 6; y++) m_9236_().m_7731_(p.m_6630_(y+1), Blocks.f_50080_.m_49966_(), 3);
                    }
                }
            }
        }
    }

    private void performAbsorb(LivingEntity target) {
        // Effect types are gathered first and removed afterwards, which keeps m_21195_ out of the
        // loop over m_21220_. All of the boss's effects are removed, including ones it gave
        // itself. With 3 effects the target takes 18 and the boss heals 15; with none, nothing
        // happens.
        List<MobEffect> effectsToRemove = new ArrayList<>();
        for (MobEffectInstance instance : m_21220_()) {
            effectsToRemove.add(instance.m_19544_());
        }

        if (!effectsToRemove.isEmpty()) {
            int count = effectsToRemove.size();
            effectsToRemove.forEach(this::m_21195_);
            target.m_6469_(m_269291_().m_269425_(), count * 6.0f);
            m_5634_(count * 5.0f);
            m_5496_(SoundEvents.f_11851_, 2, 0.5f);
            if (m_9236_() instanceof ServerLevel sl) sl.m_8767_(ParticleTypes.f_235898_, m_20185_(), m_20186_()+2, m_20189_(), 30, 1, 1, 1, 0.1);
        }
    }

    private void executeAttackPattern(LivingEntity target) {
        // Index 0 is a direct 20-damage strike with knockback 4 and a 100-tick effect.
        if (patternIndex == 0) {
            m_5496_(SoundEvents.f_12558_, 2.0f, 0.5f);
            target.m_6469_(m_269291_().m_269104_(this, this), 20.0f);
            knockbackTarget(target, 4.0);
            target.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0));
        } else if (patternIndex == 1) {
            m_5496_(SoundEvents.f_12090_, 2.0f, 0.5f);
            if (m_9236_() instanceof ServerLevel sl) {
                // Spawns five bolts, or eight in phase two. Each is offset by m_188503_(9) - 4 on
                // x and z, so results 0 to 8 give offsets from -4 to 4 around the target.
                for(int i=0; i<(isPhaseTwo()?8:5); i++) {
                    LightningBolt bolt = EntityType.f_20465_.m_20615_(sl);
                    if (bolt != null) {
                        bolt.m_6027_(target.m_20185_()+f_19796_.m_188503_(9)-4, target.m_20186_(), target.m_20189_()+f_19796_.m_188503_(9)-4);
                        sl.m_7967_(bolt);
                    }
                }
            }
        } else {
            m_5496_(SoundEvents.f_12616_, 2.0f, 0.5f);
            if (m_9236_() instanceof ServerLevel sl) {
                for(int i=0; i<3; i++) {
                    Zombie guard = EntityType.f_20501_.m_20615_(sl);
                    if (guard != null) {
                        // Guards spawn at the boss's height with offsets of -2 to 2. The health
                        // attribute is raised to 60 before m_21153_ so that the 60 fits under the
                        // new maximum.
                        guard.m_7678_(m_20185_()+f_19796_.m_188503_(5)-2, m_20186_(), m_20189_()+f_19796_.m_188503_(5)-2, 0, 0);
                        guard.m_21051_(Attributes.f_22276_).m_22100_(60.0);
                        guard.m_21153_(60.0f);
                        guard.m_21530_();
                        sl.m_7967_(guard);
                    }
                }
            }
        }
    }

    private void performVoidRoar(LivingEntity target) {
        m_5496_(SoundEvents.f_11894_, 3.0f, 0.5f);
        // Applies three effects to the target only, lasting 160, 100 and 120 ticks at amplifiers
        // 1, 0 and 3; nothing is damaged directly.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 160, 1));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 120, 3));
    }

    private void performDevastation() {
        m_5496_(SoundEvents.f_11891_, 2.0f, 0.5f);
        if (m_9236_() instanceof ServerLevel sl) {
            // The particle burst and BlockBreaker, radius 10 around the boss's block position, run
            // only on a ServerLevel, while aoeHurt is called on any level.
            sl.m_8767_(ParticleTypes.f_123812_, m_20185_(), m_20186_()+1, m_20189_(), 10, 4, 4, 4, 0);
            BlockBreaker.breakBlocksInRadius(m_9236_(), m_20183_(), 10);
        }
        aoeHurt(12.0, 25.0f, "devastation");
    }

    @Override protected String getBossDisplayName() { return "Hollow King"; }
    public static AttributeSupplier.Builder createAttributes() {
        // The 900 health set here is the base for the 10% immortal trigger in m_8024_.
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 900.0).m_22268_(Attributes.f_22281_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.28).m_22268_(Attributes.f_22284_, 20.0).m_22268_(Attributes.f_22278_, 1.0);
    }
}
