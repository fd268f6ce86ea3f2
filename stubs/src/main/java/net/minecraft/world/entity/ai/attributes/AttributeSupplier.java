/* Stand-in for the host: Minecraft's AttributeSupplier, written from the mod's calls; not the real class. */
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> baseValues;

    private AttributeSupplier(Map<Attribute, Double> baseValues) { this.baseValues = Map.copyOf(baseValues); }

    /** Stand-in plumbing: a fresh instance per attribute, for a new living entity. */
    public Map<Attribute, AttributeInstance> createInstances() {
        Map<Attribute, AttributeInstance> map = new HashMap<>();
        baseValues.forEach((attribute, base) -> map.put(attribute, new AttributeInstance(base)));
        return map;
    }

    public static class Builder {
        private final Map<Attribute, Double> baseValues = new LinkedHashMap<>();

        /** add with a base value */
        public Builder m_22268_(Attribute attribute, double value) { baseValues.put(attribute, value); return this; }
        /** add with the attribute's default */
        public Builder m_22266_(Attribute attribute) { return m_22268_(attribute, attribute.m_22082_()); }
        /** build */
        public AttributeSupplier m_22265_() { return new AttributeSupplier(baseValues); }
    }
}
