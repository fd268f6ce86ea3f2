/* Stand-in for the host: Minecraft's GoalSelector, written from the mod's calls; not the real class. */
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private record Entry(int priority, Goal goal) {}

    private final List<Entry> goals = new ArrayList<>();

    /** addGoal: lower priority numbers run first. */
    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(Entry::priority));
    }

    /** tick */
    public void m_25373_() { goals.forEach(entry -> entry.goal().m_8037_()); }
}
