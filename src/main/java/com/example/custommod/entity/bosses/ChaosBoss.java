/*
 * Gives every boss the same per-tick frame: m_8099_ registers movement and target goals, and
 * m_8107_ runs super first. Then, on the side where m_5776_ is false, m_8107_ counts ticksInPhase,
 * checks the one-way phase switch and rebuilds the name label every sixth tick. Subclasses plug in
 * through m_8024_, getBossDisplayName and onPhaseChange, and read isPhaseTwo to scale their
 * abilities. The protected helpers give subclasses shared knockback, particle, sound, area damage
 * and block removal routines that act on the level from m_9236_.
 */
package com.example.custommod.entity.bosses;

import com.example.custommod.config.BossConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Base for the bosses. It switches once from phase 1 to phase 2 at half of m_21233_ and keeps a
 * health bar in the name. Subclass abilities live in m_8024_, which super.m_8107_ calls once a
 * tick.
 */
public abstract class ChaosBoss extends Monster {
    /**
     * Only ever 1 or 2; subclasses read it through isPhaseTwo to pick shorter cooldowns and larger
     * counts.
     */
    protected int     phase           = 1;
    /**
     * Counted once per tick where m_5776_ is false and zeroed on the phase switch; it is protected
     * so subclasses can read it.
     */
    protected int     ticksInPhase    = 0;
    /**
     * Starting at 0 makes the label update on the first counted tick.
     */
    private   int     nameUpdateCooldown = 0;

    protected ChaosBoss(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_20340_(true);
        this.m_21530_();
        this.f_21364_ = 2000;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Melee at priority 2 with a speed modifier of 1.2; false means it does not keep chasing a
        // target it cannot see.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2, false));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 12.0f));
        // A mob that hurts the boss (priority 1) outranks the nearest Player (priority 2), and
        // true makes that Player search require sight.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8107_() {
        // super runs the goals and m_8024_ (the subclass abilities) on the server only.
        super.m_8107_();
        // Phase and name logic run only when m_5776_ is false; super runs first either way.
        if (this.m_9236_().m_5776_()) return;

        // Incremented before the phase check, so on the switch tick the reset to 0 wins.
        ticksInPhase++;

        // The phase only moves from 1 to 2, and nothing here sets it back. ticksInPhase restarts
        // at 0 on the switch. With enable_phase_transitions off in the server config, bosses stay
        // in phase 1.
        if (phase == 1 && BossConfig.CONFIG.enablePhaseTransitions.get()
                && this.m_21223_() <= this.m_21233_() * 0.50f) {
            // phase is set before onPhaseChange, so an override already sees isPhaseTwo as true.
            // With m_21233_ at 260, the switch comes once m_21223_ is 130 or less.
            phase = 2; ticksInPhase = 0; onPhaseChange(); phaseTransitionFX();
        }

        // The reset to 5 plus the post-decrement refresh the label every 6 ticks.
        if (nameUpdateCooldown-- <= 0) { updateHealthDisplay(); nameUpdateCooldown = 5; }
    }

    protected void m_8024_() {}

    private void updateHealthDisplay() {
        float hp = this.m_21223_();
        float max = this.m_21233_();
        // Truncates toward zero: hp 129 of 260 is 0.496, which gives 4 filled and 6 dark segments.
        int filled = (int)((hp / max) * 10);
        // Phase two always takes the first prefix; phase one uses the second above a 0.4 ratio and
        // the third at or below it.
        String color = phase == 2 ? "§c" : (hp / max > 0.4 ? "§a" : "§6");
        // Math.max keeps both counts at 0 or above, since String.repeat throws on a negative
        // count, which would happen if hp exceeded max and filled passed 10.
        String bar = color + "█".repeat(Math.max(0, filled)) + "§8" + "█".repeat(Math.max(0, 10 - filled));
        String phaseLabel = phase == 2 ? " §4§l[PHASE II]" : "";
        // The number shown is hp cast to int, so 129.7 reads as 129.
        this.m_6593_(Component.m_237113_("§l" + getBossDisplayName() + phaseLabel + " §r" + bar + " §f" + (int)hp + " HP"));
    }

    @Override public boolean m_21527_() { return false; }
    @Override public boolean m_6785_(double d) { return false; }

    /**
     * Called once, on the tick phase becomes 2, before phaseTransitionFX.
     */
    protected void onPhaseChange() {}
    /**
     * updateHealthDisplay puts it at the start of the label; BloodStalker and BoneHerald override
     * it.
     */
    protected String getBossDisplayName() { return "Boss"; }
    public boolean isPhaseTwo() { return phase == 2; }

    // ─── Particle FX for phase transition ────────────────────────────────────
    private void phaseTransitionFX() {
        // Particles need a ServerLevel, but the sound below plays either way.
        if (this.m_9236_() instanceof ServerLevel sp) {
            sp.m_8767_(ParticleTypes.f_123812_,
                this.m_20185_(), this.m_20186_() + 1, this.m_20189_(), 3, 1, 0.5, 1, 0);
        }
        this.m_5496_(SoundEvents.f_11894_, 2f, 0.5f);
    }

    // ─── Protected helpers ────────────────────────────────────────────────────
    protected void knockbackTarget(LivingEntity target, double power) {
        // The push is horizontal only, from the boss toward the target, and its vertical part is
        // always 0.4 whatever the power.
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        double len = Math.sqrt(dx*dx+dz*dz);
        // This is skipped when the horizontal distance is 0, avoiding division by zero. For
        // example, dx 3, dz 4 and power 2 give (1.2, 0.4, 1.6). f_19864_ sends the new motion to a
        // player, whose client moves it; only a fresh hit sends it otherwise.
        if (len > 0) { target.m_5997_(dx/len*power, 0.4, dz/len*power); target.f_19864_ = true; }
    }

    protected void knockback(LivingEntity e, double power) {
        // Same as knockbackTarget, under a shorter name.
        knockbackTarget(e, power);
    }

    protected void spawnParticlesBurst(net.minecraft.core.particles.ParticleOptions type, int count) {
        // Uses fixed spreads of 1, 0.5 and 1 at the boss's m_20186_ plus 1; the particles overload
        // below scales the spread instead, halving it vertically.
        if (this.m_9236_() instanceof ServerLevel sp)
            sp.m_8767_(type, this.m_20185_(), this.m_20186_()+1, this.m_20189_(), count, 1, 0.5, 1, 0.1);
    }

    protected void particles(net.minecraft.core.particles.ParticleOptions t, int n, double spread) {
        if (this.m_9236_() instanceof ServerLevel sp)
            sp.m_8767_(t, this.m_20185_(), this.m_20186_()+1, this.m_20189_(), n, spread, spread*0.5, spread, 0.1);
    }

    /**
     * Spawns at a given point rather than at the boss.
     */
    protected void particles(net.minecraft.core.particles.ParticleOptions t, double x, double y, double z, int n) {
        if (this.m_9236_() instanceof ServerLevel sp)
            sp.m_8767_(t, x, y, z, n, 0.4, 0.3, 0.4, 0.1);
    }

    protected void sound(net.minecraft.sounds.SoundEvent e, float vol, float pitch) {
        m_5496_(e, vol, pitch);
    }

    protected void aoeHurt(double radius, float damage, String cause) {
        // The area is the boss's box grown by radius, so it is a box rather than a sphere. Every
        // LivingEntity in it except the boss takes damage from m_269425_, with no attacker passed.
        this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(radius))
            .forEach(e -> { if (e != this) e.m_6469_(m_269291_().m_269425_(), damage); });
    }

    protected void blastAll(double radius, double power) {
        this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(radius)).forEach(e -> {
            if (e != this) {
                // Each entity gets the horizontal push, then a second m_5997_ call with only a
                // vertical part of power * 0.5 (1.0 for power 2). An entity at zero horizontal
                // distance gets only the second call.
                knockbackTarget(e, power);
                e.m_5997_(0, power * 0.5, 0);
            }
        });
    }

    protected void destroySphere(BlockPos center, int r, boolean dropItems) {
        // Returns at once when f_46443_ is true, so nothing is removed in that case.
        if (this.m_9236_().f_46443_) return;
        for (int x = -r; x <= r; x++)
            for (int y = -r/2; y <= r/2; y++)
                for (int z = -r; z <= r; z++)
                    if (x*x + y*y*3 + z*z <= r*r) {
                        // The test keeps a flattened ellipsoid: y runs only from -r/2 to r/2 and
                        // counts three times. With r 4, the layer at y 2 keeps positions where x*x
                        // + z*z is at most 4.
                        BlockPos p = center.m_7918_(x, y, z);
                        BlockState st = m_9236_().m_8055_(p);
                        // Positions where m_60795_ is true, or that hold f_50752_ or f_50375_, are
                        // left alone; every other position goes through m_46961_ with dropItems.
                        if (!st.m_60795_() && !st.m_60713_(Blocks.f_50752_) && !st.m_60713_(Blocks.f_50375_))
                            m_9236_().m_46961_(p, dropItems);
                    }
    }

    public static AttributeSupplier.Builder createBaseAttributes() {
        // BloodStalker and BoneHerald each define their own createAttributes, and neither of those
        // sets f_22278_, which this builder sets to 1.0.
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 100.0)
            .m_22268_(Attributes.f_22281_, 5.0)
            .m_22268_(Attributes.f_22279_, 0.25)
            .m_22268_(Attributes.f_22278_, 1.0)
            .m_22268_(Attributes.f_22277_, 64.0);
    }
}
