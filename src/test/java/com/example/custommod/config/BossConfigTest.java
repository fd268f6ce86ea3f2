/*
 * Writes a one-line [boss_stats] config into a fresh temporary run directory for each test and
 * starts the level from it, to show that the file's values override the defaults.
 */
package com.example.custommod.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.nio.file.Path;

import com.example.custommod.Game;
import com.example.custommod.entity.bosses.AshBrute;
import com.example.custommod.entity.bosses.GraveboundWarden;
import com.example.custommod.registry.EntityRegistry;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

class BossConfigTest {
    @Test
    void phaseTransitionsOffKeepABossInPhaseOneBelowHalfHealth(@TempDir Path runDir) throws IOException {
        ServerLevel level = Game.level(runDir, "enable_phase_transitions = false");
        Player player = Game.player(level, 4);
        AshBrute brute = Game.boss(EntityRegistry.ASH_BRUTE, level);

        // Taking 200 of the brute's 300 leaves 100, a third, below the half at which phase two
        // would start; the five ticks give the boss time to change phase if it were going to.
        Game.hit(brute, player, 200);
        Host.tick(level, 5);

        assertEquals(100, brute.m_21223_());
        assertFalse(brute.isPhaseTwo());
        assertFalse(brute.m_7770_().getString().contains("PHASE II"));
    }

    @Test
    void wardenSpawnsAtFullConfiguredHealth(@TempDir Path runDir) throws IOException {
        ServerLevel level = Game.level(runDir, "gravebound_warden_health = 500.0");

        GraveboundWarden warden = Game.boss(EntityRegistry.GRAVEBOUND_WARDEN, level);

        // The boss gets 500 instead of the default 220, both as maximum and as current health.
        assertEquals(500, warden.m_21233_());
        assertEquals(500, warden.m_21223_());
    }
}
