/* Stand-in for the host: Minecraft's DamageSource, written from the mod's calls; not the real class. */
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity causingEntity;

    public DamageSource(Entity causingEntity) { this.causingEntity = causingEntity; }

    /** getEntity: the entity that caused the damage, or null. */
    public Entity m_7639_() { return causingEntity; }
}
