package com.example.custommod.entity.bosses;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;
import com.example.custommod.registry.EntityRegistry;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;
import standin.Host;

class ThunderMaulerTest {
    final ServerLevel l = Game.level();

    private long bolts() { return l.entities().stream().filter(e -> e instanceof LightningBolt).count(); }

    @Test
    void shockAuraSlowsAndWeakensOnThe61stTick() {
        Player p = Game.player(l, 2);
        Game.boss(EntityRegistry.THUNDER_MAULER, l);
        Host.tick(l, 60);
        assertFalse(p.m_21023_(MobEffects.f_19597_));
        Host.tick(l, 1);
        assertEquals(1, p.m_21124_(MobEffects.f_19597_).m_19564_());
        assertEquals(30, p.m_21124_(MobEffects.f_19613_).m_19557_());
    }

    @Test
    void everyFiveDamageIsAChargeAndEightReleaseThunder() {
        Player p = Game.player(l, 6);
        ThunderMauler b = Game.boss(EntityRegistry.THUNDER_MAULER, l);
        Game.hit(b, p, 23); // 4 charges, 3 carried
        Game.hit(b, p, 14); // 17: 3 more, 7 in all, 2 carried
        Host.tick(l, 1);
        assertEquals(1000, p.m_21223_());
        Game.hit(b, p, 3); // 5: the 8th charge
        Host.tick(l, 1);
        assertEquals(1000 - 16, p.m_21223_());
        assertEquals(2, p.m_21124_(MobEffects.f_19597_).m_19564_());
        assertEquals(1, bolts());
    }

    @Test
    void sparkOrbsComeOnlyInPhaseTwo() {
        Player p = Game.player(l, 10); // beyond the jump (4) and aura (6) reach
        ThunderMauler b = Game.boss(EntityRegistry.THUNDER_MAULER, l);
        b.m_21051_(Attributes.f_22279_).m_22100_(0); // no walking into melee reach
        Host.tick(l, 250); // a phase 1 orb would have spawned on tick 201
        assertEquals(0, bolts());
        b.m_21153_(250); // half, without the charges (and their release) that a 250 hit would bring
        Host.tick(l, 61); // the first orb spawns 31 ticks into phase 2 and chases at 0.25 a tick
        assertEquals(1000 - 12, p.m_21223_());
        assertEquals(1, bolts());
    }
}
