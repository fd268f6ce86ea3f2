/*
 * Tests the grave conductor's zombie waves, its revival of a fallen zombie, the phase-two
 * apocalypse, and the shield that works without a target. zombies lists every Zombie in the
 * level's stored order, so the tests read the newest ones at the end. Each event is checked one
 * tick before and exactly on its tick.
 */
package com.example.custommod.entity.bosses;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;
import com.example.custommod.registry.EntityRegistry;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;
import standin.Host;

class GraveConductorTest {
    final ServerLevel l = Game.level();

    private java.util.List<Zombie> zombies() {
        // The list follows the level's entity order, which lets get(2) and get(10) pick the most
        // recent zombie.
        return l.entities().stream().filter(e -> e instanceof Zombie).map(e -> (Zombie) e).toList();
    }

    @Test
    void summonsThreeZombiesOnThe141stTick() {
        Game.player(l, 4);
        Game.boss(EntityRegistry.GRAVE_CONDUCTOR, l);
        // Nothing through tick 140, then a wave of three, each with 40 health and f_19600_.
        Host.tick(l, 140);
        assertTrue(zombies().isEmpty());
        Host.tick(l, 1);
        assertEquals(3, zombies().size());
        for (Zombie z : zombies()) {
            assertEquals(40, z.m_21223_());
            assertTrue(z.m_21023_(MobEffects.f_19600_));
        }
    }

    @Test
    void revivesOneFallenZombieAtHalfHealth() {
        Game.player(l, 4);
        Game.boss(EntityRegistry.GRAVE_CONDUCTOR, l);
        Host.tick(l, 141);
        // Removing one leaves two, and the check on tick 162 brings one back.
        zombies().get(0).m_146870_();
        Host.tick(l, 20); // resurrect checks run every 81 ticks: 81, 162
        assertEquals(2, zombies().size());
        Host.tick(l, 1);
        assertEquals(3, zombies().size());
        // The revived zombie is the last entry, with half of its 40 maximum.
        assertEquals(20, zombies().get(2).m_21223_());
        assertEquals(40, zombies().get(2).m_21233_());
    }

    @Test
    void apocalypseComesOnlyInPhaseTwo() {
        Player p = Game.player(l, 4);
        GraveConductor b = Game.boss(EntityRegistry.GRAVE_CONDUCTOR, l);
        Host.tick(l, 401); // phase 1 waves on ticks 141 and 282
        assertEquals(6, zombies().size());
        assertTrue(zombies().stream().noneMatch(z -> z.m_21023_(MobEffects.f_19606_)));
        // 210 damage starts phase two. By tick 423 five more zombies have joined, making 11, and
        // the newest has a maximum of 60.
        Game.hit(b, p, 210);
        Host.tick(l, 22);
        assertEquals(11, zombies().size());
        assertEquals(60, zombies().get(10).m_21233_());
        // The apocalypse comes on tick 503 (423 + 79 + 1). Before it no zombie carries f_19606_.
        Host.tick(l, 79);
        assertEquals(0, zombies().stream().filter(z -> z.m_21023_(MobEffects.f_19606_)).count());
        Host.tick(l, 1);
        // The apocalypse buffs the 11 zombies, then adds 5 more.
        assertEquals(16, zombies().size());
        assertEquals(11, zombies().stream().filter(z -> z.m_21023_(MobEffects.f_19606_)).count());
    }

    @Test
    void withoutATargetTheHordeShieldsButNoWaveComes() {
        // With no player, the one zombie the test summons is still the only one after tick 141,
        // but the conductor carries f_19606_.
        GraveConductor b = Game.boss(EntityRegistry.GRAVE_CONDUCTOR, l);
        Host.summon(EntityType.f_20501_, l, 3, 0, 0);
        Host.tick(l, 141);
        assertEquals(1, zombies().size());
        assertTrue(b.m_21023_(MobEffects.f_19606_));
    }
}
