package com.example.custommod.entity.bosses;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;
import com.example.custommod.registry.EntityRegistry;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;
import standin.Host;

class BloodStalkerTest {
    final ServerLevel level = Game.level();
    final BloodStalker stalker = Game.boss(EntityRegistry.BLOOD_STALKER, level);
    final Player player = Game.player(level, 3);

    @Test
    void bloodFrenzyFirstHitLandsOnTick62() {
        Host.tick(level, 61); // the combo starts on tick 61, its first hit is due the next tick
        float before = player.m_21223_();
        Host.tick(level, 1);
        assertEquals(before - 11 * 0.7f, player.m_21223_());
    }

    @Test
    void meleeHitWithersAndHealsBeforeTheHitItself() {
        Game.hit(stalker, player, 50);
        assertTrue(Game.swing(stalker, player));
        assertEquals(1000 - 11, player.m_21223_());
        assertEquals(0, player.m_21124_(MobEffects.f_19615_).m_19564_());
        assertEquals(212, stalker.m_21223_());
        player.m_21153_(0); // a dead target: the hit itself fails
        assertFalse(Game.swing(stalker, player));
        assertEquals(214, stalker.m_21223_());
    }

    @Test
    void rageBelowAQuarterRaisesAttackOnceEvenWithNoTarget() {
        player.m_6021_(50, 0, 0); // beyond its follow range of 40
        stalker.m_6469_(stalker.m_269291_().m_269425_(), 200); // 60 of 260, below 65
        Host.tick(level, 200);
        assertEquals(16.5, stalker.m_21051_(Attributes.f_22281_).m_22115_()); // 11 x 1.5, once
        assertEquals(16.5 + 9, stalker.m_21133_(Attributes.f_22281_)); // and Strength III's 9 on top
        assertEquals(2, stalker.m_21124_(MobEffects.f_19600_).m_19564_());
        assertEquals(2, level.entities().size()); // no spiders (due on 161) without a target
    }
}
