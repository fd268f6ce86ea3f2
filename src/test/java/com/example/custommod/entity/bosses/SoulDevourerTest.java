/*
 * Tests for the SoulDevourer boss covering three mechanics: a drain that hurts nearby living
 * entities and heals the boss by 0.7 of the damage, soul stacks from hits and nearby deaths that
 * burst at ten, and which abilities keep running with no target. Each test gets a fresh level and
 * boss. Health is checked exactly, so the expected numbers rest on 11 per swing, 2.5 per drain and
 * a burst of 24 in phase one and 36 in phase two.
 */
package com.example.custommod.entity.bosses;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;
import com.example.custommod.registry.EntityRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Host;

class SoulDevourerTest {
    final ServerLevel level = Game.level();
    final SoulDevourer b = Game.boss(EntityRegistry.SOUL_DEVOURER, level);

    @Test
    void soulDrainHurtsEveryoneNearAndHealsTheBoss() {
        Player p = Game.player(level, 5);
        b.m_21051_(Attributes.f_22279_).m_22100_(0); // no walking into melee reach
        // Damaged first so the boss is below full health and the heal has room to show.
        b.m_6469_(b.m_269291_().m_269425_(), 100);
        Host.tick(level, 40);
        // Both healths are read one tick before the drain, so the change on the next tick comes
        // from the drain alone.
        float hp = p.m_21223_(), own = b.m_21223_();
        Host.tick(level, 1);
        assertEquals(hp - 2.5f, p.m_21223_());
        assertEquals(own + 1.75f, b.m_21223_()); // 0.7 x 2.5
    }

    @Test
    void hitsStackSoulsAndTheTenthBurstsOnce() {
        Player p = Game.player(level, 2);
        b.m_6469_(b.m_269291_().m_269425_(), 100);
        for (int i = 0; i < 10; i++) Game.swing(b, p);
        // heals 2 + 0.3 x stacks per hit (36.5 over stacks 1..10), then 20 from the burst
        assertEquals(376.5f, b.m_21223_(), 1e-3);
        assertEquals(1000 - 110 - 24, p.m_21223_()); // ten 11-damage hits, then the burst
        assertEquals(1, p.m_21124_(MobEffects.f_19615_).m_19564_());
        assertTrue(level.m_8055_(new BlockPos(0, 3, 0)).m_60713_(Blocks.f_50084_));
        // An eleventh swing costs only its own 11, so the burst does not fire again right after
        // the tenth.
        Game.swing(b, p);
        assertEquals(1000 - 121 - 24, p.m_21223_());
    }

    @Test
    void phaseTwoStartsAtFiveStacksAndHitsAddTwo() {
        Player p = Game.player(level, 2);
        // After 210 damage the boss changes phase on the next tick and starts with five stacks.
        b.m_6469_(b.m_269291_().m_269425_(), 210);
        Host.tick(level, 1);
        for (int i = 0; i < 3; i++) Game.swing(b, p); // 5 + 2 + 2 + 2 reaches 10
        // Three hits of 11 plus a burst of 36, against 24 for the burst in phase one.
        assertEquals(1000 - 33 - 36, p.m_21223_());
    }

    @Test
    void withoutTargetDrainGoesOnButPrisonAndSummonsPause() {
        Zombie z = Host.summon(EntityType.f_20501_, level, 3, 0, 0);
        Host.tick(level, 301);
        // Seven drains of 2.5 in 301 ticks: the drain keeps going with no player present.
        assertEquals(z.m_21233_() - 7 * 2.5f, z.m_21223_()); // drains on ticks 41, 82, ... 287
        assertTrue(level.blocks().isEmpty());
        // Only the boss and the zombie exist, so no summons were added.
        assertEquals(2, level.entities().size());
    }

    @Test
    void eachLaterDeathNearbyAddsTwoStacksSoTheFifthBringsTheBurst() {
        for (int i = 0; i < 5; i++) { // one at a time, beyond the drain's reach; each body is gone 20 ticks on
            Zombie z = Host.summon(EntityType.f_20501_, level, 15, 0, 0);
            // Five deaths at two stacks each make ten, which sets off the burst.
            z.m_6469_(z.m_269291_().m_269425_(), 100);
            Host.tick(level, 40);
        }
        assertTrue(level.m_8055_(new BlockPos(0, 1, 0)).m_60713_(Blocks.f_50084_)); // the burst's pillar
    }
}
