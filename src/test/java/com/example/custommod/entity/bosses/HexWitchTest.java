package com.example.custommod.entity.bosses;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;
import com.example.custommod.registry.EntityRegistry;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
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

    @Test
    void aPhaseTwoMarkPlacedJustAfterTheSwapBringsNoSwapEveryTick() {
        b.m_21051_(Attributes.f_22279_).m_22100_(0); // it stays put
        b.m_21153_(180); // phase 2 from the first tick
        for (int tick = 1; tick <= 240; tick++) {
            // 10 blocks off, the blasts' knockback undone; 20 on tick 12, so that mark's early blast brings the
            // swap (cooldown at 80) on tick 161, just before the 160-tick mark of tick 162
            p.m_6021_(b.m_20185_() + (tick == 12 ? 20 : 10), 0, b.m_20189_());
            p.m_20334_(0, 0, 0);
            Host.tick(level, 1);
        }
        assertEquals(1, level.sounds().stream().filter(s -> s.sound() == SoundEvents.f_11852_).count());
    }
}
