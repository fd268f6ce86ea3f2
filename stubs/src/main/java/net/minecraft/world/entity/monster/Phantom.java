/* Stand-in for the host: Minecraft's Phantom (a flying mob, not a Monster), written from the mod's calls;
   not the real class. It runs no goals. */
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Phantom extends Mob {
    public Phantom(EntityType<? extends Phantom> type, Level level) { super(type, level); }
}
