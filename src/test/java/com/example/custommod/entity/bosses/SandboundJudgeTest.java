/*
 * Tests two timed SandboundJudge abilities, each on a fresh level with a player four blocks off.
 * One test checks an effect that first appears on tick 81. The other checks a vortex that, once
 * begun on tick 201, keeps raising a zombie after the player is gone.
 */
package com.example.custommod.entity.bosses;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;
import com.example.custommod.registry.EntityRegistry;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;
import standin.Host;

class SandboundJudgeTest {
    final ServerLevel l = Game.level();

    @Test
    void sandWaveBlindsTheTargetOnThe81stTick() {
        Player p = Game.player(l, 4);
        Game.boss(EntityRegistry.SANDBOUND_JUDGE, l);
        Host.tick(l, 80);
        assertFalse(p.m_21023_(MobEffects.f_19610_));
        Host.tick(l, 1);
        assertEquals(60, p.m_21124_(MobEffects.f_19610_).m_19557_());
    }

    @Test
    void aStartedVortexKeepsLiftingAfterTheTargetIsGone() {
        Player p = Game.player(l, 4);
        SandboundJudge b = Game.boss(EntityRegistry.SANDBOUND_JUDGE, l);
        Host.tick(l, 201); // the vortex starts here; its pull begins on the next tick
        // The zombie is placed three blocks from the boss along z, inside the reach of the running
        // vortex.
        var z = Host.summon(EntityType.f_20501_, l, b.m_20185_(), 0, b.m_20189_() + 3);
        p.m_146870_();
        Host.tick(l, 20);
        assertTrue(z.m_20186_() > 1);
    }
}
