/* Stand-in for the host: Minecraft's NearestAttackableTargetGoal, written from the mod's calls; not the real class. */
/* While the mob has no living target, it targets the nearest living entity of the class within its
   follow range (or none). Line of sight is not checked. */
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this.mob = mob;
        this.targetType = targetType;
    }

    @Override
    public void m_8037_() {
        LivingEntity current = mob.m_5448_();
        if (current != null && current.m_6084_()) return;
        double range = mob.m_21133_(Attributes.f_22277_);
        mob.m_6710_(mob.m_9236_().m_45976_(targetType, mob.m_20191_().m_82400_(range)).stream()
                .filter(e -> e != mob && e.m_6084_() && mob.m_20270_(e) <= range)
                .min(Comparator.comparingDouble(mob::m_20270_)).orElse(null));
    }
}
