/*
 * Runs a two-phase boss from m_8024_, once per call: it first refills the lightning barrier, fires
 * tower volleys, and moves any running tornado and storm orb. Then, only while a target exists, it
 * counts down the four attack cooldowns that build towers and start tornadoes, thunder rings and
 * orbs. Each running effect keeps its state in fields, so after startTornado or spawnBall sets it
 * up, the tornado or orb carries on across calls. m_6469_ spends the barrier by striking a living
 * attacker back, then passes the damage on unchanged. Every phase-dependent value is chosen from
 * the inherited phase field.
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
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

/**
 * Storm Caller — storm boss that builds lightning towers around itself.
 *
 * Lightning Barrier: while charges last, each hit from a living attacker
 *   strikes the attacker back with lightning (shieldCharges).
 * Tornado: spins the target around the boss, then launches it upward.
 * Thunder Strike: ring of lightning around the target.
 * Storm Orb: a spark ball homes in on the target and explodes on contact or timeout.
 * Towers: up to three towers periodically call lightning down.
 * Phase 2: lightning near the target every 3s, shorter cooldowns.
 */
public class StormCaller extends ChaosBoss {

    /**
     * Each cooldown counts down once per m_8024_ call with a post-decrement, so a value of 80
     * fires on the 81st call. The four attack cooldowns only count while a target exists, because
     * m_8024_ returns early without one.
     */
    private int towerCd = 250, tornadoCd = 200, thunderCd = 80, ballCd = 180, towerStrikeCd = 80;
    private int towerCount = 0;
    /**
     * Holds the top position of each tower by slot 0 to 2. towerCount keeps growing past 3, so the
     * fourth tower reuses slot 0 and replaces its stored position.
     */
    private BlockPos[] towerPositions = new BlockPos[3];

    // Storm Orb
    private boolean ballActive = false;
    /**
     * The storm orb is only these coordinates, moved and drawn with particles on each call while
     * ballActive is set; no entity is spawned for it.
     */
    private double bx, by, bz;
    private int ballTimer = 0;

    // Lightning barrier
    private int shieldCharges = 3;
    /**
     * Counts down only while fewer than 3 charges remain. Each refill sets it back to 300 or 200.
     */
    private int shieldResetCd = 300;

    // Tornado
    private boolean tornadoActive = false;
    private int tornadoTimer = 0;
    private LivingEntity tornadoTarget = null;
    /**
     * Radians, increased by 0.3 per call, so a full circle around the boss takes about 21 calls.
     */
    private double tornadoAngle = 0;

    public StormCaller(EntityType<? extends ChaosBoss> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_6469_(DamageSource src, float amount) {
        // A charge is spent only when the source's m_7639_ is a LivingEntity; every other source
        // passes straight through.
        if (shieldCharges > 0 && src.m_7639_() instanceof LivingEntity attacker) {
            shieldCharges--;
            spawnLightning(attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_());
            attacker.m_6469_(m_269291_().m_269425_(), phase == 1 ? 12f : 20f);
            if (m_9236_() instanceof ServerLevel sl)
                sl.m_8767_(ParticleTypes.f_175830_, attacker.m_20185_(), attacker.m_20186_()+1, attacker.m_20189_(), 20, 0.5, 0.5, 0.5, 0.3);
            m_5496_(SoundEvents.f_12089_, 1.5f, 1.3f);
        }
        // The barrier does not reduce the incoming amount. The retaliation above is extra, and the
        // full damage still goes to the superclass.
        return super.m_6469_(src, amount);
    }

    @Override
    protected void m_8024_() {
        LivingEntity target = m_5448_();

        // Phase 1 refills to only 2 charges, which is still below 3, so the countdown keeps
        // running and refills again every 301 calls. Phase 2 refills to 3, and the countdown stops
        // until a charge is spent.
        if (shieldCharges < 3 && shieldResetCd-- <= 0) {
            shieldCharges = phase == 1 ? 2 : 3;
            shieldResetCd = phase == 1 ? 300 : 200;
            if (m_9236_() instanceof ServerLevel sl)
                sl.m_8767_(ParticleTypes.f_175830_, m_20185_(), m_20186_()+1.5, m_20189_(), 15, 0.5, 0.5, 0.5, 0.2);
        }

        // Tower lightning strikes
        if (towerCount > 0 && target != null && towerStrikeCd-- <= 0) {
            towerStrikeCd = phase == 1 ? 80 : 45;
            // Each built slot strikes its own top position, and the target check runs inside the
            // loop. With three towers, a target within 25 blocks takes three bolts and three
            // damage hits in one volley: 30 in phase 1, 48 in phase 2.
            for (int i = 0; i < Math.min(towerCount, 3); i++) {
                if (towerPositions[i] != null) {
                    spawnLightning(towerPositions[i].m_123341_(), towerPositions[i].m_123342_(), towerPositions[i].m_123343_());
                    // Also strike the target while it is within 25 blocks of the boss
                    if (m_20270_(target) < 25) {
                        spawnLightning(target.m_20185_() + f_19796_.m_188583_()*2, target.m_20186_(), target.m_20189_() + f_19796_.m_188583_()*2);
                        target.m_6469_(m_269291_().m_269425_(), phase == 1 ? 10f : 16f);
                    }
                }
            }
        }

        // Tornado tick
        if (tornadoActive) {
            tornadoTimer--;
            // A dead or missing target is no longer moved, but the timer still runs out and the
            // launch below still fires for a non-null target.
            if (tornadoTarget != null && tornadoTarget.m_6084_()) {
                tornadoAngle += 0.3;
                double r = 5.0;
                double tx = m_20185_() + Math.cos(tornadoAngle) * r;
                double tz = m_20189_() + Math.sin(tornadoAngle) * r;
                // Places the target on a circle of radius 5 around the boss's current position,
                // keeping the target's own height. At 0.3 radians per call, the 80 calls of phase
                // 1 give about 3.8 turns.
                tornadoTarget.m_6021_(tx, tornadoTarget.m_20186_(), tz);
                tornadoTarget.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 20, 2, false, false));
                if (m_9236_() instanceof ServerLevel sl)
                    sl.m_8767_(ParticleTypes.f_123796_, tx, tornadoTarget.m_20186_()+1, tz, 5, 0.3, 0.3, 0.3, 0.1);
            }
            if (tornadoTimer <= 0) {
                tornadoActive = false;
                // The upward launch happens when the timer runs out, after the last circling tick.
                // f_19864_ sends the new motion to a player, whose client moves it.
                if (tornadoTarget != null) { tornadoTarget.m_5997_(0, 2.0, 0); tornadoTarget.f_19864_ = true; }
            }
        }

        if (ballActive) {
            ballTimer--;
            if (target != null) {
                // Aims at a point one block above the target's position.
                double dx = target.m_20185_()-bx, dy = (target.m_20186_()+1)-by, dz = target.m_20189_()-bz;
                double len = Math.sqrt(dx*dx + dy*dy + dz*dz);
                // Each axis moves by its share of the unit direction times 0.5, 0.2 and 0.5, so
                // the orb climbs and drops slower than it travels sideways. The len check avoids
                // dividing by zero when the orb sits exactly on the aim point.
                if (len > 0) { bx += dx/len*0.5; by += dy/len*0.2; bz += dz/len*0.5; }
                if (m_9236_() instanceof ServerLevel sl)
                    sl.m_8767_(ParticleTypes.f_175830_, bx, by, bz, 8, 0.3, 0.3, 0.3, 0.2);
                // len is measured before this call's move, so contact means the orb began the call
                // within 2 blocks of the aim point. The timer only drops while a target exists, so
                // without one the orb waits in place.
                if (len < 2.0 || ballTimer <= 0) { ballActive = false; explodeBall(); }
            }
        }

        // Phase 2 frequent lightning
        if (phase == 2 && ticksInPhase % 60 == 0 && target != null)
            spawnLightning(target.m_20185_()+f_19796_.m_188583_()*4, target.m_20186_(), target.m_20189_()+f_19796_.m_188583_()*4);

        // Everything below starts new attacks and needs a target, so these cooldowns pause while
        // there is none.
        if (target == null) return;

        if (towerCd-- <= 0) { buildTower(); towerCd = phase==1 ? 280 : 170; }
        // tornadoCd is decremented even while a tornado runs. If it expires then, it stays at or
        // below zero, and a new tornado starts in the same call that ends the old one.
        if (tornadoCd-- <= 0 && !tornadoActive) { startTornado(target); tornadoCd = phase==1 ? 200 : 120; }
        if (thunderCd-- <= 0) { thunderStrike(target); thunderCd = phase==1 ? 80 : 50; }
        if (ballCd-- <= 0 && !ballActive) { spawnBall(); ballCd = phase==1 ? 200 : 120; }
    }

    private void explodeBall() {
        // Hits every LivingEntity other than the boss in a box 6 wide, 6 deep and 5 tall around
        // the orb, from 2 below to 3 above it. Each takes 24 or 36 damage plus a bolt.
        m_9236_().m_45976_(LivingEntity.class, new AABB(bx-3,by-2,bz-3,bx+3,by+3,bz+3))
            .forEach(e -> { if (e != this) { e.m_6469_(m_269291_().m_269425_(), phase==1 ? 24f : 36f); spawnLightning(e.m_20185_(), e.m_20186_(), e.m_20189_()); } });
        m_5496_(SoundEvents.f_12090_, 2f, 0.8f);
    }

    private void buildTower() {
        // Slots 0, 1 and 2 map to 0, 120 and 240 degrees, 9 blocks from the boss. For example,
        // slot 1 lands at x minus 4.5 and z plus about 7.79, each truncated by the int cast.
        int slot = towerCount % 3;
        double angle = Math.toRadians(slot * 120);
        int tx = (int)(m_20185_() + 9 * Math.cos(angle));
        int tz = (int)(m_20189_() + 9 * Math.sin(angle));
        BlockPos base = BlockPos.m_274561_(tx, m_20186_()-1, tz);
        // Fills six heights upward from one below the boss, alternating two block types by even
        // and odd height. A position is only changed where m_60795_ on its current state holds.
        for (int y = 0; y <= 5; y++) {
            BlockPos p = base.m_6630_(y);
            if (m_9236_().m_8055_(p).m_60795_())
                m_9236_().m_7731_(p, y%2==0 ? Blocks.f_152504_.m_49966_() : Blocks.f_152510_.m_49966_(), 3);
        }
        BlockPos top = base.m_6630_(6);
        if (m_9236_().m_8055_(top).m_60795_())
            m_9236_().m_7731_(top, Blocks.f_152587_.m_49966_(), 3);
        // The top position is stored as the strike point even when no block was placed there.
        towerPositions[slot] = top;
        towerCount++;
        m_5496_(SoundEvents.f_144119_, 2f, 0.6f);
    }

    private void startTornado(LivingEntity target) {
        tornadoActive = true;
        tornadoTimer = phase==1 ? 80 : 55;
        tornadoTarget = target;
        tornadoAngle = 0;
        m_5496_(SoundEvents.f_11689_.get(), 2f, 0.3f);
    }

    private void thunderStrike(LivingEntity target) {
        // Bolts are spread evenly on a radius-4 ring: 45 degrees apart for 8 in phase 1, 30
        // degrees apart for 12 in phase 2. The damage below is applied directly, whether or not a
        // bolt lands on the target.
        int count = phase == 1 ? 8 : 12;
        for (int i = 0; i < count; i++) {
            double a = Math.toRadians(360.0/count * i);
            spawnLightning(target.m_20185_() + Math.cos(a)*4, target.m_20186_(), target.m_20189_() + Math.sin(a)*4);
        }
        target.m_6469_(m_269291_().m_269425_(), phase==1 ? 14f : 22f);
        m_5496_(SoundEvents.f_12090_, 2f, 0.8f);
    }

    private void spawnBall() {
        ballActive = true; ballTimer = 120;
        // The orb starts two blocks above the boss and has 120 calls to reach the target before it
        // explodes wherever it is.
        bx = m_20185_(); by = m_20186_()+2; bz = m_20189_();
        m_5496_(SoundEvents.f_12089_, 1.5f, 1.4f);
    }

    private void spawnLightning(double x, double y, double z) {
        if (m_9236_() instanceof ServerLevel sl) {
            // Bolts are only created on a ServerLevel, and a null from m_20615_ skips the spawn.
            LightningBolt bolt = EntityType.f_20465_.m_20615_(sl);
            if (bolt != null) { bolt.m_6027_(x, y, z); sl.m_7967_(bolt); }
        }
    }

    @Override protected void onPhaseChange() {
        // Passes 0.30 to m_22100_ on the f_22279_ attribute instance, which createAttributes
        // starts at 0.26. The barrier is then refilled to its full 3 charges.
        m_21051_(Attributes.f_22279_).m_22100_(0.30);
        shieldCharges = 3;
    }

    @Override protected String getBossDisplayName() { return "Storm Caller"; }

    /**
     * Starts from Monster.m_33035_ and overrides five attributes, including 460.0 for f_22276_.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_,      460.0)
            .m_22268_(Attributes.f_22281_,       12.0)
            .m_22268_(Attributes.f_22279_,       0.26)
            .m_22268_(Attributes.f_22284_,        5.0)
            .m_22268_(Attributes.f_22277_,       45.0);
    }
}
