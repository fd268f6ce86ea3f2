/*
 * Runs a boss that gains rage when the number of other zombies around it drops, enters a timed
 * execution mode at five stacks, and on cooldowns casts a war cry and builds a ring of blocks.
 * m_8024_ polls the zombie count every 21 calls and compares it with lastMinionCount, so zombies
 * spawned by warCry can raise the baseline and their later loss feeds rageStacks. While
 * executionMode is on, f_22279_ is raised and executeTarget fires on its own cooldown. When
 * executionTimer runs out, the base value is restored for the current phase.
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
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class DreadCaptain extends ChaosBoss {

    private int rageStacks = 0;
    private boolean executionMode = false;
    private int executionTimer = 0;
    private int warCryCooldown = 200;
    private int fortCooldown = 400;
    private int executeCooldown = 120;
    private int minionCheckCooldown = 20;
    /**
     * Starts at 0, so the first poll only records a baseline and cannot add rage.
     */
    private int lastMinionCount = 0;

    public DreadCaptain(EntityType<? extends ChaosBoss> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8024_() {
        LivingEntity target = this.m_5448_();

        // Rage stacks cuando muere minyo de la warband
        if (minionCheckCooldown-- <= 0) {
            minionCheckCooldown = 20;
            // Counts every Zombie in the box, not only ones this boss spawned, and excludes the
            // boss itself by comparing m_20148_.
            int currentMinions = (int) this.m_9236_()
                .m_45976_(Zombie.class,
                    this.m_20191_().m_82400_(40.0))
                .stream()
                .filter(z -> !z.m_20148_().equals(this.m_20148_()))
                .count();
            if (currentMinions < lastMinionCount) {
                // A drop counts whether zombies died or simply left the box. Example: 6 last poll
                // and 3 now adds 3. Stacks cap at 10 and are never lowered in this class, so once
                // at 5, any later drop re-enters execution mode after the previous one ends.
                rageStacks = Math.min(rageStacks + (lastMinionCount - currentMinions), 10);
                if (rageStacks >= 5 && !executionMode) {
                    enterExecutionMode();
                }
            }
            lastMinionCount = currentMinions;
        }

        // Runs before the target check so the mode ends even without a target; executionTimer only
        // counts down while the mode is on, ending on the 201st or 301st call.
        if (executionMode && executionTimer-- <= 0) {
            executionMode = false;
            // Restores the base speed for the current phase, not the value held before entering
            // the mode.
            this.m_21051_(Attributes.f_22279_).m_22100_((phase == 1) ? 0.26 : 0.32);
        }

        if (target == null) return;

        if (warCryCooldown-- <= 0) {
            warCry();
            warCryCooldown = (phase == 1) ? 200 : 125;
        }
        if (fortCooldown-- <= 0) {
            buildFort();
            fortCooldown = (phase == 1) ? 400 : 280;
        }
        // executeCooldown counts only during execution mode with a target, and keeps its remaining
        // value between modes.
        if (executionMode && executeCooldown-- <= 0) {
            executeTarget(target);
            executeCooldown = (phase == 1) ? 120 : 75;
        }
    }

    private void enterExecutionMode() {
        executionMode = true;
        executionTimer = (phase == 1) ? 200 : 300;
        this.m_21051_(Attributes.f_22279_).m_22100_(0.45);
        spawnParticlesBurst(net.minecraft.core.particles.ParticleTypes.f_123744_, 25);
        this.m_5496_(SoundEvents.f_12363_, 2.0f, 0.6f);
    }

    private void warCry() {
        // Efecto fuerza a todos los monstruos cercanos
        this.m_9236_().m_45976_(Monster.class, this.m_20191_().m_82400_(30.0))
            .forEach(m -> {
                // Buffs go out before the zombies below are spawned, so the new ones do not get
                // this call's effect.
                if (!m.m_20148_().equals(this.m_20148_())) {
                    m.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 200, 1));
                }
            });

        // Spawna zombis extra
        for (int i = 0; i < (phase == 1 ? 3 : 5); i++) {
            Zombie vet = EntityType.f_20501_.m_20615_(this.m_9236_());
            if (vet != null) {
                // Offsets come from f_19796_.m_188583_() scaled by 4 around the boss, at the
                // boss's own height.
                vet.m_7678_(
                    this.m_20185_() + f_19796_.m_188583_() * 4,
                    this.m_20186_(),
                    this.m_20189_() + f_19796_.m_188583_() * 4,
                    0, 0
                );
                vet.m_21051_(Attributes.f_22276_).m_22100_(70.0);
                vet.m_21153_(70.0f);
                vet.m_21530_();
                // If the new zombies stay within the polling box, the next poll raises
                // lastMinionCount, and losing them later adds rage.
                this.m_9236_().m_7967_(vet);
            }
        }
        this.m_5496_(SoundEvents.f_12363_, 2.0f, 0.8f);
    }

    private void buildFort() {
        BlockPos center = this.m_20183_();
        // 36 points 10 degrees apart at radius 5, on the boss's own block level, filled only where
        // m_60795_ holds; truncation toward zero makes the ring only roughly round.
        for (int angle = 0; angle < 360; angle += 10) {
            double rad = Math.toRadians(angle);
            BlockPos p = center.m_7918_(
                (int)(Math.cos(rad) * 5), 0, (int)(Math.sin(rad) * 5)
            );
            if (this.m_9236_().m_8055_(p).m_60795_()) {
                this.m_9236_().m_7731_(p, Blocks.f_50076_.m_49966_(), 3);
            }
        }
        this.m_5496_(SoundEvents.f_12447_, 1.5f, 0.6f);
    }

    /**
     * Example: a target with m_21233_ of 20 takes 6, whatever its current value.
     */
    private void executeTarget(LivingEntity target) {
        // 30% del HP MÁXIMO, no actual
        target.m_6469_(this.m_269291_().m_269333_(this), target.m_21233_() * 0.30f);
        knockbackTarget(target, 3.5);
        this.m_5496_(SoundEvents.f_12313_, 2.0f, 0.5f);
    }

    @Override protected String getBossDisplayName() { return "Dread Captain"; }

    /**
     * Starting base values; f_22279_ at 0.26 matches the phase 1 value restored when execution
     * mode ends.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 460.0)
            .m_22268_(Attributes.f_22281_, 12.0)
            .m_22268_(Attributes.f_22279_, 0.26)
            .m_22268_(Attributes.f_22284_, 6.0);
    }
}
