/*
 * Drives a boss whose m_8024_ counts down several separate cooldowns on each call and fires area
 * attacks when they expire. Without a target it still converts ground blocks in a circle beneath
 * itself, gives f_19614_ to nearby entities and calls m_5634_ scaled by how many nearby entities
 * carry that effect. With a target it adds a slam, a spit cloud and a block trap, plus effect
 * copying in phase 2. Melee hits through m_7327_ build infectionStacks that burst at three, and
 * onPhaseChange shortens the cooldowns, which m_8024_ then resets to faster phase-2 lengths.
 */
package com.example.custommod.entity.bosses;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class RottingBehemoth extends ChaosBoss {

    /**
     * Counts melee hits on living entities and stays within 0 to 3; reaching 3 triggers
     * infectionExplosion and resets it to 0.
     */
    private int infectionStacks = 0;
    /**
     * Calls left before one stack decays; each melee hit resets it to 200, and so does each decay
     * check that takes it below zero.
     */
    private int infStackTimer = 200;
    private int slamCd = 75;
    private int spitCd = 130;
    private int swampCd = 40;
    private int healCd = 20;
    /**
     * Counts down only while phase is 2, because the phase test short-circuits before the
     * decrement, so the first pandemic comes 251 calls into phase 2.
     */
    private int pandemicCd = 250;
    private int slimeCd = 110;

    public RottingBehemoth(EntityType<? extends ChaosBoss> type, Level level) { super(type, level); }

    @Override
    protected void m_8024_() {
        LivingEntity target = this.m_5448_();
        // Swamp spread and contact poison
        if (swampCd-- <= 0) {
            // The test reads the value before the decrement, so a cooldown of 40 fires on every
            // 41st call; every cooldown below works the same way.
            swampCd = phase == 1 ? 40 : 22;
            BlockPos center = this.m_20183_();
            int radius = phase == 1 ? 7 : 10;
            for (int x = -radius; x <= radius; x++)
                for (int z = -radius; z <= radius; z++)
                    if (x*x+z*z <= radius*radius) {
                        // Works one block below the boss's position, so only the layer it stands
                        // on changes; each pass moves a block one step along the chain, so
                        // f_50440_ needs two passes to become f_50195_.
                        BlockPos pos = center.m_7918_(x, -1, z);
                        BlockState state = m_9236_().m_8055_(pos);
                        if (state.m_60713_(Blocks.f_50440_) || state.m_60713_(Blocks.f_50493_))
                            m_9236_().m_7731_(pos, Blocks.f_220864_.m_49966_(), 3);
                        else if (state.m_60713_(Blocks.f_220864_))
                            m_9236_().m_7731_(pos, Blocks.f_50195_.m_49966_(), 3);
                        else if (state.m_60713_(Blocks.f_49992_))
                            m_9236_().m_7731_(pos, Blocks.f_50056_.m_49966_(), 3);
                    }
            m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(6))
                .forEach(e -> { if (e != this)
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 60, phase == 1 ? 0 : 1, false, true)); });
        }
        // Self heal from poison
        if (healCd-- <= 0) {
            healCd = 20;
            // Counts living entities other than the boss in the box inflated by 15 that have
            // f_19614_; with 5 of them m_5634_ receives 4.0 and 15 particles are spawned.
            long poisoned = m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(15))
                .stream().filter(e -> e != this && e.m_21023_(MobEffects.f_19614_)).count();
            if (poisoned > 0) {
                this.m_5634_(poisoned * 0.8f);
                if (m_9236_() instanceof ServerLevel sl)
                    sl.m_8767_(ParticleTypes.f_175833_, m_20185_(), m_20186_() + 1, m_20189_(),
                        (int)(poisoned * 3), 0.4, 0.4, 0.4, 0.05);
            }
        }
        // Infection stack decay
        if (infStackTimer-- <= 0 && infectionStacks > 0)
            infectionStacks = Math.max(0, infectionStacks - 1);
        // The decrement above runs on every call even with no stacks, since it is the left
        // operand; once it reaches -1 this resets it, so a stack is lost every 201 calls without a
        // hit.
        if (infStackTimer < 0) infStackTimer = 200;
        // Block spreading, the aura and the count-based m_5634_ call above still run without a
        // target; the attacks below need one.
        if (target == null) return;
        // Plague slam
        if (slamCd-- <= 0 && m_20270_(target) < 6) { plagueSlam(); slamCd = phase == 1 ? 75 : 45; }
        // Toxic spit
        if (spitCd-- <= 0) { spitCloud(target); spitCd = phase == 1 ? 130 : 80; }
        // Slime trap
        if (slimeCd-- <= 0) { slimeTrap(target); slimeCd = phase == 1 ? 110 : 65; }
        // Pandemic P2
        if (phase == 2 && pandemicCd-- <= 0) { pandemic(target); pandemicCd = 220; }
    }

    @Override
    public boolean m_7327_(Entity entity) {
        boolean hit = super.m_7327_(entity);
        if (hit && entity instanceof LivingEntity le) {
            // The amplifier applied equals the new stack count, so successive hits give 1, 2 and
            // 3, and the third also triggers the burst.
            infectionStacks = Math.min(3, infectionStacks + 1);
            infStackTimer = 200;
            le.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, infectionStacks));
            if (infectionStacks >= 3) {
                // The explosion's hit would fall in this hit's invulnerability frames.
                le.f_19802_ = 0;
                infectionExplosion(le);
                // Cleared after the burst so the next hit starts again at one stack.
                infectionStacks = 0;
            }
        }
        return hit;
    }

    /**
     * Centered on the hit entity, not the boss: it leaves a cloud there, damages every living
     * entity within 4.5 of that entity's box except the boss (the hit entity included) and
     * converts a 5 by 5 square of blocks under its feet.
     */
    private void infectionExplosion(LivingEntity infected) {
        AreaEffectCloud cloud = new AreaEffectCloud(m_9236_(),
            (float)infected.m_20185_(), (float)infected.m_20186_(), (float)infected.m_20189_());
        cloud.m_19712_(4.5f); cloud.m_19734_(300);
        cloud.m_19738_(-cloud.m_19743_() / cloud.m_19748_());
        cloud.m_19716_(new MobEffectInstance(MobEffects.f_19614_, 120, 2));
        cloud.m_19716_(new MobEffectInstance(MobEffects.f_19615_, 60, 0));
        m_9236_().m_7967_(cloud);
        m_9236_().m_45976_(LivingEntity.class, infected.m_20191_().m_82400_(4.5))
            .forEach(e -> { if (e != this) { e.m_6469_(m_269291_().m_269425_(), 14f);
                e.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 120, 2)); } });
        // m_274561_ builds the position from the entity's double coordinates one block below its
        // feet, and the loop covers the 25 positions around it; blocks matching f_50752_ are left
        // unchanged.
        BlockPos epicenterPos = BlockPos.m_274561_(infected.m_20185_(), infected.m_20186_() - 1, infected.m_20189_());
        for (int x = -2; x <= 2; x++)
            for (int z = -2; z <= 2; z++) {
                BlockPos pos = epicenterPos.m_7918_(x, 0, z);
                if (m_9236_().m_8055_(pos).m_280296_() && !m_9236_().m_8055_(pos).m_60713_(Blocks.f_50752_))
                    m_9236_().m_7731_(pos, Blocks.f_220864_.m_49966_(), 3);
            }
        sound(SoundEvents.f_12470_, 2f, 0.4f);
    }

    private void plagueSlam() {
        // Fires only when the target is within 6 blocks, but in phase 2 the area grows to 9, so
        // entities beyond the trigger range are hit too.
        m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(phase == 1 ? 6 : 9))
            .forEach(e -> {
                if (e == this) return;
                e.m_6469_(m_269291_().m_269333_(this), phase == 1 ? 24f : 35f);
                // The extra m_5997_ call adds 0.8 upward on top of the knockback.
                knockback(e, 2.5); e.m_5997_(0, 0.8, 0);
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 2));
            });
        AreaEffectCloud cloud = new AreaEffectCloud(m_9236_(), (float)m_20185_(), (float)m_20186_(), (float)m_20189_());
        cloud.m_19712_(4f); cloud.m_19734_(200);
        cloud.m_19738_(-cloud.m_19743_() / cloud.m_19748_());
        cloud.m_19716_(new MobEffectInstance(MobEffects.f_19614_, 80, 1));
        m_9236_().m_7967_(cloud);
        // destroySphere is inherited; it gets the boss's own block position and radius 2.
        destroySphere(m_20183_(), 2, false);
        sound(SoundEvents.f_12357_, 2f, 0.4f);
    }

    /**
     * Damages the target directly when cast, apart from the cloud placed at its position, so the
     * hit lands even if the target leaves the cloud at once.
     */
    private void spitCloud(LivingEntity target) {
        AreaEffectCloud cloud = new AreaEffectCloud(m_9236_(),
            (float)target.m_20185_(), (float)target.m_20186_(), (float)target.m_20189_());
        cloud.m_19712_(3.5f); cloud.m_19734_(240);
        cloud.m_19738_(-cloud.m_19743_() / cloud.m_19748_());
        cloud.m_19716_(new MobEffectInstance(MobEffects.f_19614_, 160, 2));
        cloud.m_19716_(new MobEffectInstance(MobEffects.f_19615_, 80, 0));
        cloud.m_19716_(new MobEffectInstance(MobEffects.f_19597_, 120, 1));
        m_9236_().m_7967_(cloud);
        target.m_6469_(m_269291_().m_269425_(), phase == 1 ? 12f : 18f);
        BlockPos targetPos = BlockPos.m_274561_(target.m_20185_(), target.m_20186_() - 1, target.m_20189_());
        for (int x = -2; x <= 2; x++)
            for (int z = -2; z <= 2; z++) {
                BlockPos pos = targetPos.m_7918_(x, 0, z);
                if (m_9236_().m_8055_(pos).m_280296_() && !m_9236_().m_8055_(pos).m_60713_(Blocks.f_50752_))
                    m_9236_().m_7731_(pos, Blocks.f_220864_.m_49966_(), 3);
            }
        sound(SoundEvents.f_12436_, 2f, 0.5f);
    }

    private void slimeTrap(LivingEntity target) {
        // One below the feet plus the +1 offset below gives the feet layer, so the 3 by 3 square
        // includes the target's own block; only positions where m_60795_ holds are filled.
        BlockPos center = BlockPos.m_274561_(target.m_20185_(), target.m_20186_() - 1, target.m_20189_());
        for (int x = -1; x <= 1; x++)
            for (int z = -1; z <= 1; z++) {
                BlockPos pos = center.m_7918_(x, 1, z);
                if (m_9236_().m_8055_(pos).m_60795_())
                    m_9236_().m_7731_(pos, Blocks.f_50374_.m_49966_(), 3);
            }
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 120, 3));
        target.m_6469_(m_269291_().m_269425_(), phase == 1 ? 8f : 14f);
        sound(SoundEvents.f_12384_, 2f, 0.5f);
    }

    private void pandemic(LivingEntity target) {
        // Snapshots the target's active effects, minus two excluded types, before spreading them;
        // f_19605_ is also the effect the boss gives itself in onPhaseChange.
        List<MobEffectInstance> effects = target.m_21220_().stream()
            .filter(e -> e.m_19544_() != MobEffects.f_19605_ && e.m_19544_() != MobEffects.f_19600_)
            .toList();
        m_9236_().m_45976_(LivingEntity.class, target.m_20191_().m_82400_(12))
            .forEach(e -> { if (e == this || e == target) return;
                // Each receiver gets a new instance built only from type, duration and amplifier,
                // so no instance is shared with the target; the boss and the target are skipped.
                effects.forEach(eff -> e.m_7292_(new MobEffectInstance(eff.m_19544_(), eff.m_19557_(), eff.m_19564_()))); });
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_175833_, target.m_20185_(), target.m_20186_() + 2, target.m_20189_(),
                50, 3, 1, 3, 0.15);
        sound(SoundEvents.f_11862_, 2f, 0.4f);
    }

    @Override
    protected void onPhaseChange() {
        // Sets the base value of f_22279_ to 0.28, up from the 0.22 set in createAttributes.
        this.m_21051_(Attributes.f_22279_).m_22100_(0.28);
        // Integer.MAX_VALUE as duration keeps the effect for the rest of the fight.
        this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, Integer.MAX_VALUE, 0, false, false));
        // Short values make the first phase-2 attacks come quickly; after firing, each resets to
        // its phase-2 length in m_8024_, while pandemicCd keeps its own count.
        slamCd = 20; spitCd = 30; swampCd = 5; slimeCd = 20;
    }

    @Override protected String getBossDisplayName() { return "Rotting Behemoth"; }
    /**
     * Base attribute values layered onto Monster.m_33035_; the f_22279_ value here is the one
     * onPhaseChange later raises.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 340D).m_22268_(Attributes.f_22281_, 12D)
            .m_22268_(Attributes.f_22279_, 0.22D).m_22268_(Attributes.f_22284_, 6D)
            .m_22268_(Attributes.f_22278_, 0.75D).m_22268_(Attributes.f_22277_, 34D);
    }
}
