/*
 * Tests the night prowler's invisibility cycle, the bonus only its invisible melee adds, and its
 * phase-two hunt. Each test starts a fresh level. A player 1 block away is in reach from the first
 * tick, so expected health subtracts the 12-point melee hits.
 */
package com.example.custommod.entity.bosses;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;
import com.example.custommod.registry.EntityRegistry;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;
import standin.Host;

class NightProwlerTest {
    final ServerLevel l = Game.level();

    @Test
    void turnsInvisibleOnThe60thTick() {
        Game.player(l, 4);
        NightProwler b = Game.boss(EntityRegistry.NIGHT_PROWLER, l);
        // Visible through tick 59, then invisible on tick 60 for 110 ticks.
        Host.tick(l, 59);
        assertFalse(b.m_21023_(MobEffects.f_19609_));
        Host.tick(l, 1);
        assertEquals(110, b.m_21124_(MobEffects.f_19609_).m_19557_());
    }

    @Test
    void onlyAnInvisibleMeleeAddsBonusPoisonAndDarkness() {
        Player p = Game.player(l, 1); // in reach at once: melee (12) on ticks 1, 21, 41, 61
        Game.boss(EntityRegistry.NIGHT_PROWLER, l);
        // Through tick 60 the three visible hits cost 36 with no poison.
        Host.tick(l, 60);
        assertFalse(p.m_21023_(MobEffects.f_19614_));
        assertEquals(1000 - 3 * 12, p.m_21223_());
        // The tick-61 hit comes while invisible and adds 6 more, poison at amplifier 1, and
        // f_216964_.
        Host.tick(l, 1);
        assertEquals(1000 - 3 * 12 - 12 - 6, p.m_21223_());
        assertEquals(1, p.m_21124_(MobEffects.f_19614_).m_19564_());
        assertTrue(p.m_21023_(MobEffects.f_216964_));
    }

    @Test
    void visibilityCycleRunsWithoutATarget() {
        // No player is present, yet the prowler is invisible by tick 60.
        NightProwler b = Game.boss(EntityRegistry.NIGHT_PROWLER, l);
        Host.tick(l, 60);
        assertTrue(b.m_21023_(MobEffects.f_19609_));
    }

    @Test
    void phaseTwoHidesAtOnceAndHuntsFromBehind101TicksLater() {
        Player p = Game.player(l, 1);
        NightProwler b = Game.boss(EntityRegistry.NIGHT_PROWLER, l);
        // 140 damage starts phase two, which hides the prowler at once for 150 ticks.
        Game.hit(b, p, 140);
        Host.tick(l, 1);
        assertEquals(150, b.m_21124_(MobEffects.f_19609_).m_19557_());
        Host.tick(l, 106); // the hunt starts on tick 102, its first strike comes 6 ticks later
        float h = p.m_21223_();
        Host.tick(l, 1);
        assertEquals(h - (float) (12 * 2.2 - 12), p.m_21223_()); // less the melee's 12, 7 ticks before
        assertEquals(-2, b.m_20189_()); // two blocks behind a player facing +z
    }
}
