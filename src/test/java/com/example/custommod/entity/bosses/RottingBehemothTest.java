/*
 * Tests for the RottingBehemoth boss, each with its own level, boss and a player four blocks away.
 * The tests drive the boss with Host ticks and Game swings and hits, then check the player's
 * poison stacks, its health and how many mud blocks the level holds. The poison helper reads the
 * same effect every time, so assertions on its level follow the stacks as they rise, explode and
 * reset. Timing tests tick to one short of an event, assert that nothing happened, then tick once
 * more.
 */
package com.example.custommod.entity.bosses;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;
import com.example.custommod.registry.EntityRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Host;

class RottingBehemothTest {
    final ServerLevel level = Game.level();
    final RottingBehemoth boss = Game.boss(EntityRegistry.ROTTING_BEHEMOTH, level);
    final Player player = Game.player(level, 4);

    MobEffectInstance poison() { return player.m_21124_(MobEffects.f_19614_); }
    /**
     * Counts only states matching the mud block, so the bedrock placed in one test and any other
     * changed blocks stay out of the totals.
     */
    long mud() { return level.blocks().values().stream().filter(s -> s.m_60713_(Blocks.f_220864_)).count(); }

    @Test
    void swampTurnsTheGrassAroundItToMudAndPoisonsThePlayerOnTick41() {
        Host.tick(level, 40);
        assertEquals(0, mud());
        Host.tick(level, 1);
        assertEquals(149, mud()); // radius-7 disc
        assertEquals(0, poison().m_19564_()); // replaces the melee hits' infection poison
    }

    @Test
    void thirdInfectingHitExplodesSparingBedrockAndRestartsTheStacks() {
        BlockPos bedrock = new BlockPos(5, -1, 1);
        level.m_7731_(bedrock, Blocks.f_50752_.m_49966_(), 3);
        // The first two swings each land and raise the stacks to 1 and then 2; there is no
        // explosion yet, so only swing damage applies.
        for (int stacks = 1; stacks <= 2; stacks++) {
            assertTrue(Game.swing(boss, player));
            assertEquals(stacks, poison().m_19564_());
        }
        Game.swing(boss, player);
        // Three swings at 12 each plus 14 from the explosion: 1000 - 36 - 14 = 950.
        assertEquals(1000 - 3 * 12 - 14, player.m_21223_());
        assertEquals(2, poison().m_19564_()); // the explosion's poison replaces stack 3's
        assertEquals(120, poison().m_19557_());
        assertEquals(24, mud()); // 5x5 under the player, less the bedrock
        assertTrue(level.m_8055_(bedrock).m_60713_(Blocks.f_50752_));
        assertEquals(1, level.entities().stream().filter(e -> e instanceof AreaEffectCloud).count());
        // After the explosion the stacks restart, so this swing gives stack 1 rather than 4.
        Game.swing(boss, player);
        assertEquals(1, poison().m_19564_());
    }

    @Test
    void pandemicSpreadsTheTargetsEffectsOnly251TicksIntoPhaseTwo() {
        Player other = Game.player(level, 4);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 10000, 0));
        Host.tick(level, 100);
        // The switch comes after 100 ticks of phase one; the 251 ticks that follow show the spread
        // is timed from the switch, not from spawn.
        Game.hit(boss, player, 170); // half of 340: the switch ends the next tick
        Host.tick(level, 251);
        assertFalse(other.m_21023_(MobEffects.f_19619_));
        Host.tick(level, 1);
        assertTrue(other.m_21023_(MobEffects.f_19619_));
    }

    @Test
    void stacksDecayByOneOnlyAfter201TicksWithoutAHit() {
        player.m_6021_(40, 0, 0); // beyond its follow range of 34: no target, no melee
        Game.swing(boss, player);
        // After 200 ticks the second swing still finds one stack and gives 2. After the 201 ticks
        // that follow, one stack has decayed, so the third swing gives 2 again instead of 3.
        Host.tick(level, 200);
        Game.swing(boss, player);
        assertEquals(2, poison().m_19564_()); // no decay within 200 ticks
        Host.tick(level, 201);
        Game.swing(boss, player); // stack 2 again, so no explosion
        // Three swings at 12 with no explosion leave 964.
        assertEquals(1000 - 3 * 12, player.m_21223_());
    }

    @Test
    void phaseChangeBringsARadius10SwampSixTicksLater() {
        // Half of 340 again; the swamp follows on the seventh tick after the hit.
        Game.hit(boss, player, 170);
        Host.tick(level, 6);
        assertEquals(0, mud());
        Host.tick(level, 1);
        // 317 mud blocks for the radius-10 disc, against 149 for radius 7 in the first test.
        assertEquals(317, mud());
        assertEquals(1, poison().m_19564_());
    }
}
