/*
 * Tests the BossUtils helpers on a ServerLevel and checks that a ClientLevel stays untouched.
 * Explosions and entities are read back from the level's own lists. craterBlast is checked through
 * the first recorded explosion's position and radius, and spawnLightning through the first entity.
 */
package com.example.custommod.mechanics;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import com.example.custommod.Game;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class BossUtilsTest {
    private static final BlockState STONE = Blocks.f_50069_.m_49966_();
    private final ServerLevel level = Game.level();

    @Test
    void destroySphereBreaksAFlatSphereButNotBedrockObsidianOrBarrier() {
        // Both blocks sit one step from the centre, well inside the radius, so the sphere must
        // skip them.
        level.m_7731_(new BlockPos(1, -3, 0), Blocks.f_50080_.m_49966_(), 3);
        level.m_7731_(new BlockPos(0, -3, 1), Blocks.f_50375_.m_49966_(), 3);

        BossUtils.destroySphere(level, new BlockPos(0, -3, 0), 2, true);

        // r=2 spans y -4..-2: x²+z² <= 4 (13) on y -3 less the 2 kept, x²+z² <= 1 (5) on y -2; bedrock y -4 stays.
        assertEquals(16, level.blocks().values().stream().filter(BlockState::m_60795_).count());
    }

    @Test
    void craterBlastExplodesAndLightningStrikesWhereAsked() {
        BossUtils.craterBlast(level, new BlockPos(3, 0, 4), 5);
        BossUtils.spawnLightning(level, 1.5, 0, 2.5);

        Explosion e = level.explosions().get(0);
        // Position and radius pass through unchanged: (3, 0, 4) and 5.
        assertArrayEquals(new double[] {3, 0, 4, 5}, new double[] {e.x, e.y, e.z, e.radius});
        assertInstanceOf(LightningBolt.class, level.entities().get(0));
        // The bolt's z is 2.5 exactly as given, so the position is not snapped to a block.
        assertEquals(2.5, level.entities().get(0).m_20189_());
    }

    @Test
    void buildRingFillsOnlyAir() {
        // Only the y 0 layer gains stone, because the grass below is not air.
        BossUtils.buildRing(level, new BlockPos(0, -1, 0), 2, 2, STONE);

        // The grass layer stays; on y 0 the truncated 36 samples hit 12 columns ((2,0), (1,0), (1,1), ...).
        assertEquals(12, level.blocks().size());
    }

    @Test
    void lavaBurstFillsOnlyAirOnTheCentreLayer() {
        // The first call centres on the grass layer and adds nothing there; only the second call,
        // at y 0, places lava.
        BossUtils.lavaBurst(level, new BlockPos(0, -1, 0), 20);
        BossUtils.lavaBurst(level, new BlockPos(0, 0, 0), 20);

        // None replaces the grass layer; 20 draws always leave some lava.
        assertFalse(level.blocks().isEmpty());
        level.blocks().forEach((p, s) -> {
            assertEquals(Blocks.f_49991_.m_49966_(), s);
            // Every entry must be lava at y 0 within 3 of the centre on both x and z.
            assertTrue(p.m_123342_() == 0 && Math.abs(p.m_123341_()) <= 3 && Math.abs(p.m_123343_()) <= 3);
        });
    }

    @Test
    void aClientLevelIsLeftAlone() {
        ClientLevel client = new ClientLevel(1);
        BlockPos p = new BlockPos(0, 0, 0);
        client.m_7731_(p, STONE, 3);

        // All four helpers are called on the client. Afterwards the block map must hold only the
        // stone, with no explosion or entity recorded.
        BossUtils.destroySphere(client, p, 2, true);
        BossUtils.craterBlast(client, p, 3);
        BossUtils.lavaBurst(client, p.m_7494_(), 20);
        BossUtils.spawnLightning(client, 0, 0, 0);

        assertEquals(Map.of(p, STONE), client.blocks());
        assertTrue(client.explosions().isEmpty() && client.entities().isEmpty());
    }
}
