/*
 * Each test gets a fresh config-free level with an ash brute of 300 health at the origin, since
 * JUnit creates a new instance per test method. Each test checks one behaviour by ticking the
 * level and then reading its changed blocks and the player's health.
 */
package com.example.custommod.entity.bosses;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Map;

import com.example.custommod.Game;
import com.example.custommod.registry.EntityRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

class AshBruteTest {
    final ServerLevel level = Game.level();
    final AshBrute brute = Game.boss(EntityRegistry.ASH_BRUTE, level);

    @Test
    void trailLaysMagmaAtItsFeetOnTheFirstTick() {
        Game.player(level, 4);
        Host.tick(level, 1);
        assertEquals(Map.of(new BlockPos(0, 0, 0), Blocks.f_50450_.m_49966_()), level.blocks());
    }

    @Test
    void berserkBelowThirtyPercentSetsFireOnEveryMeleeHit() {
        Player player = Game.player(level, 10);
        // Berserk starts below 30% of 300, that is 90. At 100 the first swing deals the plain 15
        // and sets no fire; 20 more damage then takes the brute to 80, and the next swing deals 27
        // and sets 160 of fire.
        Game.hit(brute, player, 200); // 100 of 300: phase 2; berserk needs below 90
        Host.tick(level, 1);
        assertTrue(Game.swing(brute, player));
        assertEquals(1000 - 15, player.m_21223_());
        assertEquals(0, player.m_20094_());
        Game.hit(brute, player, 20);
        Host.tick(level, 1);
        assertTrue(Game.swing(brute, player));
        assertEquals(1000 - 15 - (18 + 9), player.m_21223_()); // berserk's 18 and Strength III's 9
        assertEquals(160, player.m_20094_());
        assertEquals(2, brute.m_21124_(MobEffects.f_19600_).m_19564_());
    }

    @Test
    void withNoTargetBerserkAndTrailRunWhileTheAttacksPause(@TempDir Path dir) throws IOException {
        // Uses its own level, built from a config with phase transitions off, so the field's brute
        // and level play no part here.
        ServerLevel level = Game.level(dir, "enable_phase_transitions = false"); // berserk alone
        AshBrute brute = Game.boss(EntityRegistry.ASH_BRUTE, level);
        brute.m_6469_(brute.m_269291_().m_269425_(), 220); // magic: no attacker to target
        Host.tick(level, 400);
        assertNull(brute.m_5448_());
        assertEquals(18 + 9, brute.m_21133_(Attributes.f_22281_)); // and Strength III's 9
        // Berserk's lava trail, once (it needs air); no charge, meteor, volcano or ash wave, all due by 400.
        assertEquals(Map.of(new BlockPos(0, 0, 0), Blocks.f_49991_.m_49966_()), level.blocks());
    }

    @Test
    void phaseChangeBringsTheAshWave21TicksLater() {
        Player player = Game.player(level, 12);
        // With the player 12 blocks off, nothing reaches it for 21 ticks, and the wave's 30 lands
        // on the 22nd.
        Game.hit(brute, player, 150); // half of 300: the switch ends the next tick
        Host.tick(level, 21);
        assertEquals(1000, player.m_21223_());
        Host.tick(level, 1);
        assertEquals(1000 - 30, player.m_21223_());
        assertTrue(player.m_21023_(MobEffects.f_19615_));
    }
}
