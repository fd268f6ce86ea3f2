/* Stand-in for the host: Minecraft's ServerLevel, written from the mod's calls; not the real class. */
/* It records the particles sent, and its tick ticks every entity in it. */
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    /** Particles the level was asked to send. */
    public record SentParticles(ParticleOptions type, double x, double y, double z, int count) {}

    private final List<SentParticles> particles = new ArrayList<>();

    public ServerLevel(long seed, Function<BlockPos, BlockState> terrain) { super(false, seed, terrain); }

    /** sendParticles: recorded; the result counts the players it went to, none here. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        particles.add(new SentParticles(type, x, y, z, count));
        return 0;
    }

    /** tick: ticks each entity once, then drops the removed ones. */
    public void m_8793_(BooleanSupplier hasTimeLeft) {
        for (Entity e : new ArrayList<>(entities))
            if (!e.m_213877_()) e.m_8119_();
        entities.removeIf(Entity::m_213877_);
    }

    public List<SentParticles> particles() { return Collections.unmodifiableList(particles); }
}
