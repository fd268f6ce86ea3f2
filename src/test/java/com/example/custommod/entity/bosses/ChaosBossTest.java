/*
 * Exercises shared boss behaviour through SandboundJudge: target choice, the one-time switch to
 * phase two at half health with its health-bar text, and the absence of both on a client level.
 * Each test builds its own level, players and judge. It steps a server level with Host.tick and
 * reads results through the judge's accessors and the level's recorded sounds.
 */
package com.example.custommod.entity.bosses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.custommod.Game;
import com.example.custommod.registry.EntityRegistry;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;
import standin.Host;

class ChaosBossTest {
    @Test
    void targetsTheNearestPlayerThenWhoeverHitsIt() {
        ServerLevel level = Game.level();
        Player far = Game.player(level, 10);
        Player near = Game.player(level, -5);
        SandboundJudge judge = Game.boss(EntityRegistry.SANDBOUND_JUDGE, level);

        // After one tick the player at -5 is chosen over the one at 10, the nearer of the two.
        Host.tick(level, 1);
        assertSame(near, judge.m_5448_());

        // A single point of damage from the far player is enough to take over the target on the
        // next tick.
        Game.hit(judge, far, 1);
        Host.tick(level, 1);
        assertSame(far, judge.m_5448_());
    }

    @Test
    void entersPhaseTwoOnceAtHalfHealthAndShowsItInTheHealthBar() {
        ServerLevel level = Game.level();
        Player player = Game.player(level, 4);
        SandboundJudge judge = Game.boss(EntityRegistry.SANDBOUND_JUDGE, level);
        Host.tick(level, 1);
        // At full 380 all ten bar cells are green.
        assertEquals("§lSandbound Judge §r§a██████████§8 §f380 HP", judge.m_7770_().getString());

        // 380 - 189 = 191, one point above half (190), so the bar shows five filled cells but
        // phase one remains.
        Game.hit(judge, player, 189);
        Host.tick(level, 6);
        assertFalse(judge.isPhaseTwo());
        assertEquals("§lSandbound Judge §r§a█████§8█████ §f191 HP", judge.m_7770_().getString());

        // Reaching exactly 190 is enough, so the check is at or below half. The bar turns red and
        // gains the PHASE II tag.
        Game.hit(judge, player, 1);
        Host.tick(level, 6);
        assertTrue(judge.isPhaseTwo());
        assertEquals("§lSandbound Judge §4§l[PHASE II] §r§c█████§8█████ §f190 HP", judge.m_7770_().getString());

        // After another 100 damage and m_5634_(300), phase two stays on and the transition sound
        // has still played only once, so the switch does not repeat.
        Game.hit(judge, player, 100);
        judge.m_5634_(300);
        Host.tick(level, 6);
        assertTrue(judge.isPhaseTwo());
        assertEquals(1, level.sounds().stream().filter(s -> s.sound() == SoundEvents.f_11894_).count());
    }

    @Test
    void runsNoPhaseOrNameLogicOnAClientLevel() {
        Game.level(); // the mod and its server config loaded, as on a client in a world
        // The judge is made directly on a ClientLevel instead of through Game.boss, and m_8119_ is
        // called once by hand. The phase stays off and m_7770_ stays null.
        SandboundJudge judge = EntityRegistry.SANDBOUND_JUDGE.get().m_20615_(new ClientLevel(1));
        judge.m_21153_(10);

        judge.m_8119_();

        assertFalse(judge.isPhaseTwo());
        assertNull(judge.m_7770_());
    }
}
