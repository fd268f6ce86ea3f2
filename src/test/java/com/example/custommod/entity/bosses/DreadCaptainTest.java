/*
 * Tests the dread captain's war cry and its execution mode, which starts when five nearby zombies
 * are lost. Zombies are summoned at x = -3 before the boss. speed reads the f_22279_ value, which
 * moves from 0.26 to 0.45 while the mode lasts. All timings count from the first Host.tick of the
 * fresh level.
 */
package com.example.custommod.entity.bosses;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;
import com.example.custommod.registry.EntityRegistry;
import java.util.List;
import java.util.stream.IntStream;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;
import standin.Host;

class DreadCaptainTest {
    final ServerLevel level = Game.level();

    private List<Zombie> zombies(int n) {
        // Puts n zombies in a line at x = -3, z = 0 to n - 1, close to the boss's spawn.
        return IntStream.range(0, n).mapToObj(i -> Host.summon(EntityType.f_20501_, level, -3, 0, i)).toList();
    }

    private double speed(DreadCaptain b) { return b.m_21133_(Attributes.f_22279_); }

    @Test
    void warCryStrengthensMonstersAndCallsThreeVeterans() {
        Game.player(level, 5);
        Zombie z = zombies(1).get(0);
        DreadCaptain b = Game.boss(EntityRegistry.DREAD_CAPTAIN, level);
        // The cry lands on tick 201: before it the zombie has no f_19600_, after it amplifier 1.
        Host.tick(level, 200);
        assertFalse(z.m_21023_(MobEffects.f_19600_));
        Host.tick(level, 1);
        assertEquals(1, z.m_21124_(MobEffects.f_19600_).m_19564_());
        // Any zombie other than z is new, so these are the veterans the cry called.
        List<Zombie> vets = level.entities().stream().filter(e -> e instanceof Zombie && e != z).map(e -> (Zombie) e).toList();
        assertEquals(3, vets.size());
        assertEquals(70, vets.get(0).m_21223_());
        // The boss does not give itself the effect.
        assertFalse(b.m_21023_(MobEffects.f_19600_));
    }

    @Test
    void fiveLostZombiesStartExecutionModeEvenWithoutATargetUntilItsTimerRunsOut() {
        List<Zombie> zs = zombies(5);
        DreadCaptain b = Game.boss(EntityRegistry.DREAD_CAPTAIN, level);
        Host.tick(level, 21); // the minion check runs every 21 ticks
        // All five are discarded right after the first check, so the next one, at tick 42, sees
        // them gone.
        zs.forEach(Zombie::m_146870_);
        Host.tick(level, 20);
        // Speed rises on tick 42 and falls back on tick 242, so the mode runs 200 ticks and ends
        // on its timer with no player present.
        assertEquals(0.26, speed(b));
        Host.tick(level, 1);
        assertEquals(0.45, speed(b));
        Host.tick(level, 199);
        assertEquals(0.45, speed(b));
        Host.tick(level, 1);
        assertEquals(0.26, speed(b));
    }

    @Test
    void executionStrikesForThirtyPercentOfMaxHealth() {
        Player p = Game.player(level, 5);
        List<Zombie> zs = zombies(5);
        DreadCaptain b = Game.boss(EntityRegistry.DREAD_CAPTAIN, level);
        Host.tick(level, 21);
        zs.forEach(Zombie::m_146870_);
        Host.tick(level, 140); // mode from tick 42, strike 120 ticks later
        float hp = p.m_21223_();
        // On tick 162 the strike takes 30 % of the player's 1000, which is 300.
        Host.tick(level, 1);
        assertEquals(hp - (300 - 12), p.m_21223_()); // less the melee's 12, 9 ticks before
    }
}
