/* Stand-in for the host: Forge's ForgeRegistries, written from the mod's calls; not the real class. */
package net.minecraftforge.registries;

import net.minecraft.world.entity.EntityType;

public class ForgeRegistries {
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>();
}
