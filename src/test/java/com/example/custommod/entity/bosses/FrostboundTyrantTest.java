/*
 * Tests the frostbound tyrant's timed terrain abilities: the ice drain disc, the rush, the
 * fortress with its healing, and absolute zero. count tallies blocks of one kind in the level's
 * block map, which includes blocks a test sets itself. Cooldowns interact: the rush on tick 141
 * holds the others back by 25 ticks.
 */
package com.example.custommod.entity.bosses;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;
import com.example.custommod.registry.EntityRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Host;

class FrostboundTyrantTest {
    final ServerLevel level = Game.level();
    final FrostboundTyrant tyrant = Game.boss(EntityRegistry.FROSTBOUND_TYRANT, level);

    /**
     * Only blocks the level has recorded are counted, so an untouched world gives 0.
     */
    long count(Block b) { return level.blocks().values().stream().filter(s -> s.m_60713_(b)).count(); }

    @Test
    void iceDrainTurnsTheGrassAroundItToSnowOnTick41() {
        Game.player(level, 4);
        Host.tick(level, 40);
        assertEquals(0, count(Blocks.f_50127_));
        Host.tick(level, 1);
        // A radius-5 disc has 81 cells whose centres satisfy x² + z² ≤ 25.
        assertEquals(81, count(Blocks.f_50127_)); // radius-5 disc
    }

    @Test
    void theRushOnTick141HoldsTheOtherCooldownsSoTheFortressComes25TicksLate() {
        Game.player(level, 4);
        Host.tick(level, 305); // 281 + 25
        assertEquals(0, count(Blocks.f_50354_));
        Host.tick(level, 1);
        assertTrue(level.m_8055_(tyrant.m_20183_().m_6630_(5)).m_60713_(Blocks.f_50354_)); // its roof
    }

    @Test
    void fortressRegeneratesItAndAbsoluteZeroIcesTheLayerBelowButNotBedrock() {
        tyrant.m_21051_(Attributes.f_22279_).m_22100_(0); // it stays put
        Game.hit(tyrant, Game.player(level, 25), 50); // a target beyond the rush's 20
        Host.tick(level, 346);
        // fortress on 281, then 0.5 on ticks 302, 313, 324, 335 and 346
        assertEquals(400 + 5 * 0.5f, tyrant.m_21223_());
        // Bedrock set directly beneath the tyrant is left alone on tick 351, while a floor block
        // two over turns to f_50568_.
        Host.tick(level, 4);
        BlockPos below = tyrant.m_20183_().m_7495_();
        level.m_7731_(below, Blocks.f_50752_.m_49966_(), 3);
        Host.tick(level, 1);
        assertTrue(level.m_8055_(below).m_60713_(Blocks.f_50752_));
        assertTrue(level.m_8055_(below.m_7918_(2, 0, 0)).m_60713_(Blocks.f_50568_)); // (its fortress floor)
    }

    @Test
    void aRushStartedOnTick141RunsOnAfterItsTargetIsGone() {
        tyrant.m_21051_(Attributes.f_22279_).m_22100_(0); // only the rush moves it
        Player player = Game.player(level, 15);
        // The rush starts on tick 141 and the player is then removed. 25 ticks later the tyrant
        // has no target, yet it has moved past x = 10.
        Host.tick(level, 141);
        player.m_146870_();
        Host.tick(level, 25);
        assertNull(tyrant.m_5448_());
        assertTrue(tyrant.m_20185_() > 10);
    }
}
