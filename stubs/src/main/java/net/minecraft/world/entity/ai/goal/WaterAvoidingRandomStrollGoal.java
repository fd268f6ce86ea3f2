/* Stand-in for the host: Minecraft's WaterAvoidingRandomStrollGoal, written from the mod's calls; not the real class. It does nothing. */
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {}
}
