/*
 * Moves an entity either to a given block or to a random nearby column, then marks the destination
 * with particles and a sound through the private helper. Both public methods return false without
 * moving anything unless the entity's level is a ServerLevel. The random variant tries up to ten
 * offsets and gives up if none passes its two checks.
 */
package com.example.custommod.mechanics;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

public class Teleportation {

    /**
     * Teleports the entity to a random position within a given radius.
     * Returns TRUE if successful, FALSE otherwise.
     */
    public static boolean teleportRandomly(Entity entity, int radius) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return false;

        BlockPos origin = entity.m_20183_();
        for (int attempt = 0; attempt < 10; attempt++) {
            // Offsets span -radius to +radius inclusive: radius 4 draws from 0 to 8 and subtracts
            // 4. The y offset is 0, so the entity keeps its layer.
            BlockPos target = origin.m_7918_(
                    level.m_213780_().m_188503_(radius * 2 + 1) - radius,
                    0,
                    level.m_213780_().m_188503_(radius * 2 + 1) - radius
            );

            // The m_20191_ box is shifted by target minus origin, which is the offset just drawn,
            // and must pass m_45756_; the block under target must also pass m_60804_.
            if (level.m_45756_(entity, entity.m_20191_().m_82338_(
                    target.m_7918_(-origin.m_123341_(), -origin.m_123342_(), -origin.m_123343_()))) && 
                level.m_8055_(target.m_7495_()).m_60804_(level, target.m_7495_())) {
                
                // Adding 0.5 centres the entity on the block in x and z.
                entity.m_6021_(target.m_123341_() + 0.5, target.m_123342_(), target.m_123343_() + 0.5);
                spawnDistortionParticles(level, target);
                return true;
            }
        }

        // This line is reached after ten failed tries, with the entity unmoved and no particles
        // shown.
        return false;
    }

    /**
     * Teleports to a specific position.
     */
    public static boolean teleportTo(Entity entity, BlockPos target) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return false;

        // Unlike teleportRandomly, no checks are made on the target, and the result is true
        // whenever the level is a ServerLevel.
        entity.m_6021_(target.m_123341_() + 0.5, target.m_123342_(), target.m_123343_() + 0.5);
        spawnDistortionParticles(level, target);
        return true;
    }

    private static void spawnDistortionParticles(ServerLevel level, BlockPos pos) {
        // Thirty particles spread around a point one block above the block centre of the
        // destination.
        level.m_8767_(ParticleTypes.f_123760_,
                pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5,
                30, 0.5, 0.5, 0.5, 0.1);
        
        level.m_5594_(null, pos, SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0f, 1.0f);
    }
}
