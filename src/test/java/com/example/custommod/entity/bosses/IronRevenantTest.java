/*
 * Tests the iron revenant's iron fist, its thrown block, the armour stacks that wear with hits,
 * charged releases, berserk, and the magnet pull. The player is 5 blocks out and is created before
 * the boss as fields, so each test starts at tick 0. Where a melee hit lands shortly before an
 * ability, the expected damage subtracts it.
 */
package com.example.custommod.entity.bosses;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;
import com.example.custommod.registry.EntityRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Host;

class IronRevenantTest {
    final ServerLevel level = Game.level();
    final Player p = Game.player(level, 5);
    final IronRevenant b = Game.boss(EntityRegistry.IRON_REVENANT, level);

    @Test
    void ironFistCrushesNearbyTargetAndRingsTheCraterWithIron() {
        Host.tick(level, 100);
        assertFalse(p.m_21023_(MobEffects.f_19597_));
        float hp = p.m_21223_();
        BlockPos c = b.m_20183_();
        // Bedrock set under the revenant before tick 101 shows the crater spares it.
        level.m_7731_(c.m_7495_(), Blocks.f_50752_.m_49966_(), 3);
        Host.tick(level, 1);
        assertEquals(hp - (22 - 14), p.m_21223_()); // less the melee's 14, 3 ticks before
        assertEquals(1, p.m_21124_(MobEffects.f_19597_).m_19564_());
        assertTrue(level.m_8055_(c.m_7495_()).m_60713_(Blocks.f_50752_));
        // Blocks one out below are air, and iron rings the crater at distance 3 on both axes.
        assertTrue(level.m_8055_(c.m_7918_(1, -1, 0)).m_60795_());
        assertTrue(level.m_8055_(c.m_7918_(3, 0, 0)).m_60713_(Blocks.f_50075_));
        assertTrue(level.m_8055_(c.m_7918_(0, 0, -3)).m_60713_(Blocks.f_50075_));
    }

    @Test
    void thrownIronBlockHitsTheTarget() {
        Host.tick(level, 120);
        float hp = p.m_21223_();
        Host.tick(level, 1);
        assertEquals(hp - 18, p.m_21223_()); // the area's 10 on it falls in the direct hit's invulnerability frames
        // The falling entity is carrying f_50075_.
        assertTrue(level.entities().stream().filter(e -> e instanceof FallingBlockEntity).findFirst()
                .map(e -> ((FallingBlockEntity) e).m_31980_().m_60713_(Blocks.f_50075_)).orElseThrow());
    }

    @Test
    void hitsWearArmorHeavyHitsOverloadAndZeroStacksBerserkOnce() {
        // A 20-point hit wears one stack off, leaving f_22284_ at 19.
        Game.hit(b, p, 20);
        assertEquals(19, b.m_21133_(Attributes.f_22284_));
        Game.hit(b, p, 24); // 4 + 4 charges: release, +5 stacks capped at 20, then -1
        // The release costs the player 35, taking 1000 to 965.
        assertEquals(965, p.m_21223_());
        assertEquals(19, b.m_21133_(Attributes.f_22284_));
        Game.hit(b, p, 4.9f); // no charge: a second release would need 8 more
        assertEquals(965, p.m_21223_());
        // From 19 stacks, the 4.9 hit and 17 more leave 1, so no berserk yet.
        for (int i = 0; i < 17; i++) Game.hit(b, p, 1);
        assertFalse(b.m_21023_(MobEffects.f_19600_));
        // The next hit reaches 0 stacks: f_22284_ drops to 0 and berserk brings f_19600_ at
        // amplifier 3.
        Game.hit(b, p, 1);
        assertEquals(22 + 12, b.m_21133_(Attributes.f_22281_)); // and Strength IV's 12
        assertEquals(3, b.m_21124_(MobEffects.f_19600_).m_19564_());
        assertEquals(0, b.m_21133_(Attributes.f_22284_));
        // With the effect removed, another hit at zero stacks does not bring berserk back.
        b.m_21195_(MobEffects.f_19600_);
        Game.hit(b, p, 1);
        assertFalse(b.m_21023_(MobEffects.f_19600_));
        Game.hit(b, p, 400); // phase two restores 20 stacks and lets berserk come again
        Host.tick(level, 1);
        // From the restored 20, 19 hits leave 1 and the 20th reaches 0, so berserk comes again.
        for (int i = 0; i < 19; i++) Game.hit(b, p, 1);
        assertFalse(b.m_21023_(MobEffects.f_19600_));
        Game.hit(b, p, 1);
        assertTrue(b.m_21023_(MobEffects.f_19600_));
    }

    @Test
    void magnetPullDrawsInThePlayerOnTick151() {
        Host.tick(level, 150);
        // Moving the player to 7 out and zeroing its motion give a clean start. Within the next
        // two ticks it ends under 6 away.
        p.m_6021_(b.m_20185_() + 7, b.m_20186_(), b.m_20189_()); // beyond the crush at 3
        p.m_20334_(0, 0, 0);
        Host.tick(level, 2);
        assertTrue(p.m_20270_(b) < 6, "at " + p.m_20270_(b));
    }
}
