/* Stand-in for the host: Minecraft's HurtByTargetGoal, written from the mod's calls; not the real class. */
/* When a living attacker has hurt the mob since the last step, the mob targets it. */
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class HurtByTargetGoal extends Goal {
    private final PathfinderMob mob;
    private int timestamp = -1;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) { this.mob = mob; }

    @Override
    public void m_8037_() {
        LivingEntity attacker = mob.m_21188_();
        if (mob.m_21213_() != timestamp && attacker != null && attacker.m_6084_()) mob.m_6710_(attacker);
        timestamp = mob.m_21213_();
    }
}
