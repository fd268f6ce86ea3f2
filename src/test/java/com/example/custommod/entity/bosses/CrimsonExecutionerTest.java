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

class CrimsonExecutionerTest {
    final ServerLevel l = Game.level();
    final Player p = Game.player(l, 2);
    final CrimsonExecutioner b = Game.boss(EntityRegistry.CRIMSON_EXECUTIONER, l);

    @Test
    void slashesOnThe81stTick() {
        Host.tick(l, 80);
        float h = p.m_21223_();
        assertFalse(p.m_21023_(MobEffects.f_19615_));
        Host.tick(l, 1);
        assertEquals(h - 18, p.m_21223_());
        assertEquals(60, p.m_21124_(MobEffects.f_19615_).m_19557_());
    }

    @Test
    void berserkStartsOnceBelow30Percent() {
        Game.hit(b, p, 310); // 310 of 620: phase 2
        Host.tick(l, 10);
        Game.hit(b, p, 130); // 180: berserk
        Host.tick(l, 20);
        assertEquals(22 + 9, b.m_21133_(Attributes.f_22281_)); // and Strength III's 9
        float h = p.m_21223_();
        // Berserk set the slash 20 ticks off; a second berserk would have put it off again.
        Host.tick(l, 1);
        assertEquals(h - (26 * 1.5f - (22 + 9)), p.m_21223_()); // less the melee's 22 + 9, 8 ticks before
    }

    /** The damage the player takes on the tick a sentence placed on tick 201 comes due. */
    private float executionAfterBossLoses(float dmg) {
        Host.tick(l, 201);
        assertTrue(p.m_21023_(MobEffects.f_19619_));
        Game.hit(b, p, dmg);
        Host.tick(l, 99);
        float h = p.m_21223_();
        Host.tick(l, 1);
        return h - p.m_21223_();
    }

    @Test
    void sentenceTakes35PercentOfMaxHealthUnlessTheBossLosesOver40() {
        assertEquals(350, executionAfterBossLoses(40));
    }

    @Test
    void sentenceIsCancelledWhenTheBossLoses41() {
        assertEquals(0, executionAfterBossLoses(41));
    }
}
