/*
 * Builds a fast boss on ChaosBoss whose per-call logic lives in m_8024_. Each call measures
 * horizontal distance moved since the previous call and turns it into a bounded runningTicks
 * counter. That counter sets the f_22279_ attribute value, and a block may be placed under the
 * boss's feet. When m_5448_() returns non-null, the call also counts down two cooldowns: fireRoar
 * in either phase, and infernoStrike only in phase 2. onPhaseChange resets runningTicks and both
 * cooldowns so the new phase opens with both abilities due soon.
 */
package com.example.custommod.entity.bosses;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

// Fast boss that gets faster while running and leaves fire behind it.
//   Inferno Maw              : frontal cone roar, damage + burning + weakness, fire line
//   Inferno Strike (phase 2) : teleport to a nearby fire block, damage + knockback around it
public class EmberHowler extends ChaosBoss {
    private int roarCooldown;
    private int infernoStrikeCooldown;
    /**
     * Clamped to 0..100. It rises by 1 per moving call and falls by 5 per still call, so climbing
     * from 0 to the cap takes 100 moving calls while losing it all takes only 20 still ones.
     */
    private int runningTicks = 0;
    /**
     * Position from the previous m_8024_ call. Starting at 0,0 means the first call measures
     * distance from the origin, so that call usually counts as moving.
     */
    private double lastX = 0, lastZ = 0;

    public EmberHowler(EntityType<? extends ChaosBoss> t, Level l) {
        super(t, l);
        // These starting delays only count down while a target exists, because m_8024_ returns
        // before the decrements when m_5448_() is null.
        this.roarCooldown = 100;
        this.infernoStrikeCooldown = 280;
    }

    @Override
    protected void m_8024_() {
        LivingEntity target = m_5448_();

        // Compute movement delta for running tracking
        double moved = Math.sqrt(Math.pow(m_20185_() - lastX, 2) + Math.pow(m_20189_() - lastZ, 2));
        // The 0.1 threshold applies to horizontal movement only; vertical motion alone never
        // counts as running.
        if (moved > 0.1) runningTicks = Math.min(runningTicks + 1, 100);
        else runningTicks = Math.max(0, runningTicks - 5);
        lastX = m_20185_(); lastZ = m_20189_();

        // Speed: increases with runningTicks (up to +0.12)
        double speedBonus = runningTicks * 0.0012;
        // speedBonus tops out at 100 * 0.0012 = 0.12, so the value ranges 0.27 to 0.39 in phase 1
        // and 0.33 to 0.45 in phase 2. It is recomputed from scratch every call, not accumulated.
        m_21051_(Attributes.f_22279_).m_22100_(
                (phase == 1 ? 0.27 : 0.33) + speedBonus);

        // FIRE WAKE — spawn fire under feet while moving
        if (moved > 0.15 && m_20096_() && ticksInPhase % (phase == 1 ? 8 : 4) == 0) {
            // The guard needs moved > 0.15, stricter than the running threshold, and ticksInPhase
            // divisible by 8 in phase 1 or 4 in phase 2. pos is the block one below the boss;
            // placement goes one above it, only after both state checks pass.
            BlockPos pos = BlockPos.m_274561_(m_20185_(), m_20186_() - 1, m_20189_());
            if (m_9236_().m_8055_(pos).m_280296_())
                if (m_9236_().m_8055_(pos.m_7494_()).m_60795_()) // only if air above
                    m_9236_().m_7731_(pos.m_7494_(), Blocks.f_50083_.m_49966_(), 3);
        }

        // Speed tracking and the fire wake above run even with no target.
        if (target == null) return;

        // Because of the post-decrement, a cooldown of 100 is seen as 100 down to 0, so the roar
        // fires on the 101st targeted call. The reset value follows the phase at that moment.
        if (roarCooldown-- <= 0) { fireRoar(target); roarCooldown = phase == 1 ? 100 : 65; }
        // && short-circuits, so infernoStrikeCooldown only counts down once phase is 2.
        if (phase == 2 && infernoStrikeCooldown-- <= 0) { infernoStrike(); infernoStrikeCooldown = 220; }
    }

    // Inferno Maw — front cone
    private void fireRoar(LivingEntity target) {
        // dir is a 3D unit vector from boss to target. Its y part affects the cone test, and its x
        // and z parts steer the fire line.
        Vec3 dir = target.m_20182_().m_82546_(m_20182_()).m_82541_();
        float range = phase == 1 ? 10f : 14f;
        // The search area is the bounding box grown by range on every side, so it is a box, not a
        // sphere; its corners reach farther than range.
        m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(range)).forEach(e -> {
            if (e == this) return;
            Vec3 toE = e.m_20182_().m_82546_(m_20182_()).m_82541_();
            // A dot product of unit vectors above 0.3 means the entity lies within about 72.5
            // degrees of dir on either side.
            if (dir.m_82526_(toE) > 0.3) { // ~145° cone
                e.m_6469_(m_269291_().m_269333_(this), phase == 1 ? 14f : 20f);
                e.m_20254_(phase == 1 ? 5 : 8); // fire
                knockbackTarget(e, 2.5);
                e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 0));
            }
        });
        // Fire blocks along the roar direction
        for (int i = 1; i <= (int)range; i++) {
            // The line is sampled at the boss's own Y with unit steps along dir. If the target is
            // far above or below, dir's horizontal parts shrink and the fire line shortens.
            BlockPos firePos = BlockPos.m_274561_(m_20185_() + dir.f_82479_*i, m_20186_(), m_20189_() + dir.f_82481_*i);
            if (m_9236_().m_8055_(firePos).m_60795_()) m_9236_().m_7731_(firePos, Blocks.f_50083_.m_49966_(), 3);
        }
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123744_, m_20185_()+dir.f_82479_*4, m_20186_()+1, m_20189_()+dir.f_82481_*4, 30, 1.5,0.5,1.5, 0.3);
        m_9236_().m_6263_(null,m_20185_(),m_20186_(),m_20189_(),SoundEvents.f_11705_,SoundSource.HOSTILE,1.5f,0.6f);
    }

    // Phase 2: Inferno Strike — teleport to nearest fire, 20 dmg
    private void infernoStrike() {
        // Each pass scans the full (2r+1) by (2r+1) square at the boss's Y, including the inner
        // cells already covered. The first match in x-then-z order wins, so the pick lies within
        // the smallest square containing a match, not necessarily the closest block.
        BlockPos firePos = null;
        for (int r = 2; r <= 15; r++) {
            for (int x=-r; x <= r; x++) {
                for (int z=-r; z <= r; z++) {
                    BlockPos p = BlockPos.m_274561_(m_20185_()+x,m_20186_(),m_20189_()+z);
                    if (m_9236_().m_8055_(p).m_60734_() == Blocks.f_50083_) { firePos = p; break; }
                }
                if (firePos != null) break;
            }
            if (firePos != null) break;
        }
        // The boss moves to the block's integer corner coordinates. With no match it stays put,
        // but the burst below still fires around its current spot.
        if (firePos != null) m_6021_(firePos.m_123341_(), firePos.m_123342_(), firePos.m_123343_());

        // Unlike fireRoar, there is no facing test, so every LivingEntity in the box grown by 6 is
        // hit.
        m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(6.0)).forEach(e -> {
            if (e == this) return;
            e.m_6469_(m_269291_().m_269425_(), 20f);
            e.m_20254_(6);
            knockbackTarget(e, 3.5);
        });
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123756_, m_20185_(), m_20186_()+1, m_20189_(), 40, 2,0.5,2, 0.3);
        m_9236_().m_6263_(null,m_20185_(),m_20186_(),m_20189_(),SoundEvents.f_11913_,SoundSource.HOSTILE,1.5f,0.7f);
    }

    @Override
    protected void onPhaseChange() {
        // With runningTicks at 80 the bonus is 0.096 at once. The roar becomes due after 21
        // targeted calls and the strike after 61.
        runningTicks = 80; // start already fast
        roarCooldown = 20;
        infernoStrikeCooldown = 60;
    }

    @Override protected String getBossDisplayName() { return "Ember Howler"; }

    /**
     * The f_22279_ base of 0.27 equals the phase-1 value that m_8024_ rewrites every call anyway.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 380.0)
                .m_22268_(Attributes.f_22281_, 10.0)
                .m_22268_(Attributes.f_22279_, 0.27)
                .m_22268_(Attributes.f_22284_, 2.0)
                .m_22268_(Attributes.f_22277_, 40.0);
    }
}
