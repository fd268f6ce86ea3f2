/*
 * Runs a boss whose m_8024_ drives five abilities from separate tick countdowns while a target
 * exists. They build a block cage around the target with a wither skeleton inside, fire a spread
 * of arrows from the boss, and make every nearby Skeleton fire an arrow. They also summon a ring
 * of skeletons and deal direct damage plus an effect to the target. Each countdown is
 * post-decremented, fires once it reads 0 or less, and resets to a shorter value in phase two.
 * Skeletons made by spawnArmy are Skeleton instances, so later commandAttack calls make them fire
 * too.
 */
package com.example.custommod.entity.bosses;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class BoneHerald extends ChaosBoss {
    // Abilities:
    // - Bone Cage: traps the target in a cage together with a wither skeleton
    // - Arrow Swarm: volley of arrows in fan spray
    // - Command Archers: nearby skeletons fire at the target
    // - Army Summon: summon skeleton horde
    // - Bone Wave: direct damage and a debuff on the target
    private int cageCd = 220, arrowCd = 45, commandCd = 200, armyCd = 300, boneWaveCd = 150;

    public BoneHerald(EntityType<? extends ChaosBoss> type, Level level) { super(type, level); }

    @Override protected String getBossDisplayName() { return "Bone Herald"; }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 230.0)
            .m_22268_(Attributes.f_22281_, 7.0)
            .m_22268_(Attributes.f_22279_, 0.24)
            .m_22268_(Attributes.f_22277_, 45.0);
    }

    @Override protected void m_8024_() {
        LivingEntity target = m_5448_();
        // Returning here pauses every countdown until a target is set.
        if (target == null) return;

        // Starting values differ from the resets: the first cage comes on the 221st tick with a
        // target, and later ones come every 251 ticks in phase one or 161 in phase two. Several
        // abilities can fire in one tick, in the order written.
        if (cageCd-- <= 0) { boneCage(target); cageCd = isPhaseTwo() ? 160 : 250; }
        if (arrowCd-- <= 0) { arrowSwarm(target); arrowCd = isPhaseTwo() ? 25 : 45; }
        if (commandCd-- <= 0) { commandAttack(target); commandCd = isPhaseTwo() ? 120 : 200; }
        if (armyCd-- <= 0) { spawnArmy(); armyCd = isPhaseTwo() ? 200 : 320; }
        if (boneWaveCd-- <= 0) { boneWave(target); boneWaveCd = isPhaseTwo() ? 90 : 150; }
    }

    private void boneCage(LivingEntity target) {
        // Build cage walls around the target
        BlockPos center = BlockPos.m_274561_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                // Only the outer ring of the 5x5 square gets walls, 16 columns from y 0 to 4,
                // which leaves a 3x3 space inside.
                if (Math.abs(x) == 2 || Math.abs(z) == 2) {
                    for (int y = 0; y <= 4; y++) {
                        BlockPos p = center.m_7918_(x, y, z);
                        // Positions whose block state gives false for m_60795_ keep their block;
                        // only the others are set, with flag 3.
                        if (m_9236_().m_8055_(p).m_60795_())
                            m_9236_().m_7731_(p, Blocks.f_50453_.m_49966_(), 3);
                    }
                }
            }
        }
        // Ceiling
        for (int x = -2; x <= 2; x++) {
            // The ceiling at y 5 covers all 25 positions of the 5x5 square, closing the cage over
            // the walls.
            for (int z = -2; z <= 2; z++) {
                BlockPos p = center.m_7918_(x, 5, z);
                if (m_9236_().m_8055_(p).m_60795_())
                    m_9236_().m_7731_(p, Blocks.f_50453_.m_49966_(), 3);
            }
        }
        // Wither skeleton inside cage
        WitherSkeleton ws = EntityType.f_20497_.m_20615_(m_9236_());
        if (ws != null) {
            // The wither skeleton goes in the centre column, one above center's y, inside the
            // walls with the target.
            ws.m_7678_(center.m_123341_()+0.5, center.m_123342_()+1, center.m_123343_()+0.5, 0, 0);
            ws.m_21051_(Attributes.f_22276_).m_22100_(isPhaseTwo() ? 70 : 50);
            ws.m_21153_(isPhaseTwo() ? 70 : 50);
            ws.m_21530_();
            m_9236_().m_7967_(ws);
        }
        target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 50, 0));
        sound(SoundEvents.f_11711_, 2f, 0.4f);
    }

    private void arrowSwarm(LivingEntity target) {
        // Aims from 0.8 of the boss's m_20206_ to 0.5 of the target's and normalizes the result;
        // only x and z are rotated per arrow.
        Vec3 dir = target.m_20182_().m_82520_(0, target.m_20206_()*0.5, 0)
            .m_82546_(m_20182_().m_82520_(0, m_20206_()*0.8, 0)).m_82541_();
        int count = isPhaseTwo() ? 16 : 10;
        for (int i = 0; i < count; i++) {
            // Steps of 20 degrees run from -count/2 upward: 10 arrows span -100 to 80 degrees and
            // 16 span -160 to 140, so the spread leans to the negative side of dir.
            double angle = (i - count/2.0) * Math.toRadians(20);
            double rx = dir.f_82479_ * Math.cos(angle) - dir.f_82481_ * Math.sin(angle);
            // Rotates (x, z) about the vertical axis; at angle 0 an arrow keeps dir's x and z.
            double rz = dir.f_82479_ * Math.sin(angle) + dir.f_82481_ * Math.cos(angle);
            Arrow arr = new Arrow(m_9236_(), this);
            arr.m_7678_(m_20185_(), m_20188_(), m_20189_(), 0, 0);
            // The rotated x and z and the unrotated y go to m_6686_ with 2.2 and 0.6, and m_36781_
            // then gets 8 in phase two or 5 otherwise.
            arr.m_6686_(rx, dir.f_82480_, rz, 2.2f, 0.6f);
            arr.m_36781_(isPhaseTwo() ? 8 : 5);
            m_9236_().m_7967_(arr);
        }
        sound(SoundEvents.f_11847_, 1.5f, 0.8f);
    }

    private void commandAttack(LivingEntity target) {
        // Every Skeleton in the boss's box, grown by 30 on each side, fires, including ones
        // spawnArmy made.
        m_9236_().m_45976_(Skeleton.class, m_20191_().m_82400_(30)).forEach(sk -> {
            Vec3 aim = target.m_20182_().m_82520_(0, target.m_20206_()*0.5, 0)
                .m_82546_(sk.m_20182_().m_82520_(0, sk.m_20206_()*0.8, 0)).m_82541_();
            // The arrow is built with the skeleton, not the boss, as its second argument, and
            // starts at the skeleton's own position.
            Arrow arrow = new Arrow(m_9236_(), sk);
            arrow.m_7678_(sk.m_20185_(), sk.m_20188_(), sk.m_20189_(), 0, 0);
            arrow.m_6686_(aim.f_82479_, aim.f_82480_, aim.f_82481_, 2.5f, 0.2f);
            m_9236_().m_7967_(arrow);
        });
        sound(SoundEvents.f_11847_, 2f, 0.6f);
    }

    private void spawnArmy() {
        int count = isPhaseTwo() ? 8 : 5;
        for (int i = 0; i < count; i++) {
            Skeleton sk = EntityType.f_20524_.m_20615_(m_9236_());
            if (sk != null) {
                // Skeletons sit evenly on a radius-4 circle at the boss's m_20186_: 72 degrees
                // apart for 5, and 45 apart for 8.
                double angle = Math.toRadians(360.0/count * i);
                sk.m_7678_(m_20185_()+Math.cos(angle)*4, m_20186_(), m_20189_()+Math.sin(angle)*4, 0, 0);
                sk.m_21051_(Attributes.f_22276_).m_22100_(isPhaseTwo() ? 60 : 40);
                sk.m_21153_(isPhaseTwo() ? 60 : 40);
                sk.m_21530_();
                m_9236_().m_7967_(sk);
            }
        }
        sound(SoundEvents.f_12423_, 2f, 0.5f);
    }

    private void boneWave(LivingEntity target) {
        // There is no distance check: the target takes 20 or 12 from m_269425_ wherever it is,
        // then gets a 100-tick effect at amplifier 2.
        target.m_6469_(m_269291_().m_269425_(), isPhaseTwo() ? 20 : 12);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2));
        sound(SoundEvents.f_11709_, 2f, 0.5f);
    }
}
