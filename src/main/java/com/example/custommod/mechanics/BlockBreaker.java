/*
 * Terrain effects around a BlockPos: a flat box of block removals, a square of placed blocks
 * around the centre, and a round column of removals above the centre. Each method returns early
 * unless the Level is a ServerLevel. Each walks offsets from the centre with m_7918_, then sends
 * particle bursts through m_8767_ that are sized from the radius: one at the end, or one per layer
 * for the column. Nothing is shared between calls.
 */
package com.example.custommod.mechanics;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockBreaker {

    /**
     * Normal block destruction in a radius around a position.
     */
    public static void breakBlocksInRadius(Level level, BlockPos center, int radius) {
        // The pattern match both stops on non-server levels and binds sl, which the particle call
        // at the end needs.
        if (!(level instanceof ServerLevel sl)) return;

        for (int x = -radius; x <= radius; x++) {
            // Only three layers are scanned, y from -1 to 1, so radius 2 covers a 5 by 3 by 5 box
            // of 75 positions.
            for (int y = -1; y <= 1; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos target = center.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(target);
                    
                    // Don't break bedrock or barriers
                    if (state.m_60800_(level, target) > 0 && 
                        !state.m_60713_(Blocks.f_50752_) && // Bedrock
                        !state.m_60713_(Blocks.f_50375_)) {  // Barrier
                        
                        // Positions whose m_60800_ result is zero or below are left alone, as are
                        // the two excluded blocks. Every break here passes true, while
                        // collapseAbove passes false.
                        level.m_46961_(target, true);
                    }
                }
            }
        }
        
        // The particle count scales with radius, so radius 3 gives 15, spread 0.8 on each axis
        // around a point one block above the centre.
        sl.m_8767_(ParticleTypes.f_123759_,
                center.m_123341_() + 0.5, center.m_123342_() + 1, center.m_123343_() + 0.5,
                radius * 5, 0.8, 0.8, 0.8, 0.1);
    }

    /**
     * Flame pillar: set fires on the ground in a radius.
     */
    public static void setFireInRadius(Level level, BlockPos center, int radius) {
        if (!(level instanceof ServerLevel sl)) return;

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                // A (2r+1) by (2r+1) square of columns is visited, 49 for radius 3, with every
                // offset taken at the centre's own y before m_7494_ is applied.
                BlockPos target = center.m_7918_(x, 0, z).m_7494_(); // Position above ground
                if (level.m_46859_(target) && level.m_8055_(target.m_7495_()).m_60800_(level, target.m_7495_()) > 0) {
                    // The flags value 3 matches the other block placements in this package.
                    level.m_7731_(target, Blocks.f_50083_.m_49966_(), 3);
                }
            }
        }
        // Radius 3 yields 24 particles, and the speed argument of 0.2 is twice that of the break
        // burst.
        sl.m_8767_(ParticleTypes.f_123744_,
                center.m_123341_() + 0.5, center.m_123342_() + 1, center.m_123343_() + 0.5,
                radius * 8, 0.8, 0.8, 0.8, 0.2);
    }

    /**
     * Collapse: breaks a cylinder of blocks up to 8 above the center.
     */
    public static void collapseAbove(Level level, BlockPos center, int radius) {
        if (!(level instanceof ServerLevel sl)) return;

        // Layers run from offset 1 to 8, so the centre's own layer is never touched.
        for (int y = 1; y <= 8; y++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    // The circular test uses only x and z. For radius 2 it keeps (2,0) because 4
                    // <= 4, but skips (1,2) because 5 > 4.
                    if (x * x + z * z <= radius * radius) {
                        BlockPos p = center.m_7918_(x, y, z);
                        BlockState s = level.m_8055_(p);
                        if (!s.m_60795_() && !s.m_60713_(Blocks.f_50752_)) { // Skip air and bedrock
                            level.m_46961_(p, false); // No drops
                        }
                    }
                }
            }
            // This burst sits inside the y loop, so one call gives eight bursts of 10 particles,
            // each spread half the radius in x and z at its own layer.
            sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123814_, Blocks.f_50493_.m_49966_()),
                    center.m_123341_(), center.m_123342_() + y, center.m_123343_(),
                    10, radius * 0.5, 0.1, radius * 0.5, 0.05);
        }
    }
}
