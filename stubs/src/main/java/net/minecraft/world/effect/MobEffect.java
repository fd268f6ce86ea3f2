/* Stand-in for the host: Minecraft's MobEffect, written from the mod's calls; not the real class. */
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

public class MobEffect {
    private final String name;
    private final Attribute attribute;
    private final double amountPerLevel;

    public MobEffect(String name) { this(name, null, 0); }

    /** An effect that, while active, adds the amount per level (amplifier + 1) to the attribute, as Strength does. */
    public MobEffect(String name, Attribute attribute, double amountPerLevel) {
        this.name = name;
        this.attribute = attribute;
        this.amountPerLevel = amountPerLevel;
    }

    /** Puts this effect's modifier at the amplifier on the entity's attribute, or takes it off for a null one. */
    public void modify(LivingEntity entity, Integer amplifier) {
        AttributeInstance instance = attribute == null ? null : entity.m_21051_(attribute);
        if (instance != null) instance.setModifier(this, amplifier == null ? null : amountPerLevel * (amplifier + 1));
    }

    @Override public String toString() { return name; }
}
