/*
 * Tests for the StormCaller boss that count LightningBolt entities and check the player's health
 * after set tick counts and hits. The barrier tests depend on order. Three hits spend the charges,
 * and each charge strikes back for 12 with one bolt. A spent barrier refills either with time in
 * phase one or at the switch to phase two.
 */
package com.example.custommod.entity.bosses;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;
import com.example.custommod.registry.EntityRegistry;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;
import standin.Host;

class StormCallerTest {
    final ServerLevel level = Game.level();
    final StormCaller boss = Game.boss(EntityRegistry.STORM_CALLER, level);
    final Player player = Game.player(level, 4);

    long bolts() { return level.entities().stream().filter(e -> e instanceof LightningBolt).count(); }

    @Test
    void thunderStrikeRingsThePlayerWithEightBoltsOnTick81() {
        Host.tick(level, 80);
        float before = player.m_21223_();
        Host.tick(level, 1);
        assertEquals(8, bolts());
        // Eight bolts around the player cost it 14 in all.
        assertEquals(before - 14, player.m_21223_());
    }

    @Test
    void barrierStrikesBackAtThreeLivingHitsButSpendsNothingOnMagic() {
        boss.m_6469_(boss.m_269291_().m_269425_(), 10);
        // Starting from 460, the first damage and all four hits land in full (460 - 50 = 410).
        // Only the first three hits strike back, for 12 and one bolt each.
        for (int i = 0; i < 4; i++) Game.hit(boss, player, 10);
        assertEquals(410, boss.m_21223_());
        assertEquals(1000 - 3 * 12, player.m_21223_());
        assertEquals(3, bolts());
    }

    @Test
    void phaseTwoRefillsTheBarrierAndCallsLightningEvery60Ticks() {
        for (int i = 0; i < 3; i++) Game.hit(boss, player, 10); // spends the 3 charges
        // Brings the damage taken to 230, half of 460.
        Game.hit(boss, player, 200); // 230 of 460: half
        Host.tick(level, 2);
        assertEquals(4, bolts()); // and one near the player on the first phase 2 tick
        float before = player.m_21223_();
        // A one-point hit now costs the player 20 instead of 12, so the barrier was refilled at
        // the switch.
        Game.hit(boss, player, 1);
        assertEquals(before - 20, player.m_21223_());
        // The strike-back above added the fifth bolt. 59 more ticks add none, and the 60th brings
        // the sixth.
        Host.tick(level, 59);
        assertEquals(5, bolts());
        Host.tick(level, 1);
        assertEquals(6, bolts());
    }

    @Test
    void aSpentBarrierRefillsToTwoChargesAfter301TicksInPhaseOne() {
        for (int i = 0; i < 3; i++) Game.hit(boss, player, 1);
        Host.tick(level, 301);
        float before = player.m_21223_();
        for (int i = 0; i < 3; i++) Game.hit(boss, player, 1);
        // Two strike-backs, not three: the refill after 301 ticks gives two charges.
        assertEquals(before - 2 * 12, player.m_21223_());
    }

    @Test
    void theTornadoEndsByLaunchingThePlayerUp() {
        Host.tick(level, 280); // the tornado from tick 201 circles it for 80 ticks
        assertEquals(0, player.m_20186_());
        // Two more ticks leave the player above y 1.
        Host.tick(level, 2);
        assertTrue(player.m_20186_() > 1, "y " + player.m_20186_());
    }
}
