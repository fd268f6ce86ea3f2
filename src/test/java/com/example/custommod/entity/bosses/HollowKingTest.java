/*
 * Tests the hollow king's arena, its timed strike, the immortal window below ten percent, and
 * devastation. at reads the block at a position. Game.hit's boolean result is false during the
 * window and true after it, which tells when damage is refused.
 */
package com.example.custommod.entity.bosses;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;
import com.example.custommod.registry.EntityRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Host;

class HollowKingTest {
    final ServerLevel l = Game.level();

    private Block at(BlockPos pos) { return l.m_8055_(pos).m_60734_(); }

    @Test
    void buildsItsArenaThenStrikesOnThe101stTick() {
        Player p = Game.player(l, 4);
        Game.boss(EntityRegistry.HOLLOW_KING, l);
        // The arena appears on the first tick, with floor under the king and a block 20 out at
        // height 5.
        Host.tick(l, 1);
        assertEquals(Blocks.f_50443_, at(new BlockPos(0, -1, 0)));
        assertEquals(Blocks.f_50080_, at(new BlockPos(20, 5, 0)));
        // Nothing through tick 100. On tick 101 the strike takes 20 and applies 100 ticks of
        // f_216964_.
        Host.tick(l, 99);
        float h = p.m_21223_();
        assertFalse(p.m_21023_(MobEffects.f_216964_));
        Host.tick(l, 1);
        assertEquals(h - 20, p.m_21223_());
        assertEquals(100, p.m_21124_(MobEffects.f_216964_).m_19557_());
    }

    @Test
    void immortalWindowBelowTenPercentComesOnce() {
        Player p = Game.player(l, 4);
        HollowKing k = Game.boss(EntityRegistry.HOLLOW_KING, l);
        // 815 damage leaves 85, below 10 % of 900.
        Game.hit(k, p, 815);
        Host.tick(l, 1);
        // Inside the window a 50-point hit is refused.
        assertFalse(Game.hit(k, p, 50));
        Host.tick(l, 120);
        // The window restores 1.5 per tick for 120 ticks: 85 + 180 = 265.
        assertEquals(85 + 120 * 1.5f, k.m_21223_());
        // 200 takes it to 65, below 10 % again, yet no second window opens: the 5-point hit lands
        // and leaves 60.
        Game.hit(k, p, 200);
        Host.tick(l, 1);
        assertTrue(Game.hit(k, p, 5));
        assertEquals(60, k.m_21223_());
    }

    @Test
    void devastationSparesBedrockAndBarrier() {
        Game.player(l, 4);
        HollowKing k = Game.boss(EntityRegistry.HOLLOW_KING, l);
        // The devastation fires on tick 401. The barrier and bedrock set beside the king just
        // before it remain, while the arena floor at (5, -1, 5) is broken.
        Host.tick(l, 400);
        BlockPos c = k.m_20183_(), barrier = c.m_7918_(-2, 0, 0), bedrock = c.m_7918_(0, 1, -2);
        l.m_7731_(barrier, Blocks.f_50375_.m_49966_(), 3);
        l.m_7731_(bedrock, Blocks.f_50752_.m_49966_(), 3);
        Host.tick(l, 1);
        assertTrue(l.m_8055_(c.m_7918_(5, -1, 5)).m_60795_()); // arena floor broken
        assertEquals(Blocks.f_50375_, at(barrier));
        assertEquals(Blocks.f_50752_, at(bedrock));
    }

    @Test
    void immortalWindowOpensWithoutATargetButTheArenaWaits() {
        HollowKing k = Game.boss(EntityRegistry.HOLLOW_KING, l);
        // Damage applied directly with no player opens the window with f_19597_ at amplifier 10,
        // but no arena blocks are placed.
        k.m_6469_(k.m_269291_().m_269425_(), 815);
        Host.tick(l, 1);
        assertEquals(10, k.m_21124_(MobEffects.f_19597_).m_19564_());
        assertTrue(l.blocks().isEmpty());
    }
}
