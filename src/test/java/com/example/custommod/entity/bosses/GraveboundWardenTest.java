/*
 * Tests the gravebound warden: its aura pulse, the one-time death blast below 20 % health, what
 * pauses when no player is near, and the undead burst dive. The level and warden are made fresh
 * for each test. Blocks are set on the level with flag 3 just before the ability under test fires.
 */
package com.example.custommod.entity.bosses;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;
import com.example.custommod.registry.EntityRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Host;

class GraveboundWardenTest {
    final ServerLevel level = Game.level();
    final GraveboundWarden warden = Game.boss(EntityRegistry.GRAVEBOUND_WARDEN, level);

    @Test
    void deathAuraLandsOnThePlayerOnTheFirstTick() {
        Player player = Game.player(level, 4);
        // One tick is enough for targeting, f_19615_ at amplifier 0, f_19597_ at amplifier 1 and
        // the name text.
        Host.tick(level, 1);
        assertEquals(player, warden.m_5448_());
        assertEquals(0, player.m_21124_(MobEffects.f_19615_).m_19564_());
        assertEquals(1, player.m_21124_(MobEffects.f_19597_).m_19564_());
        assertTrue(warden.m_7770_().getString().contains("Gravebound Warden"));
    }

    @Test
    void deathBlastBreaksTerrainOnceAndSparesBedrockAndBarrier() {
        Player player = Game.player(level, 4);
        BlockPos bedrock = new BlockPos(1, -1, 0), barrier = new BlockPos(-1, -1, 0);
        level.m_7731_(bedrock, Blocks.f_50752_.m_49966_(), 3);
        level.m_7731_(barrier, Blocks.f_50375_.m_49966_(), 3);
        Game.hit(warden, player, 180); // 220 (config) -> 40, below 20% = 44
        Host.tick(level, 1);
        // The blast clears terrain next to the warden on that tick, but the placed bedrock and
        // barrier remain.
        assertTrue(level.m_8055_(new BlockPos(0, -1, 1)).m_60795_());
        assertTrue(level.m_8055_(bedrock).m_60713_(Blocks.f_50752_));
        assertTrue(level.m_8055_(barrier).m_60713_(Blocks.f_50375_));
        // A stone set after the blast is still there a tick later, so the blast ran once.
        BlockPos stone = warden.m_20183_().m_7918_(2, 0, 0);
        level.m_7731_(stone, Blocks.f_50069_.m_49966_(), 3);
        Host.tick(level, 1);
        assertTrue(level.m_8055_(stone).m_60713_(Blocks.f_50069_));
    }

    @Test
    void withNoPlayerTheAuraKeepsPulsingWhileTheAttacksPause() {
        LivingEntity zombie = Host.summon(EntityType.f_20501_, level, 3, 0, 0);
        Host.tick(level, 300);
        // The aura reaches the zombie, so pulses need no player.
        assertTrue(zombie.m_21023_(MobEffects.f_19615_));
        assertEquals(0, level.blocks().size()); // no dive (141), tombstones (181) or cage (201)
        assertEquals(2, level.entities().size()); // no undead wave (251)
    }

    @Test
    void undeadBurstDivesOnTick141AndEmergesWhereThePlayerWas35TicksLater() {
        Player player = Game.player(level, 4);
        Host.tick(level, 141);
        // The dive has begun by tick 141, so this move comes too late to change where the warden
        // emerges.
        player.m_6021_(4, 0, 3);
        float before = player.m_21223_();
        // The warden stays hidden from tick 142 to 176. It emerges at x = 4, z = 0, where the
        // player stood at the dive, and the player at z = 3 still takes 28.
        Host.tick(level, 1);
        assertTrue(warden.m_20145_());
        Host.tick(level, 34);
        assertFalse(warden.m_20145_());
        assertEquals(4, warden.m_20185_());
        assertEquals(0, warden.m_20189_());
        assertEquals(before - 28, player.m_21223_());
    }
}
