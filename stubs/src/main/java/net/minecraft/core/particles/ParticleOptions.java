/* Stand-in for the host: Minecraft's ParticleOptions, written from the mod's calls; not the real class. */
package net.minecraft.core.particles;

public interface ParticleOptions {
}
