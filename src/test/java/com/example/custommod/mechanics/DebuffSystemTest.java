/*
 * Checks, by reading the effects left on one player, that each DebuffSystem call applies the
 * expected effects at the expected amplifiers for the duration it was given. It also checks that a
 * null target is passed over without an exception. The calls share one player, so later calls
 * overwrite effects set by earlier ones and the expected amplifiers change between steps.
 */
package com.example.custommod.mechanics;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;

class DebuffSystemTest {
    private final ServerLevel level = Game.level();
    private final Player p = Game.player(level, 0);

    /**
     * Asserts both the amplifier and a duration of exactly 60 ticks, so every call in this class
     * has to pass 60.
     */
    private void has(MobEffect m, int amp) {
        assertEquals(amp, p.m_21124_(m).m_19564_());
        assertEquals(60, p.m_21124_(m).m_19557_());
    }

    @Test
    void debuffsApplyTheirEffects() {
        DebuffSystem.applyBlindness(p, 60);
        DebuffSystem.applySlowness(p, 60, 1);
        DebuffSystem.applyWeakness(p, 60, 3);
        has(MobEffects.f_19610_, 0);
        has(MobEffects.f_19597_, 1);
        has(MobEffects.f_19613_, 3);

        // Stun takes weakness from amplifier 3 down to 2, so a later, weaker application replaces
        // the earlier, stronger one.
        DebuffSystem.applyStun(p, 60);
        has(MobEffects.f_19597_, 4);
        has(MobEffects.f_19613_, 2);

        DebuffSystem.applyCurse(p, 60);
        has(MobEffects.f_19615_, 1);
        has(MobEffects.f_19614_, 1);
        has(MobEffects.f_19613_, 1);
        has(MobEffects.f_19597_, 1);
        has(MobEffects.f_216964_, 0);
        has(MobEffects.f_19612_, 2);
    }

    @Test
    void nullTargetsAreIgnoredWithoutError() {
        // Passes only if none of these calls throws; there is no state to assert.
        DebuffSystem.applyBlindness(null, 60);
        DebuffSystem.applySlowness(null, 60, 1);
        DebuffSystem.applyWeakness(null, 60, 1);
        DebuffSystem.applyStun(null, 60);
        DebuffSystem.applyCurse(null, 60);
    }
}
