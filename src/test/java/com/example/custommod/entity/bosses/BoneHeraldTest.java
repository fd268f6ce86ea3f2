/*
 * Checks the bone herald's arrow swarm timing by counting Arrow entities in the level after
 * stepping it with Host.tick. The field initialisers give each test a fresh level and boss.
 * assertSwarmOnTick46 is the shared check that the first swarm appears exactly on tick 46, and the
 * other tests run it after idling or look at the phase-two cadence.
 */
package com.example.custommod.entity.bosses;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;
import com.example.custommod.registry.EntityRegistry;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.projectile.Arrow;
import org.junit.jupiter.api.Test;
import standin.Host;

class BoneHeraldTest {
    final ServerLevel level = Game.level();
    final BoneHerald herald = Game.boss(EntityRegistry.BONE_HERALD, level);

    /**
     * Arrows from earlier swarms stay in the total, which is why the phase-two test expects 16 and
     * then 32.
     */
    long arrows() { return level.entities().stream().filter(e -> e instanceof Arrow).count(); }

    /** A player comes 4 blocks away; the first swarm, 10 arrows, is loosed on its 46th tick and not before. */
    void assertSwarmOnTick46() {
        Game.player(level, 4);
        // Stepping 45 ticks and then one more makes the 0 and 10 assertions pin the swarm to
        // exactly tick 46.
        Host.tick(level, 45);
        assertEquals(0, arrows());
        Host.tick(level, 1);
        assertEquals(10, arrows());
    }

    @Test
    void arrowSwarmLooses10ArrowsOnTick46() {
        assertSwarmOnTick46();
    }

    @Test
    void withNoTargetEveryCooldownWaits() {
        // After 400 ticks with no player, one entity and no blocks show that nothing fired. The
        // later swarm check shows the cooldown waited for a target instead of running down.
        Host.tick(level, 400);
        assertEquals(1, level.entities().size());
        assertEquals(0, level.blocks().size());
        assertSwarmOnTick46();
    }

    @Test
    void phaseTwoSwarmHas16ArrowsEvery26Ticks() {
        Game.hit(herald, Game.player(level, 4), 115); // half of 230
        // The first phase-two swarm still comes on tick 46, now with 16 arrows.
        Host.tick(level, 46);
        assertEquals(16, arrows());
        // 25 more ticks add nothing and the 26th doubles the count, so the interval in phase two
        // is 26 ticks.
        Host.tick(level, 25);
        assertEquals(16, arrows());
        Host.tick(level, 1);
        assertEquals(32, arrows());
    }
}
