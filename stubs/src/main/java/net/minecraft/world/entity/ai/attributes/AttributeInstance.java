/* Stand-in for the host: Minecraft's AttributeInstance, written from the mod's calls; not the real class. */
/* The stand-in has no modifiers, so the value is the base value. */
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(double baseValue) { this.baseValue = baseValue; }

    public void m_22100_(double value) { baseValue = value; }
    public double m_22135_() { return baseValue; }
}
