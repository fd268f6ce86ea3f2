/* Stand-in for the host: Minecraft's AttributeInstance, written from the mod's calls; not the real class. */
/* Its modifiers only add to the base value: the only ones the stand-in makes are effects' (MobEffect). */
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeInstance {
    private double baseValue;
    private final Map<Object, Double> modifiers = new HashMap<>();

    public AttributeInstance(double baseValue) { this.baseValue = baseValue; }

    public void m_22100_(double value) { baseValue = value; }
    public double m_22115_() { return baseValue; }
    public double m_22135_() { return baseValue + modifiers.values().stream().mapToDouble(Double::doubleValue).sum(); }

    /** Adds the amount under the key, in place of any the key had; a null amount removes it. */
    public void setModifier(Object key, Double amount) {
        if (amount == null) modifiers.remove(key);
        else modifiers.put(key, amount);
    }
}
