/* Stand-in for the host: Minecraft's LightningBolt, written from the mod's calls; not the real class. */
/* The stand-in's bolt is only present in the level; it deals no damage of its own. */
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }
}
