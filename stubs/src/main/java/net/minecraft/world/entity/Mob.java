/* Stand-in for the host: Minecraft's Mob, written from the mod's calls; not the real class. */
/* Its AI step runs the target goals, then the other goals, then m_8024_ (customServerAiStep), as the game's does. */
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_;
    public final GoalSelector f_21346_;
    protected int f_21364_;
    private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        f_21345_ = new GoalSelector();
        f_21346_ = new GoalSelector();
        if (level != null && !level.f_46443_) m_8099_();
    }

    /** createMobAttributes */
    public static AttributeSupplier.Builder m_21552_() { return m_21183_().m_22268_(Attributes.f_22277_, 16.0); }

    /** registerGoals */
    protected void m_8099_() {}
    /** customServerAiStep */
    protected void m_8024_() {}
    /** isSunBurnTick */
    protected boolean m_21527_() { return false; }
    /** removeWhenFarAway */
    public boolean m_6785_(double distance) { return true; }
    public void m_21530_() { persistenceRequired = true; }

    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) { this.target = target; }

    @Override
    protected final void m_6140_() {
        f_21346_.m_25373_();
        f_21345_.m_25373_();
        m_8024_();
    }

    /** doHurtTarget: hurts the target by the attack-damage attribute. */
    @Override
    public boolean m_7327_(Entity target) {
        return target.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_));
    }
}
