/*
 * Checks Teleportation's two moves. A random teleport lands on a block centre within the radius
 * and skips blocked spots. When nothing solid lies below, it fails and leaves the entity in place.
 * teleportTo moves to a block centre without a space check. On a client both methods return false
 * and leave the entity where it was.
 */
package com.example.custommod.mechanics;

import static org.junit.jupiter.api.Assertions.*;

import com.example.custommod.Game;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;
import standin.Host;

class TeleportationTest {
    /**
     * Block state placed with flag 3 to build walls and floors for the tests.
     */
    private static final BlockState STONE = Blocks.f_50069_.m_49966_();
    private final ServerLevel level = Game.level();

    @Test
    void teleportRandomlyMovesToABlockCentreWithinRadius() {
        Zombie z = Host.summon(EntityType.f_20501_, level, 100.5, 0, 100.5);

        assertTrue(Teleportation.teleportRandomly(z, 3));

        double dx = z.m_20185_() - 100.5, dz = z.m_20189_() - 100.5;
        // Starting from 100.5, a whole-number offset means the new x and z also end in .5, a block
        // centre; for example 102.5 gives dx 2.
        assertTrue(Math.abs(dx) <= 3 && Math.abs(dz) <= 3 && dx % 1 == 0 && dz % 1 == 0);
    }

    @Test
    void teleportRandomlyNeverLandsInAWallAwayFromTheOrigin() {
        Zombie z = Host.summon(EntityType.f_20501_, level, 100.5, 0, 100.5);
        // Fills the 3 by 3 by 2 box around (100, 0, 100) except its own column, so every other
        // candidate within radius 1 is blocked.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(99, 0, 99), new BlockPos(101, 1, 101)))
            if (p.m_123341_() != 100 || p.m_123343_() != 100) level.m_7731_(p, STONE, 3);

        Teleportation.teleportRandomly(z, 1);

        // Only its own open block passes the space check.
        assertEquals(new BlockPos(100, 0, 100), z.m_20183_());
    }

    @Test
    void teleportRandomlyWithNoSolidBlockBelowStaysPutAndFails() {
        // The test relies on no candidate within radius 4 having a solid block beneath it at this
        // height.
        Zombie z = Host.summon(EntityType.f_20501_, level, 0.3, 10, 0.3);

        assertFalse(Teleportation.teleportRandomly(z, 4));

        assertEquals(0.3, z.m_20185_());
        assertEquals(10, z.m_20186_());
    }

    @Test
    void teleportToGoesToTheBlockCentreUncheckedButNotOnAClient() {
        Zombie z = Host.summon(EntityType.f_20501_, level, 0, 0, 0);
        // The target block itself is filled, yet teleportTo still succeeds, which shows it does no
        // space check.
        level.m_7731_(new BlockPos(7, 0, 7), STONE, 3);
        assertTrue(Teleportation.teleportTo(z, new BlockPos(7, 0, 7)));
        // Block x 7 maps to 7.5, its centre.
        assertEquals(7.5, z.m_20185_());

        Zombie c = EntityType.f_20501_.m_20615_(new ClientLevel(1));
        assertFalse(Teleportation.teleportTo(c, new BlockPos(7, 0, 7)));
        assertFalse(Teleportation.teleportRandomly(c, 3));
        // The client zombie keeps its starting x of 0.
        assertEquals(0, c.m_20185_());
    }
}
