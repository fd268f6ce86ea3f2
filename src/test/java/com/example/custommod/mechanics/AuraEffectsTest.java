/*
 * Tests the static AuraEffects methods on a zombie source at the origin, with one player at x 3
 * and another at x 4. Effects, levels and durations are expected only on the nearer player. Calls
 * run one after another on the same target, so the tests also show how repeated applications
 * combine.
 */
package com.example.custommod.mechanics;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;
import standin.Host;

class AuraEffectsTest {
    private final ServerLevel level = Game.level();
    private final Zombie src = Host.summon(EntityType.f_20501_, level, 0, 0, 0);
    private final Player near = Game.player(level, 3), far = Game.player(level, 4);

    /**
     * Asserts that the nearer player has the effect at the given level with 100 ticks left.
     */
    private void has(MobEffect m, int amp) {
        assertEquals(amp, near.m_21124_(m).m_19564_());
        assertEquals(100, near.m_21124_(m).m_19557_());
    }

    @Test
    void aurasHitOthersInTheGrownBoxButNotTheSource() {
        // Radius 3 grows the source box to x <= 3.3: the player box at 3 (2.7..3.3) meets it, the one at 4 does not.
        AuraEffects.applyWitherAura(src, level, 3, 100);
        AuraEffects.applyPoisonCloud(src, level, 3, 100, 1);
        AuraEffects.applySlowAura(src, level, 3, 100, 1);
        // The first check sees level 1. After the frost aura the same effect reads 2, so that
        // later call raised it.
        has(MobEffects.f_19597_, 1);
        AuraEffects.applyExhaustionAura(src, level, 3, 100);
        AuraEffects.applyFireAura(src, level, 3, 5);
        AuraEffects.applyFrostAura(src, level, 3, 100);

        has(MobEffects.f_19615_, 0);
        has(MobEffects.f_19614_, 1);
        has(MobEffects.f_19613_, 0);
        has(MobEffects.f_19599_, 0);
        has(MobEffects.f_19597_, 2);
        assertEquals(100, near.m_20094_());
        assertEquals(40, near.m_146888_());
        // The source and the farther player must show no effects and zero for both values.
        for (LivingEntity e : new LivingEntity[] {src, far}) {
            assertTrue(e.m_21220_().isEmpty());
            assertEquals(0, e.m_20094_());
            assertEquals(0, e.m_146888_());
        }
    }

    @Test
    void frostAuraFreezeStopsAtTheFreezeLimit() {
        for (int i = 0; i < 4; i++) AuraEffects.applyFrostAura(src, level, 3, 100);

        assertEquals(140, near.m_146888_()); // 40, 80, 120, then 160 capped at 140
    }
}
