package com.example.custommod.entity.bosses;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;
import com.example.custommod.registry.EntityRegistry;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;
import standin.Host;

class HexWitchTest {
    final ServerLevel level = Game.level();
    final Player p = Game.player(level, 4);
    final HexWitch b = Game.boss(EntityRegistry.HEX_WITCH, level);

    @Test
    void markCurseMakesTheTargetGlowForItsFuse() {
        Host.tick(level, 200);
        assertFalse(p.m_21023_(MobEffects.f_19619_));
        Host.tick(level, 1);
        assertEquals(120, p.m_21124_(MobEffects.f_19619_).m_19557_());
    }

    @Test
    void runningBeyondTwelveBlocksDetonatesTheMarkAtOnce() {
        Host.tick(level, 201);
        p.m_6021_(30, 0, 0);
        float hp = p.m_21223_();
        Host.tick(level, 1);
        assertEquals(hp - 22, p.m_21223_());
        assertEquals(1, level.explosions().size());
        assertEquals(30, level.explosions().get(0).x);
        assertEquals(1, p.m_21124_(MobEffects.f_19615_).m_19564_());
    }

    @Test
    void phaseChangeDetonatesOnTheTargetAndPlacesAShorterPhaseTwoMark() {
        Game.hit(b, p, 180);
        Host.tick(level, 1);
        assertEquals(1000 - 35, p.m_21223_());
        assertEquals(1, level.explosions().size());
        p.m_20334_(0, 0, 0); // undo the blast's knockback, which would carry it beyond 12 blocks
        Host.tick(level, 1); // the first phase 2 tick
        assertEquals(80, p.m_21124_(MobEffects.f_19619_).m_19557_());
        Host.tick(level, 79);
        assertEquals(1, level.explosions().size());
        Host.tick(level, 1);
        assertEquals(2, level.explosions().size());
    }
}
