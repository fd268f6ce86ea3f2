/*
 * Tests the ember howler's cone roar and its phase-two inferno strike. It reads effects and fire
 * ticks on a player and on a zombie placed on the opposite side of the boss. Ticks count from the
 * boss's spawn in a fresh level.
 */
package com.example.custommod.entity.bosses;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;
import com.example.custommod.registry.EntityRegistry;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;
import standin.Host;

class EmberHowlerTest {
    final ServerLevel l = Game.level();

    @Test
    void roarBurnsAndWeakensOnThe101stTick() {
        Player p = Game.player(l, 4);
        Game.boss(EntityRegistry.EMBER_HOWLER, l);
        // The zombie at -4 is on the far side from the player at +4, so it falls outside a cone
        // aimed at the target.
        LivingEntity behind = Host.summon(EntityType.f_20501_, l, -4, 0, 0);
        Host.tick(l, 100);
        assertFalse(p.m_21023_(MobEffects.f_19613_));
        Host.tick(l, 1);
        assertEquals(60, p.m_21124_(MobEffects.f_19613_).m_19557_());
        assertEquals(100, p.m_20094_());
        assertFalse(behind.m_21023_(MobEffects.f_19613_)); // outside the cone
    }

    @Test
    void infernoStrikeComesOnlyInPhaseTwo() {
        // On the boss's own spot the roar's direction is zero, so only the strike sets the player on fire.
        Player p = Game.player(l, 0);
        EmberHowler b = Game.boss(EntityRegistry.EMBER_HOWLER, l);
        // By tick 290 the roar has fired more than once, yet fire stays 0 because the player
        // shares the boss's spot.
        Host.tick(l, 290);
        assertEquals(0, p.m_20094_());
        // 200 damage starts phase two. The strike lands 62 ticks later, giving 120 fire ticks and
        // taking 20.
        Game.hit(b, p, 200);
        Host.tick(l, 61);
        assertEquals(0, p.m_20094_());
        float h = p.m_21223_();
        Host.tick(l, 1);
        assertEquals(120, p.m_20094_());
        assertEquals(h - 20, p.m_21223_());
    }
}
