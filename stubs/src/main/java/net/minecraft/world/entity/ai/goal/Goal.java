/* Stand-in for the host: Minecraft's Goal, written from the mod's calls; not the real class. */
/* A stand-in goal acts in its tick, which the goal selector calls every AI step; by default it does nothing. */
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public void m_8037_() {}
}
