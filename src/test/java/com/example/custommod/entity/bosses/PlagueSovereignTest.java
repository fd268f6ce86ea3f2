/*
 * Tests for the PlagueSovereign boss that check effect levels, the boss's health, block changes
 * and AreaEffectCloud counts against exact tick numbers. Each test builds its own level and boss
 * through Game and advances time with Host.tick. Most tests tick to just short of an event, assert
 * that nothing has happened, then tick once more, which pins each event to a single tick. The
 * level and boss are instance fields, so JUnit's per-method instances give every test a fresh
 * pair.
 */
package com.example.custommod.entity.bosses;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.example.custommod.Game;
import com.example.custommod.registry.EntityRegistry;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;
import standin.Host;

class PlagueSovereignTest {
    final ServerLevel level = Game.level();
    final PlagueSovereign boss = Game.boss(EntityRegistry.PLAGUE_SOVEREIGN, level);

    /**
     * Counts only AreaEffectCloud entities, so summoned mobs and the player do not change the
     * totals checked below.
     */
    long clouds() { return level.entities().stream().filter(e -> e instanceof AreaEffectCloud).count(); }

    @Test
    void toxicAuraPoisonsAndWeakensThePlayerOnTheFirstTick() {
        Player player = Game.player(level, 4);
        Host.tick(level, 1);
        assertEquals(1, player.m_21124_(MobEffects.f_19614_).m_19564_());
        assertEquals(0, player.m_21124_(MobEffects.f_19613_).m_19564_());
    }

    @Test
    void withNoTargetAuraHealAndInfestationRunButNoCloudIsThrown() {
        Host.summon(EntityType.f_20501_, level, 3, 0, 0);
        // Lowers the boss's health first so the heals counted below have room to show.
        boss.m_6469_(boss.m_269291_().m_269425_(), 100);
        Host.tick(level, 351);
        // 0.8 for the poisoned zombie on ticks 21, 42, ..., 336
        assertEquals(290 + 16 * 0.8f, boss.m_21223_(), 1e-3);
        assertEquals(81, level.blocks().size()); // infestation's radius-5 disc, on tick 351
        assertEquals(1, clouds()); // its own cloud; no thrown cloud (due on 141)
    }

    @Test
    void phaseTwoThrowsACloudOnTick22AndInfestsRadius8OnTick32() {
        Player player = Game.player(level, 4);
        // The hit is exactly half of 390, so the tick counts that follow are counted from the
        // phase switch.
        Game.hit(boss, player, 195); // half of 390: the switch ends the next tick
        // 21 ticks leave no cloud and the 22nd brings one, which pins the throw to tick 22 after
        // the hit.
        Host.tick(level, 21);
        assertEquals(0, clouds());
        Host.tick(level, 1);
        assertEquals(1, clouds());
        assertEquals(2, player.m_21124_(MobEffects.f_19614_).m_19564_());
        // Nine more ticks (31 in all) leave the block map empty; the next one fills 197 entries, a
        // larger disc than the 81 of radius 5 in the test above.
        Host.tick(level, 9);
        assertEquals(0, level.blocks().size());
        Host.tick(level, 1);
        assertEquals(197, level.blocks().size());
    }

    @Test
    void pandemicOnTick281SpreadsThePlayersEffectsButNotRegenerationOrStrength() {
        Player player = Game.player(level, 4);
        LivingEntity zombie = Host.summon(EntityType.f_20501_, level, 4, 0, 2);
        // Each effect lasts 1000 ticks, which outlasts the 281-tick wait; only the first of the
        // three is expected to reach the zombie.
        for (MobEffect e : List.of(MobEffects.f_19619_, MobEffects.f_19605_, MobEffects.f_19600_))
            player.m_7292_(new MobEffectInstance(e, 1000, 0));
        // 280 ticks and then one more pin the spread to tick 281.
        Host.tick(level, 280);
        assertFalse(zombie.m_21023_(MobEffects.f_19619_));
        Host.tick(level, 1);
        assertTrue(zombie.m_21023_(MobEffects.f_19619_));
        assertFalse(zombie.m_21023_(MobEffects.f_19605_) || zombie.m_21023_(MobEffects.f_19600_));
    }
}
