/*
 * Helpers for large set-piece effects: block removal in a flattened ellipsoid, a level explosion,
 * a ring of placed blocks, a lightning entity, randomly scattered blocks and two particle bursts.
 * Several methods return at once when level.f_46443_ is true or the Level is not a ServerLevel.
 * buildRing acts on whatever Level it is given, and the two particle helpers take a ServerLevel
 * directly. Nothing is stored between calls, and lavaBurst draws its randomness from Math.random
 * rather than from the level.
 */
package com.example.custommod.mechanics;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BossUtils {

    // Destroy a flattened sphere of radius r around center
    public static void destroySphere(Level level, BlockPos center, int r, boolean drop) {
        // A true f_46443_ ends the call before any block is read.
        if (level.f_46443_) return;
        for (int x = -r; x <= r; x++) {
            // The y range is half the radius after integer division, so r = 5 spans -2 to 2 and r
            // = 1 spans only 0.
            for (int y = -r / 2; y <= r / 2; y++) {
                for (int z = -r; z <= r; z++) {
                    // Tripling y squared flattens the shape. For r = 4, offset (0,2,0) gives 12,
                    // which is within 16, while (2,2,2) gives 4 + 12 + 4 = 20 and is skipped.
                    if (x * x + y * y * 3 + z * z <= r * r) { // ellipsoid shape
                        BlockPos p = center.m_7918_(x, y, z);
                        BlockState s = level.m_8055_(p);
                        if (!s.m_60795_() && !s.m_60713_(Blocks.f_50752_)
                                && !s.m_60713_(Blocks.f_50080_)
                                && !s.m_60713_(Blocks.f_50375_)) {
                            // The caller's drop flag passes straight through, so one method serves
                            // removals both with and without drops.
                            level.m_46961_(p, drop);
                        }
                    }
                }
            }
        }
    }

    // Crater blast — vanilla explosion with custom radius
    public static void craterBlast(Level level, BlockPos pos, int radius) {
        if (level.f_46443_) return;
        // The blast sits at the block corner of pos with no 0.5 offset, unlike the particle
        // positions elsewhere in this package.
        level.m_254849_(null,
                pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                radius, Level.ExplosionInteraction.BLOCK);
    }

    // Build a ring of blocks around a position
    public static void buildRing(Level level, BlockPos center, int radius, int height, BlockState block) {
        // Stepping by 10 degrees gives 36 angles. At small radii several angles truncate to the
        // same column, so fewer than 36 distinct columns are built.
        for (int a = 0; a < 360; a += 10) {
            double rad = Math.toRadians(a);
            // The int cast truncates toward zero. A sum of -7.4 becomes -7 rather than -8, so on
            // the negative side the ring is pulled one block toward the origin.
            int wx = (int) (center.m_123341_() + radius * Math.cos(rad));
            int wz = (int) (center.m_123343_() + radius * Math.sin(rad));
            for (int y = 0; y < height; y++) {
                BlockPos p = new BlockPos(wx, center.m_123342_() + y, wz);
                // Only positions that pass m_60795_ are filled, so existing blocks are not
                // overwritten and a repeat call adds nothing where the ring already stands.
                if (level.m_8055_(p).m_60795_())
                    level.m_7731_(p, block, 3);
            }
        }
    }

    // Spawn a vanilla lightning bolt at world position
    public static void spawnLightning(Level level, double x, double y, double z) {
        if (level instanceof ServerLevel sl) {
            LightningBolt bolt = EntityType.f_20465_.m_20615_(sl);
            // When m_20615_ returns null, nothing is spawned and the call ends without a signal.
            if (bolt != null) {
                // The bolt takes the exact doubles given before m_7967_ adds it to the level.
                bolt.m_6027_(x, y, z);
                sl.m_7967_(bolt);
            }
        }
    }

    // Scatter lava blocks in a burst pattern
    public static void lavaBurst(Level level, BlockPos center, int count) {
        if (level.f_46443_) return;
        for (int i = 0; i < count; i++) {
            double a = Math.random() * Math.PI * 2;
            // Distance is drawn from 1 up to, but not including, 4 blocks, then both offsets are
            // truncated; angle 0 with d = 3.9 lands 3 blocks along x.
            double d = 1 + Math.random() * 3;
            BlockPos p = center.m_7918_((int) (Math.cos(a) * d), 0, (int) (Math.sin(a) * d));
            // Only positions at the centre's y that pass m_60795_ get the block. A draw that hits
            // a solid block or repeats a position is lost, so count is an upper bound on
            // placements.
            if (level.m_8055_(p).m_60795_())
                level.m_7731_(p, Blocks.f_49991_.m_49966_(), 3);
        }
    }

    // Explosion FX made of particles
    public static void explosionFX(ServerLevel sl, double x, double y, double z, double r) {
        // Counts scale with r, so r = 5 gives 10 of the first particle and 30 of the second; the
        // casts drop any fraction.
        sl.m_8767_(ParticleTypes.f_123812_, x, y + 1, z, (int)(r * 2), r * 0.4, 0.5, r * 0.4, 0.0);
        sl.m_8767_(ParticleTypes.f_123756_, x, y + 1, z, (int)(r * 6), r * 0.5, r * 0.3, r * 0.5, 0.3);
    }

    // Particles that look like falling blocks
    public static void spawnFallingParticles(ServerLevel sl, double x, double y, double z, int count, Block block) {
        // The particle takes the block's default state from m_49966_ and uses a fixed half-block
        // spread.
        sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123814_, block.m_49966_()), x, y, z, count, 0.5, 0.5, 0.5, 0.1);
    }
}
