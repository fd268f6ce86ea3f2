/* Stand-in for the host: Minecraft's MeleeAttackGoal, written from the mod's calls; not the real class. */
/* It turns the mob toward its target and walks straight at it at the speed attribute times the modifier;
   within reach it attacks at most once a second. */
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MeleeAttackGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;
    private int ticksUntilNextAttack;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
    }

    @Override
    public void m_8037_() {
        ticksUntilNextAttack = Math.max(0, ticksUntilNextAttack - 1);
        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_()) return;
        double dx = target.m_20185_() - mob.m_20185_(), dz = target.m_20189_() - mob.m_20189_();
        mob.m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90f);
        double reach = mob.m_20205_() * 2.0 * mob.m_20205_() * 2.0 + target.m_20205_();
        double distance = mob.m_20270_(target);
        if (distance * distance > reach) {
            double speed = mob.m_21133_(Attributes.f_22279_) * speedModifier;
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (horizontal > 0) mob.m_20334_(dx / horizontal * speed, mob.m_20184_().f_82480_, dz / horizontal * speed);
        } else if (ticksUntilNextAttack == 0) {
            ticksUntilNextAttack = 20;
            mob.m_7327_(target);
        }
    }
}
