/*
 * Checks that the phase-two transition effect sends one explosion-emitter particle burst one block
 * above the entity and plays a sound at the entity's position on a server. On a client it must
 * play nothing.
 */
package com.example.custommod.mechanics;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import standin.Host;

class PhaseSystemTest {
    @Test
    void transitionSendsOneBlastAndAGrowlAtTheEntity() {
        ServerLevel level = Game.level();

        PhaseSystem.triggerPhaseTransitionEffect(Host.summon(EntityType.f_20501_, level, 2, 0, 3), PhaseSystem.Phase.PHASE_2);

        // The entity is summoned at (2, 0, 3), so y 1 is one block above it; the count is 1.
        assertEquals(new ServerLevel.SentParticles(ParticleTypes.f_123812_, 2, 1, 3, 1), level.particles().get(0));
        assertEquals(new Level.PlayedSound(SoundEvents.f_11894_, 2, 0, 3), level.sounds().get(0));
    }

    @Test
    void transitionOnAClientPlaysNothing() {
        ClientLevel level = new ClientLevel(1);

        // ClientLevel keeps no particle record, so only its sounds are checked.
        PhaseSystem.triggerPhaseTransitionEffect(EntityType.f_20501_.m_20615_(level), PhaseSystem.Phase.PHASE_2);

        assertTrue(level.sounds().isEmpty());
    }
}
