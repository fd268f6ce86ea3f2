/*
 * Tests the chrono keeper's timed spikes, its rewinds, the time-loop damage bonus and where a
 * rewind moves it. The level and boss fields are rebuilt for each test. One test replaces both
 * with a level whose config, written to a temp dir, turns phase transitions off. hurtTo applies
 * damage in single ticked steps so that each rewind check sees one hit at a time.
 */
package com.example.custommod.entity.bosses;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;
import com.example.custommod.registry.EntityRegistry;
import java.io.IOException;
import java.nio.file.Path;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

class ChronoKeeperTest {
    ServerLevel level = Game.level();
    ChronoKeeper b = Game.boss(EntityRegistry.CHRONO_KEEPER, level);

    private void hurtTo(float hp) {
        b.f_19802_ = 0; // each a hit of its own, after the last one's invulnerability frames
        // Damage is the gap between the current value and hp, so the keeper lands on hp exactly
        // before its own logic reacts on the following tick.
        b.m_6469_(b.m_269291_().m_269425_(), b.m_21223_() - hp);
        Host.tick(level, 1);
    }

    @Test
    void chronoSpikesHurtAndSlowTheTarget() {
        Player p = Game.player(level, 4);
        // Nothing happens through tick 140. On tick 141 the spike takes 10 and applies the effect
        // at amplifier 2.
        Host.tick(level, 140);
        float hp = p.m_21223_();
        Host.tick(level, 1);
        assertEquals(hp - 10, p.m_21223_());
        assertEquals(2, p.m_21124_(MobEffects.f_19597_).m_19564_());
    }

    @Test
    void rewindsOnceBelowThirtyPercentAndOnceMoreBelowFifteenWithoutATarget() {
        hurtTo(70); // below 30 %: phase 2 and the first rewind, +50
        // 70 + 50 = 120 shows the restore, and a block of that kind appears at (0, 6, 0).
        assertEquals(120, b.m_21223_());
        assertTrue(level.m_8055_(new BlockPos(0, 6, 0)).m_60713_(Blocks.f_152492_));
        hurtTo(70); // below 15 % of 520 = 78: the second rewind
        assertEquals(120, b.m_21223_());
        // A third drop to 70 stays, so two rewinds are the limit.
        hurtTo(70);
        assertEquals(70, b.m_21223_());
    }

    @Test
    void noSecondRewindWhileThePhaseStaysOne(@TempDir Path dir) throws IOException {
        // Reassigning both fields swaps in a level with transitions off, for this test only. The
        // first rewind still happens, but the second needs phase two and never comes.
        level = Game.level(dir, "enable_phase_transitions = false");
        b = Game.boss(EntityRegistry.CHRONO_KEEPER, level);
        hurtTo(70);
        hurtTo(70);
        assertEquals(70, b.m_21223_());
    }

    @Test
    void timeLoopDoublesTheNextThreeLandedHits() {
        Player p = Game.player(level, 1);
        // By tick 251 the time loop is up.
        Host.tick(level, 251);
        float hp = p.m_21223_();
        for (int i = 0; i < 4; i++) Game.swing(b, p);
        // Four swings cost 4 × 12 plus 3 × 12 × 0.7 = 48 + 25.2 = 73.2, so only three of the four
        // carry the bonus. The 1e-3 tolerance absorbs float rounding.
        assertEquals(hp - 4 * 12 - 3 * 12 * 0.7f, p.m_21223_(), 1e-3);
    }

    @Test
    void aRewindBeforeTheHistoryFillsGoesToTheOldestRecordedSpot() {
        // Moving the keeper to x = 20 before its first tick makes that spot the only filled
        // history slot.
        b.m_6021_(20, 0, 0);
        hurtTo(70); // on its first tick: one slot recorded
        assertEquals(20, b.m_20185_());
        assertTrue(level.m_8055_(new BlockPos(20, 6, 0)).m_60713_(Blocks.f_152492_));
    }
}
