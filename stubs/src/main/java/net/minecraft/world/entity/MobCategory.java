/* Stand-in for the host: Minecraft's MobCategory, written from the mod's calls; not the real class. */
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, MISC
}
