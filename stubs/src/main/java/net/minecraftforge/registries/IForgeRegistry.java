/* Stand-in for the host: Forge's IForgeRegistry, written from the mod's calls; not the real interface. */
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    void register(ResourceLocation key, V value);

    /** The value registered under the key, or null. */
    V getValue(ResourceLocation key);
}
