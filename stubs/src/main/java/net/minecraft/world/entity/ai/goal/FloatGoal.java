/* Stand-in for the host: Minecraft's FloatGoal, written from the mod's calls; not the real class. It does nothing. */
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    public FloatGoal(Mob mob) {}
}
