/*
 * Tests for the VoidWatcher boss with the player ten blocks away on x. The tests check the boss's
 * position, its health after hits, the player's health and effects, and broken blocks after fixed
 * tick counts. A mirror is up by tick 181 and treats the first living hit differently from the
 * ones after it, so the order of hits in those tests matters.
 */
package com.example.custommod.entity.bosses;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;
import com.example.custommod.registry.EntityRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Host;

class VoidWatcherTest {
    final ServerLevel level = Game.level();
    final Player p = Game.player(level, 10);
    final VoidWatcher b = Game.boss(EntityRegistry.VOID_WATCHER, level);

    @Test
    void mimicryTeleportsToWhereTheTargetStoodEarlier() {
        Host.tick(level, 100);
        // The player moves to z 6 after tick 100, so a boss that lands at z 0 went to where the
        // player stood before the move.
        p.m_6021_(10, 0, 6);
        Host.tick(level, 40);
        assertNotEquals(0, b.m_20189_());
        Host.tick(level, 1);
        assertEquals(10, b.m_20185_());
        assertEquals(0, b.m_20189_());
    }

    @Test
    void mirrorReflectsOneLivingHitAndTakesFortyPercent() {
        Host.tick(level, 181);
        float hp = p.m_21223_();
        // From 460, this 10 lands in full. The first living hit of 100 then costs the boss only 40
        // and sends 60 to the player.
        b.m_6469_(b.m_269291_().m_269425_(), 10);
        assertEquals(450, b.m_21223_());
        Game.hit(b, p, 100);
        assertEquals(410, b.m_21223_());
        assertEquals(hp - 60, p.m_21223_());
        // The second 100 lands in full and reflects nothing, so the mirror takes only one hit.
        Game.hit(b, p, 100);
        assertEquals(310, b.m_21223_());
        assertEquals(hp - 60, p.m_21223_());
    }

    @Test
    void riftBreaksTwoLayersUnderTheTargetButNotBedrock() {
        BlockPos under = new BlockPos(10, -1, 0);
        level.m_7731_(under, Blocks.f_50752_.m_49966_(), 3);
        Host.tick(level, 201);
        assertTrue(level.m_8055_(under).m_60713_(Blocks.f_50752_));
        assertTrue(level.m_8055_(under.m_7495_()).m_60795_());
        // 50 changed blocks in all; the bedrock under the player stays, and the block below it
        // becomes air.
        assertEquals(50, level.blocks().size());
        assertEquals(20, p.m_21124_(MobEffects.f_19620_).m_19557_());
        assertEquals(40, p.m_21124_(MobEffects.f_19610_).m_19557_());
    }

    @Test
    void withoutTargetTheMirrorStillExpiresAndAbilitiesPause() {
        Host.tick(level, 181);
        // The player is removed and another placed 100 away, so the boss has no target. 61 ticks
        // later the mirror has run out, and a 10 hit lands in full with nothing reflected.
        p.m_146870_();
        Player far = Game.player(level, 100);
        Host.tick(level, 61);
        Game.hit(b, far, 10);
        assertEquals(450, b.m_21223_());
        assertEquals(1000, far.m_21223_());
        assertTrue(level.blocks().isEmpty());
    }

    @Test
    void phaseTwoRiftComesFortyTicksAfterTheChangeAndIsWider() {
        Game.hit(b, p, 230);
        Host.tick(level, 41);
        assertTrue(level.blocks().isEmpty());
        Host.tick(level, 1);
        // 98 blocks against 50 in phase one, the wider rift.
        assertEquals(98, level.blocks().size());
    }
}
