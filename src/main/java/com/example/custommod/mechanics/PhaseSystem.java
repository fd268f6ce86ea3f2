/*
 * Plays a one-particle burst and a sound at an entity for a phase change, but only when the
 * entity's level is a ServerLevel.
 */
package com.example.custommod.mechanics;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;

public class PhaseSystem {

    /**
     * The two values are passed as newPhase to the transition method below.
     */
    public enum Phase {
        PHASE_1,
        PHASE_2
    }

    /**
     * Triggers a visual/audible transition effect.
     */
    public static void triggerPhaseTransitionEffect(LivingEntity entity, Phase newPhase) {
        // The particle and the sound both sit at the entity's m_20185_, m_20186_ and m_20189_
        // coordinates, with the particle one block higher.
        if (entity.m_9236_() instanceof ServerLevel level) {
            // Visual explosion
            level.m_8767_(ParticleTypes.f_123812_, 
                    entity.m_20185_(), entity.m_20186_() + 1, entity.m_20189_(), 
                    1, 0, 0, 0, 0);
            
            // Sound
            level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11894_, SoundSource.HOSTILE, 1.0f, 1.0f);
        }
    }
}
