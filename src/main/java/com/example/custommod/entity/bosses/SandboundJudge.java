/*
 * Runs a boss whose m_8024_ counts down three attacks against its target and keeps a vortex
 * running that pulls nearby entities for 100 calls after it starts. startVortex fixes the vortex
 * center in vx, vy, vz at the target's position, and each call reads it until vortexTimer reaches
 * zero, even if the target is gone by then.
 */
package com.example.custommod.entity.bosses;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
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

public class SandboundJudge extends ChaosBoss {
    private int arenaCooldown   = 300;
    private int vortexCooldown  = 200;
    private int vortexTimer     = 0;
    /**
     * Center of the current vortex, written only by startVortex.
     */
    private double vx, vy, vz;
    private int sandWaveCooldown = 80;

    public SandboundJudge(EntityType<? extends ChaosBoss> type, Level level) { super(type, level); }

    @Override
    protected void m_8024_() {
        LivingEntity target = this.m_5448_();

        // Runs before the target check so an active vortex finishes even after the target is lost.
        if (vortexTimer > 0) {
            vortexTimer--;
            if (m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123814_,
                    Blocks.f_49992_.m_49966_()), vx, vy + 2, vz, 15, 1.5, 0.5, 1.5, 0.2);
            }
            m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(10)).forEach(e -> {
                if (e == this) return;
                // Direction from the entity to the center scaled to length 0.4; only its x and z
                // parts are used and a fixed 0.1 is added upward, so entities are dragged sideways
                // and lifted slightly on each call.
                Vec3 pull = new Vec3(vx - e.m_20185_(), vy - e.m_20186_(), vz - e.m_20189_())
                                .m_82541_().m_82490_(0.4);
                e.m_20256_(e.m_20184_().m_82520_(pull.f_82479_, 0.1, pull.f_82481_));
            });
        }

        if (target == null) return;

        if (sandWaveCooldown-- <= 0) {
            sandWave(target);
            sandWaveCooldown = isPhaseTwo() ? 50 : 80;
        }
        if (arenaCooldown-- <= 0) { createArena(target); arenaCooldown = 320; }
        // The cooldown drops on every call, but a new vortex starts only once the current one
        // ends; at 220 it outlasts the 100-call vortex, so they do not normally overlap.
        if (vortexCooldown-- <= 0 && vortexTimer <= 0) {
            startVortex(target); vortexCooldown = 220;
        }
    }

    private void sandWave(LivingEntity target) {
        m_5496_(SoundEvents.f_12331_, 1.5f, 0.7f);
        if (m_9236_() instanceof ServerLevel sl) {
            // dir includes the height difference, so the trail of 10 particle points spaced along
            // it is shorter horizontally when the target is above or below.
            Vec3 dir = target.m_20182_().m_82546_(m_20182_()).m_82541_();
            for (int i = 0; i < 10; i++) {
                double ox = dir.f_82479_ * i, oz = dir.f_82481_ * i;
                sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123814_,
                    Blocks.f_49992_.m_49966_()),
                    m_20185_()+ox, m_20186_()+0.5, m_20189_()+oz, 5, 0.5, 0.3, 0.5, 0.1);
            }
        }
        target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0));
        knockbackTarget(target, 2.0);
    }

    private void createArena(LivingEntity target) {
        m_5496_(SoundEvents.f_12332_, 2f, 0.6f);
        BlockPos center = target.m_20183_();
        for (int x = -5; x <= 5; x++)
            for (int z = -5; z <= 5; z++) {
                // Keeps only the outer ring of the 11 by 11 square, 40 positions, three blocks
                // above the target's position; only positions where m_60795_ holds get f_49992_.
                if (Math.abs(x) == 5 || Math.abs(z) == 5) {
                    BlockPos pos = center.m_7918_(x, 3, z);
                    if (m_9236_().m_8055_(pos).m_60795_())
                        m_9236_().m_7731_(pos, Blocks.f_49992_.m_49966_(), 3);
                }
            }
    }

    private void startVortex(LivingEntity target) {
        // The center is taken once; the vortex does not follow the target after this.
        vx = target.m_20185_(); vy = target.m_20186_(); vz = target.m_20189_();
        vortexTimer = 100;
        m_9236_().m_6263_(null, vx, vy, vz, SoundEvents.f_11689_.get(),
            SoundSource.HOSTILE, 1.5f, 0.5f);
    }

    @Override protected String getBossDisplayName() { return "Sandbound Judge"; }
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 380D).m_22268_(Attributes.f_22281_, 10D)
            .m_22268_(Attributes.f_22279_, 0.24D).m_22268_(Attributes.f_22284_, 10D);
    }
}
