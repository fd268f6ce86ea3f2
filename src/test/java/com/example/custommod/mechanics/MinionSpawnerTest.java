/*
 * Checks that MinionSpawner's three methods place two minions of the right type at a fixed radius
 * around a position, at that position's height, with the health, attack, speed and effects each
 * kind should have. It also checks that a client-side level gets no minions. Every check goes
 * through spawned, which asserts exactly two entities in the level it is given.
 */
package com.example.custommod.mechanics;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.*;
import org.junit.jupiter.api.Test;

class MinionSpawnerTest {
    private final ServerLevel level = Game.level();
    private final BlockPos pos = new BlockPos(10, 0, -5);

    // Checks the 2 minions stand r blocks from pos at its height, at full health hp; returns the second.
    private LivingEntity spawned(ServerLevel l, int r, float hp) {
        assertEquals(2, l.entities().size());
        for (Entity e : l.entities()) {
            // Horizontal distance from (10, -5) is taken as x - 10 and z + 5, so a minion at (13,
            // 0, -5) gives 3.
            assertEquals(r, Math.hypot(e.m_20185_() - 10, e.m_20189_() + 5), 1e-9);
            assertEquals(0, e.m_20186_());
            // Max and current health must both equal hp, so a minion with raised max health but
            // default current health fails here.
            assertEquals(hp, ((LivingEntity) e).m_21233_());
            assertEquals(hp, ((LivingEntity) e).m_21223_());
        }
        return (LivingEntity) l.entities().get(1);
    }

    @Test
    void phaseOneZombiesHave30Health() {
        MinionSpawner.spawnZombieMinions(level, pos, 2, false);

        // Phase-one zombies carry no active effects at all.
        assertTrue(assertInstanceOf(Zombie.class, spawned(level, 3, 30)).m_21220_().isEmpty());
    }

    @Test
    void phaseTwoZombiesHave50HealthAnd8DamageAndStrengthII() {
        MinionSpawner.spawnZombieMinions(level, pos, 2, true);

        Zombie z = assertInstanceOf(Zombie.class, spawned(level, 3, 50));
        assertEquals(8 + 6, z.m_21133_(Attributes.f_22281_)); // and Strength II's 6
        // The 6 above is strength's 3.0 per level times (amplifier 1 + 1), added by the effect to
        // the attack attribute; the duration must be exactly Integer.MAX_VALUE.
        assertEquals(1, z.m_21124_(MobEffects.f_19600_).m_19564_());
        assertEquals(Integer.MAX_VALUE, z.m_21124_(MobEffects.f_19600_).m_19557_());
    }

    @Test
    void skeletonsAndSpidersGetTheirStats() {
        MinionSpawner.spawnSkeletonMinions(level, pos, 2);
        // Skeletons use radius 3, health 35 and attack 5.
        assertEquals(5, assertInstanceOf(Skeleton.class, spawned(level, 3, 35)).m_21133_(Attributes.f_22281_));

        // A second level is needed because spawned expects exactly two entities in the level it
        // checks.
        ServerLevel other = Game.level();
        MinionSpawner.spawnSpiderMinions(other, pos, 2);
        // Spiders stand at radius 2, not 3, with health 25.
        Spider sp = assertInstanceOf(Spider.class, spawned(other, 2, 25));
        assertEquals(0.42, sp.m_21133_(Attributes.f_22279_));
        // Spiders get strength at amplifier 0, the first level.
        assertEquals(0, sp.m_21124_(MobEffects.f_19600_).m_19564_());
    }

    @Test
    void aClientLevelGetsNoMinions() {
        // ClientLevel passes true as Level's client flag, and each spawn method must add nothing
        // to it.
        ClientLevel client = new ClientLevel(1);

        MinionSpawner.spawnZombieMinions(client, pos, 2, true);
        MinionSpawner.spawnSkeletonMinions(client, pos, 2);
        MinionSpawner.spawnSpiderMinions(client, pos, 2);

        assertTrue(client.entities().isEmpty());
    }
}
