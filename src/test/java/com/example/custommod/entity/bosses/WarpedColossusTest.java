package com.example.custommod.entity.bosses;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;
import com.example.custommod.registry.EntityRegistry;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Host;

class WarpedColossusTest {
    final ServerLevel level = Game.level();
    final WarpedColossus b = Game.boss(EntityRegistry.WARPED_COLOSSUS, level);

    private double speed() { return b.m_21133_(Attributes.f_22279_); }

    @Test
    void spatialBlastHitsTheTargetFourteenPerBlastCoveringIt() {
        Player p = Game.player(level, 5);
        b.m_21051_(Attributes.f_22279_).m_22100_(0); // no walking into melee reach
        Host.tick(level, 100);
        float hp = p.m_21223_();
        Host.tick(level, 1);
        // four blasts at random spots near the target: the first covering it hits for 14, and the others that
        // cover it fall in that hit's invulnerability frames
        assertEquals(14, hp - p.m_21223_());
    }

    @Test
    void modesAlternateWithoutATargetAndPhaseTwoForcesFastModeOffSchedule() {
        Host.tick(level, 161);
        assertEquals(0.44, speed());
        assertEquals(2, b.m_21133_(Attributes.f_22284_));
        assertEquals(170, b.m_21124_(MobEffects.f_19596_).m_19557_());
        Host.tick(level, 161);
        assertEquals(0.18, speed());
        assertFalse(b.m_21023_(MobEffects.f_19596_));
        b.m_6469_(b.m_269291_().m_269425_(), 250);
        Host.tick(level, 1);
        assertEquals(0.44, speed());
        Host.tick(level, 160); // the switch keeps its own schedule and flips back to tactical
        assertEquals(0.18, speed());
    }

    @Test
    void portalLinkSendsWhoStandsAtPortalAOnTopOfPortalBAndTheColumnsGoWithTheBoss() {
        ServerLevel l = Game.level();
        Player p = Game.player(l, 4); // ticked before the boss, so it is seen where the portal puts it
        WarpedColossus c = Game.boss(EntityRegistry.WARPED_COLOSSUS, l);
        for (int tick = 0; tick < 300 && p.m_20185_() != -1.5; tick++) { // A at x 2, B at x -2
            p.m_6021_(4, 0, 0);
            p.m_20334_(0, 0, 0);
            c.m_6021_(0, 0, 0);
            c.m_20334_(0, 0, 0);
            Host.tick(l, 1);
        }
        assertEquals(0.5, p.m_20189_());
        assertEquals(3, p.m_20186_()); // on top of B's three-block column, not inside it
        c.m_6469_(c.m_269291_().m_269425_(), 1000); // killed while the portals stand
        Host.tick(l, 20);
        assertTrue(l.blocks().values().stream().noneMatch(s -> s.m_60713_(Blocks.f_50258_)));
    }
}
