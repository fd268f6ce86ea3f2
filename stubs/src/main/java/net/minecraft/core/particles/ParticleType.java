/* Stand-in for the host: Minecraft's ParticleType, written from the mod's calls; not the real class. */
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    private final String name;

    public ParticleType(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
