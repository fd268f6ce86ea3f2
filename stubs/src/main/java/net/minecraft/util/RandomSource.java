/* Stand-in for the host: Minecraft's RandomSource, written from the mod's calls; not the real class. */
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** create(seed): a source that repeats for the same seed. */
    static RandomSource m_216335_(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override public double m_188500_() { return random.nextDouble(); }
            @Override public int m_188503_(int bound) { return random.nextInt(bound); }
            @Override public double m_188583_() { return random.nextGaussian(); }
            @Override public long m_188505_() { return random.nextLong(); }
        };
    }

    double m_188500_();
    int m_188503_(int bound);
    double m_188583_();
    long m_188505_();
}
