/*
 * Tests the blight walker on a fresh config-free level per test: the timed nova, and a death burst
 * at low health that fires once, with or without a target.
 */
package com.example.custommod.entity.bosses;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;
import com.example.custommod.registry.EntityRegistry;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;
import standin.Host;

class BlightWalkerTest {
    final ServerLevel l = Game.level();

    @Test
    void novaHitsAndWithersOnThe121stTick() {
        Player p = Game.player(l, 4);
        Game.boss(EntityRegistry.BLIGHT_WALKER, l);
        Host.tick(l, 120);
        float h = p.m_21223_();
        assertEquals(1, p.m_21124_(MobEffects.f_19615_).m_19564_()); // the aura's Wither
        Host.tick(l, 1);
        assertEquals(h - 12, p.m_21223_());
        assertEquals(2, p.m_21124_(MobEffects.f_19615_).m_19564_());
        assertEquals(120, p.m_21124_(MobEffects.f_19615_).m_19557_());
    }

    @Test
    void deathBurstFiresOnceBelowFivePercent() {
        Player p = Game.player(l, 0); // on the boss's spot: no knockback, one melee (8) on tick 1
        BlightWalker b = Game.boss(EntityRegistry.BLIGHT_WALKER, l);
        // Its 320 health less 310 leaves 10. Five percent of 320 is 16, so even after the Wither
        // heal to 11.5 the burst is due.
        Game.hit(b, p, 310); // 10 health: 11.5 after the Wither heal that comes first, still below 16
        Host.tick(l, 1);
        assertEquals(1000 - 30, p.m_21223_()); // in the melee's invulnerability frames: 30 less the 8 already taken
        assertEquals(3, p.m_21124_(MobEffects.f_19597_).m_19564_());
        Host.tick(l, 15);
        // Health is still 970 fifteen ticks on, so the burst did not fire again.
        assertEquals(970, p.m_21223_());
    }

    @Test
    void deathBurstNeedsNoTarget() {
        BlightWalker b = Game.boss(EntityRegistry.BLIGHT_WALKER, l);
        // A non-player entity 3 blocks away. No player is summoned in this test, and the magic
        // damage below has no attacker, so the boss has no target.
        LivingEntity z = Host.summon(EntityType.f_20501_, l, 3, 0, 0);
        b.m_6469_(b.m_269291_().m_269425_(), 310);
        Host.tick(l, 1);
        assertEquals(3, z.m_21124_(MobEffects.f_19615_).m_19564_());
    }
}
