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

class AbyssKnightTest {
    final ServerLevel level = Game.level();
    final Player p = Game.player(level, 4);
    final AbyssKnight b = Game.boss(EntityRegistry.ABYSS_KNIGHT, level);

    @Test
    void dashStrikesTheTargetTheTickAfterItStarts() {
        Host.tick(level, 131);
        assertFalse(p.m_21023_(MobEffects.f_19597_));
        float hp = p.m_21223_();
        Host.tick(level, 1);
        assertEquals(1, p.m_21124_(MobEffects.f_19597_).m_19564_());
        // 14 attack x 1.5, less the 14 of the melee three ticks before, whose invulnerability frames it falls in
        assertEquals(hp - (21 - 14), p.m_21223_());
    }

    @Test
    void parryBlinksBehindCountersAndTakesAQuarterThenCoolsDown() {
        Game.hit(b, p, 20);
        assertEquals(555, b.m_21223_());
        assertEquals(1000 - 14 * 2.8f, p.m_21223_());
        assertEquals(1, p.m_21124_(MobEffects.f_19613_).m_19564_());
        // the player faces +z, so behind it is 2 blocks toward -z
        assertEquals(4, b.m_20185_());
        assertEquals(-2, b.m_20189_());
        Game.hit(b, p, 20);
        assertEquals(535, b.m_21223_());
        Host.tick(level, 60);
        Game.hit(b, p, 20);
        assertEquals(530, b.m_21223_());
    }

    @Test
    void phaseTwoResetsTheParryAndCountersHarder() {
        Game.hit(b, p, 1120); // a quarter passes: 560 - 280 = half
        Host.tick(level, 1);
        float hp = p.m_21223_();
        Game.hit(b, p, 20);
        assertEquals(275, b.m_21223_());
        assertEquals(hp - 68, p.m_21223_()); // 17 x 4.0
    }

    @Test
    void fateStillFallsOnTheMarkedPlayerAfterTheTargetIsGone() {
        Host.tick(level, 181);
        assertEquals(45, p.m_21124_(MobEffects.f_19619_).m_19557_());
        p.m_146870_(); // the player leaves: the knight has no target from the next tick
        float hp = p.m_21223_();
        Host.tick(level, 40);
        assertEquals(hp - 40, p.m_21223_());
        assertTrue(p.m_21023_(MobEffects.f_19610_));
    }

    @Test
    void abyssPitDigsUnderTheTargetAndLeavesBedrock() {
        Host.tick(level, 201);
        // 3x3 shaft from y -1 down: grass and two dirt layers go, bedrock at y -4 stays
        assertEquals(27, level.blocks().size());
        assertTrue(level.m_8055_(p.m_20183_().m_6630_(-4)).m_60713_(Blocks.f_50752_));
        assertEquals(1, p.m_21124_(MobEffects.f_19615_).m_19564_());
    }
}
