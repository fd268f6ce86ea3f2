/*
 * Tests for the Stonebreaker boss that place blocks with the set helper, run ticks, then read the
 * boss's attributes and health and the blocks around it. The player is created before the boss at
 * offset 0, so both start on the same spot. As in the other boss tests, each timing is pinned by
 * ticking to one short of the event, checking, then ticking once more.
 */
package com.example.custommod.entity.bosses;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;
import com.example.custommod.registry.EntityRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Host;

class StonebreakerTest {
    final ServerLevel l = Game.level();
    final Player p = Game.player(l, 0); // on the boss's spot: it never walks
    final Stonebreaker b = Game.boss(EntityRegistry.STONEBREAKER, l);

    /**
     * Writes the block's default state at the given spot with flag 3.
     */
    private void set(int x, int y, int z, Block block) {
        l.m_7731_(new BlockPos(x, y, z), block.m_49966_(), 3);
    }

    @Test
    void takesAnAdjacentBlockAsArmorOnThe21stTick() {
        set(1, 0, 0, Blocks.f_50069_);
        Host.tick(l, 20);
        // Armor is 0 before tick 21. On tick 21 the block at (1, 0, 0) is gone and armor reads
        // 1.5.
        assertEquals(0, b.m_21133_(Attributes.f_22284_));
        Host.tick(l, 1);
        assertTrue(l.m_8055_(new BlockPos(1, 0, 0)).m_60795_());
        assertEquals(1.5, b.m_21133_(Attributes.f_22284_));
    }

    @Test
    void aStackCutsOneHitBy30PercentAndIsSpent() {
        set(1, 0, 0, Blocks.f_50069_);
        Host.tick(l, 21);
        Game.hit(b, p, 20);
        // A 20 hit less 30% is 14, which leaves 566. The stack is then spent, so the second hit
        // takes the full 20.
        assertEquals(580 - 14, b.m_21223_());
        Game.hit(b, p, 20);
        assertEquals(566 - 20, b.m_21223_());
    }

    @Test
    void groundPoundSlamSparesBedrockAndBarrier() {
        set(2, 0, 0, Blocks.f_50375_);
        set(0, 1, -2, Blocks.f_50752_);
        Host.tick(l, 180); // leap on tick 141, slam 40 ticks later
        assertFalse(p.m_21023_(MobEffects.f_19597_));
        Host.tick(l, 1);
        assertEquals(2, p.m_21124_(MobEffects.f_19597_).m_19564_());
        // (3, -1, 3) turns to air, which shows the slam breaks ground within its reach.
        assertTrue(l.m_8055_(new BlockPos(3, -1, 3)).m_60795_());
        assertEquals(Blocks.f_50375_, l.m_8055_(new BlockPos(2, 0, 0)).m_60734_());
        assertEquals(Blocks.f_50752_, l.m_8055_(new BlockPos(0, 1, -2)).m_60734_());
    }

    @Test
    void stoneTrapOnlyCountsDownInPhaseTwo() {
        p.m_6034_(13, 0, 0); // out of ground-pound reach (12), inside follow range (16)
        b.m_21051_(Attributes.f_22279_).m_22100_(0);
        Host.tick(l, 400);
        assertTrue(l.blocks().isEmpty());
        // Half of 580 starts phase two; 400 ticks of phase one placed nothing, and the trap
        // appears on the 352nd tick after the switch.
        Game.hit(b, p, 290);
        Host.tick(l, 351);
        assertTrue(l.blocks().isEmpty());
        Host.tick(l, 1);
        // Exactly 72 blocks of the counted type are placed.
        assertEquals(72, l.blocks().values().stream().filter(s -> s.m_60713_(Blocks.f_50652_)).count());
    }
}
