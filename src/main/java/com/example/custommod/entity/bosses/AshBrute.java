/*
 * AshBrute is a ChaosBoss whose m_8024_ override runs a set of timed attacks as a small state
 * machine. Each call first checks the one-time berserk threshold and may lay a trail block. After
 * that, an active meteor flight, charge wind-up or charge run takes the whole call and returns
 * early, so no other attack starts or counts down meanwhile. Otherwise a built volcano fires at
 * the target, and four countdowns (charge, meteor, volcano, ash wave) launch their attacks at zero
 * and reload with smaller values outside phase 1. Fields such as ctX/ctZ, mX/mY/mZ and volcanoPos
 * carry a point from the method that starts an attack to the calls that finish it.
 */
package com.example.custommod.entity.bosses;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class AshBrute extends ChaosBoss {

    public AshBrute(EntityType<? extends ChaosBoss> type, Level level) {
        super(type, level);
    }

    /**
     * While above zero, each call spends one unit of wind-up and returns early; reaching zero
     * switches to the charge run.
     */
    private int chargeWindup = 0;
    /**
     * Starting values set when the first attack of each kind can happen; onPhaseChange overwrites
     * them.
     */
    private int chargeCd = 130;
    private boolean charging = false;
    private int chargeTimer = 0;
    /**
     * The target's horizontal position, captured when the wind-up starts; the charge heads for
     * this fixed point, not for the moving target.
     */
    private double ctX, ctZ;

    private int meteorCd = 220;
    private boolean inAir = false;
    private int airTimer = 0;
    /**
     * The target's position captured by startMeteor; the flight steers toward it until
     * meteorImpact.
     */
    private double mX, mY, mZ;

    private int volcanoCd = 350;
    private int volcanoFireCd = 60;
    /**
     * Null until buildVolcano runs; nothing in this class clears it, so fireballs continue from
     * the latest volcano, and an older one stays built but no longer fires.
     */
    private BlockPos volcanoPos = null;

    private int ashWaveCd = 160;

    private int trailCd = 0;
    /**
     * One-way flag, so the berserk upgrade is applied once even though health is checked on every
     * call.
     */
    private boolean berserk = false;

    @Override
    protected void m_8024_() {
        LivingEntity target = m_5448_();

        // Triggers once, when m_21223_() falls below 30% of m_21233_(). The two effects use
        // Integer.MAX_VALUE, and m_20254_ the most seconds whose ticks (x 20) still fit an int, so
        // they do not run out during the fight.
        if (!berserk && m_21223_() < m_21233_() * 0.30f) {
            berserk = true;
            m_21051_(Attributes.f_22279_).m_22100_(0.46);
            m_21051_(Attributes.f_22281_).m_22100_(18.0);
            m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 2, false, false));
            m_7292_(new MobEffectInstance(MobEffects.f_19607_, Integer.MAX_VALUE, 0, false, false));
            m_20254_(Integer.MAX_VALUE / 20);
            sound(SoundEvents.f_11705_, 3.0f, 0.4f);
        }

        // trailCd is decremented before m_20096_() is checked, so it keeps falling below zero
        // while that check fails and fires on the first call where it passes. A reload value of 2
        // fires every 3rd call, 3 every 4th, 5 every 6th.
        if (trailCd-- <= 0 && m_20096_()) {
            trailCd = berserk ? 2 : (phase == 1 ? 5 : 3);
            BlockPos foot = m_20183_().m_7495_();
            if (m_9236_().m_8055_(foot).m_280296_()) {
                BlockPos above = foot.m_7494_();
                if (m_9236_().m_8055_(above).m_60795_()) {
                    // Berserk always places f_49991_; otherwise phase 2 places f_49991_ when
                    // f_19796_.m_188503_(3) is 0, and every other case places f_50450_.
                    BlockState trailBlock = (!berserk && (phase != 2 || f_19796_.m_188503_(3) != 0))
                            ? Blocks.f_50450_.m_49966_()
                            : Blocks.f_49991_.m_49966_();
                    m_9236_().m_7731_(above, trailBlock, 3);
                }
            }
        }

        if (inAir) {
            airTimer--;
            // Direction to the stored meteor point, normalised so the set motion has fixed size: x
            // and z scaled by 2.5, y by 2.0.
            double dx = mX - m_20185_(), dy = mY - m_20186_(), dz = mZ - m_20189_();
            double len = Math.sqrt(dx*dx+dy*dy+dz*dz);
            // The len > 0 guard avoids dividing by zero when the boss is exactly at the point.
            if (len > 0) m_20334_(dx/len*2.5, dy/len*2.0, dz/len*2.5);
            if (m_9236_() instanceof ServerLevel sl)
                sl.m_8767_(ParticleTypes.f_123756_, m_20185_(),m_20186_(),m_20189_(), 6, 0.4,0.3,0.4, 0.15);
            // airTimer starts at 30 in startMeteor, so the flight lasts at most 30 calls before
            // the impact is forced.
            if (airTimer <= 0 || m_20096_()) { inAir = false; meteorImpact(); }
            return;
        }

        if (chargeWindup > 0) {
            chargeWindup--;
            m_20256_(m_20184_().m_82542_(0.15, 1, 0.15));
            if (m_9236_() instanceof ServerLevel sl)
                sl.m_8767_(ParticleTypes.f_123744_, m_20185_(),m_20186_()+1,m_20189_(), 12, 0.3,0.3,0.3, 0.2);
            // With a phase 1 wind-up of 20, the run begins on the 20th call and then lasts at most
            // 30 calls (20 outside phase 1).
            if (chargeWindup == 0) { charging = true; chargeTimer = (phase == 1 ? 30 : 20); }
            return;
        }

        if (charging) {
            chargeTimer--;
            double dx = ctX - m_20185_(), dz = ctZ - m_20189_();
            double len = Math.sqrt(dx*dx+dz*dz);
            if (len > 0) m_20334_(dx/len*2.0, 0.1, dz/len*2.0);
            BlockPos front = BlockPos.m_274561_(m_20185_()+dx/len*1.5, m_20186_()+0.5, m_20189_()+dz/len*1.5);
            // Blocks in front are removed unless they are f_50752_ or already pass m_60795_.
            if (!m_9236_().m_8055_(front).m_60713_(Blocks.f_50752_) && !m_9236_().m_8055_(front).m_60795_())
                m_9236_().m_46961_(front, false);
            // This runs on every call of the run, so an entity that stays within the expanded box
            // has m_6469_ called on it each call with 20 or 30 damage.
            m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(1.6)).forEach(e -> {
                if (e == this) return;
                e.m_6469_(m_269291_().m_269333_(this), (phase==1?20:30));
                e.m_20254_(6);
                knockback(e, 3.0);
            });
            if (m_9236_() instanceof ServerLevel sl)
                sl.m_8767_(ParticleTypes.f_123744_, m_20185_(),m_20186_()+0.5,m_20189_(), 8, 0.3,0.2,0.3, 0.1);
            // The run stops either on timeout or once within 1.5 of the stored point, and both
            // routes end with chargeEnd.
            if (chargeTimer <= 0 || len < 1.5) { charging = false; chargeEnd(); }
            return;
        }

        // volcanoFireCd only counts down when a volcano exists and there is a target, because of
        // the short-circuit order; the first shot comes 61 calls after buildVolcano sets it to 60.
        // It sits before the null-target return but still needs a target.
        if (volcanoPos != null && target != null && volcanoFireCd-- <= 0) {
            volcanoFireCd = (phase == 1 ? 55 : 30);
            shootFireball(target);
        }

        if (target == null) return;

        // chargeCd is decremented before the range check, so out of range it keeps going negative
        // and the charge starts as soon as the target is within 18.
        if (chargeCd-- <= 0 && m_20270_(target) < 18) {
            startChargeWindup(target);
            chargeCd = (phase == 1 ? 130 : 80);
        }

        // Unlike the charge, the meteor has no range check and starts whenever its countdown
        // expires.
        if (meteorCd-- <= 0) {
            startMeteor(target);
            meteorCd = (phase == 1 ? 220 : 140);
        }

        if (volcanoCd-- <= 0) {
            buildVolcano();
            volcanoCd = (phase == 1 ? 400 : 250);
        }

        if (ashWaveCd-- <= 0) {
            ashWave(target);
            ashWaveCd = (phase == 1 ? 160 : 100);
        }
    }

    private void startChargeWindup(LivingEntity target) {
        // Phase 1 winds up for 20 calls, other phases for 12.
        chargeWindup = (phase == 1 ? 20 : 12);
        ctX = target.m_20185_(); ctZ = target.m_20189_();
        sound(SoundEvents.f_12363_, 2.0f, 0.7f);
    }

    private void chargeEnd() {
        destroySphere(m_20183_(), 3, false);
        blastAll(5.0, 3.5);
        aoeHurt(5.0, (phase==1?15:22), "chargeEnd");
        // Eight attempts at a random angle and a distance from 1 to 4 around the boss; a spot gets
        // f_49991_ only if p.m_7494_() passes m_60795_, so some attempts place nothing.
        for (int i = 0; i < 8; i++) {
            double a = f_19796_.m_188500_() * Math.PI * 2;
            double d = 1 + f_19796_.m_188500_() * 3;
            BlockPos p = BlockPos.m_274561_(m_20185_()+Math.cos(a)*d, m_20186_()-1, m_20189_()+Math.sin(a)*d);
            if (m_9236_().m_8055_(p.m_7494_()).m_60795_())
                m_9236_().m_7731_(p.m_7494_(), Blocks.f_49991_.m_49966_(), 3);
        }
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123812_, m_20185_(),m_20186_(),m_20189_(), 3, 1.0,0.3,1.0, 0);
        sound(SoundEvents.f_11913_, 2.5f, 0.6f);
    }

    private void startMeteor(LivingEntity target) {
        m_20334_(0, 2.0, 0);
        // airTimer caps the flight at 30 calls.
        inAir = true; airTimer = 30;
        mX = target.m_20185_(); mY = target.m_20186_(); mZ = target.m_20189_();
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123756_, m_20185_(),m_20186_()+1,m_20189_(), 20, 0.5,0.5,0.5, 0.3);
        sound(SoundEvents.f_11705_, 2.0f, 0.5f);
    }

    private void meteorImpact() {
        destroySphere(m_20183_(), 5, false);
        for (int i = 0; i < 12; i++) {
            double a = f_19796_.m_188500_() * Math.PI * 2;
            double d = 2 + f_19796_.m_188500_() * 4;
            // Offsets are cast to int, which truncates toward zero, so distances 2 to 6 become
            // whole-block offsets and nearby angles can land on the same block.
            BlockPos p = m_20183_().m_7918_((int)(Math.cos(a)*d), 0, (int)(Math.sin(a)*d));
            if (m_9236_().m_8055_(p.m_7494_()).m_60795_())
                m_9236_().m_7731_(p.m_7494_(), Blocks.f_49991_.m_49966_(), 3);
        }
        // 18 points every 20 degrees at radius 6: for 20 degrees, cos gives 5.64 and sin 2.05,
        // truncated to offset (5, 2).
        for (int a = 0; a < 360; a += 20) {
            double r = Math.toRadians(a);
            BlockPos p = m_20183_().m_7918_((int)(Math.cos(r)*6), 0, (int)(Math.sin(r)*6));
            if (m_9236_().m_8055_(p.m_7494_()).m_60795_())
                m_9236_().m_7731_(p.m_7494_(), Blocks.f_50083_.m_49966_(), 3);
        }
        // Hits every living entity other than the boss in the box expanded by 7, with 30 damage in
        // phase 1 or 45 otherwise.
        m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(7)).forEach(e -> {
            if (e == this) return;
            e.m_6469_(m_269291_().m_269425_(), (phase==1?30:45));
            e.m_20254_(10);
            knockback(e, 5.0);
        });
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123812_, m_20185_(),m_20186_(),m_20189_(), 6, 1.5,0.5,1.5, 0);
        sound(SoundEvents.f_11913_, 3.0f, 0.4f);
    }

    private void buildVolcano() {
        BlockPos base = m_20183_();
        // Each pair is {radius, height}: the ring shrinks from radius 5 at height 0 to radius 1 at
        // height 4, forming a cone.
        int[][] rings = {{5,0},{4,1},{3,2},{2,3},{1,4}};
        for (int[] ring : rings) {
            int r = ring[0], h = ring[1];
            // 24 points per ring at 15-degree steps; at small radii truncation makes many of them
            // the same block.
            for (int a = 0; a < 360; a += 15) {
                double rad = Math.toRadians(a);
                BlockPos p = base.m_7918_((int)(Math.cos(rad)*r), h, (int)(Math.sin(rad)*r));
                // Even heights (0, 2, 4) get f_50450_, odd heights get f_50730_.
                m_9236_().m_7731_(p, h%2==0 ? Blocks.f_50450_.m_49966_() : Blocks.f_50730_.m_49966_(), 3);
            }
        }
        m_9236_().m_7731_(base.m_6630_(4), Blocks.f_49991_.m_49966_(), 3);
        volcanoPos = base;
        // Resetting here delays the new volcano's first shot by 61 calls whatever the old
        // countdown was.
        volcanoFireCd = 60;
        sound(SoundEvents.f_12030_, 2.0f, 0.5f);
    }

    private void shootFireball(LivingEntity target) {
        if (volcanoPos == null) return;
        LargeFireball fb = EntityType.f_20463_.m_20615_(m_9236_());
        if (fb == null) return;
        // Start point is the centre of the volcano base column, 5 blocks up.
        double sx = volcanoPos.m_123341_()+0.5, sy = volcanoPos.m_123342_()+5, sz = volcanoPos.m_123343_()+0.5;
        fb.m_7678_(sx, sy, sz, 0, 0);
        double dx = target.m_20185_()-sx, dy = target.m_20186_()-sy, dz = target.m_20189_()-sz;
        double len = Math.sqrt(dx*dx+dy*dy+dz*dz);
        fb.m_5602_(this);
        // The +0.1 on y lifts the aim slightly; the last two arguments are 1.4 in phase 1 or 1.8
        // otherwise, and 0.5.
        if (len > 0) fb.m_6686_(dx/len, dy/len+0.1, dz/len, (float)(phase==1?1.4:1.8), 0.5f);
        m_9236_().m_7967_(fb);
    }

    private void ashWave(LivingEntity target) {
        Vec3 look = m_20154_();
        m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(phase==1?10:14)).forEach(e -> {
            if (e == this) return;
            Vec3 toE = e.m_20182_().m_82546_(m_20182_()).m_82541_();
            // With look and toE of unit length, a dot value above 0.15 means an angle under about
            // 81 degrees, a forward cone.
            if (look.m_82526_(toE) > 0.15) {
                e.m_6469_(m_269291_().m_269425_(), (phase==1?20:30));
                e.m_20254_(6);
                e.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 80, 0));
                knockback(e, 2.5);
            }
        });
        // Rotates look's x and z by spread × 8 degrees, giving five rays from -16 to +16 degrees.
        // For look (1, 0) and spread 2: dx = cos 16° ≈ 0.961, dz = sin 16° ≈ 0.276. Each ray
        // covers distances from 2 up to 10 or 14.
        for (int dist = 2; dist <= (phase==1?10:14); dist++) {
            for (int spread = -2; spread <= 2; spread++) {
                double angle = Math.toRadians(spread * 8);
                double dx = look.f_82479_ * Math.cos(angle) - look.f_82481_ * Math.sin(angle);
                double dz = look.f_82479_ * Math.sin(angle) + look.f_82481_ * Math.cos(angle);
                BlockPos p = BlockPos.m_274561_(m_20185_()+dx*dist, m_20186_()-1, m_20189_()+dz*dist);
                // f_50083_ is placed only where p passes m_280296_ and the position above it
                // passes m_60795_.
                if (m_9236_().m_8055_(p.m_7494_()).m_60795_() && m_9236_().m_8055_(p).m_280296_())
                    m_9236_().m_7731_(p.m_7494_(), Blocks.f_50083_.m_49966_(), 3);
            }
        }
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123744_, m_20185_()+look.f_82479_*5, m_20186_()+1, m_20189_()+look.f_82481_*5, 40, 2,0.5,2, 0.3);
        sound(SoundEvents.f_11705_, 2.0f, 0.5f);
    }

    @Override
    public boolean m_7327_(Entity entity) {
        // The extra effect is added only when the parent call returns true and berserk is set.
        boolean hit = super.m_7327_(entity);
        if (hit && entity instanceof LivingEntity le) {
            if (berserk) le.m_20254_(8);
        }
        return hit;
    }

    @Override
    protected void onPhaseChange() {
        // Berserk later overwrites these same two attributes with 0.46 and 18.0.
        m_21051_(Attributes.f_22279_).m_22100_(0.33);
        m_21051_(Attributes.f_22281_).m_22100_(15.0);
        m_7292_(new MobEffectInstance(MobEffects.f_19607_, Integer.MAX_VALUE, 0, false, false));
        // Short countdowns so each attack starts within 21 to 61 calls of the phase change.
        chargeCd = 20; meteorCd = 40; ashWaveCd = 20; volcanoCd = 60;
    }

    @Override
    protected String getBossDisplayName() { return "Ash Brute"; }

    /**
     * Base values; m_22100_ calls in berserk and onPhaseChange later replace f_22279_ and
     * f_22281_.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 300.0)
            .m_22268_(Attributes.f_22281_, 11.0)
            .m_22268_(Attributes.f_22279_, 0.26)
            .m_22268_(Attributes.f_22284_, 4.0)
            .m_22268_(Attributes.f_22278_, 0.5)
            .m_22268_(Attributes.f_22277_, 40.0);
    }
}
