/*
 * Tests the three BlockBreaker methods by counting entries in a ServerLevel's block map after each
 * call, and checks that a ClientLevel is left unchanged. The per-layer totals in the comments
 * count against ground of bedrock at y -4, dirt on the two layers above it and grass at y -1.
 */
package com.example.custommod.mechanics;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import com.example.custommod.Game;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class BlockBreakerTest {
    private static final BlockState STONE = Blocks.f_50069_.m_49966_(), BARRIER = Blocks.f_50375_.m_49966_();
    private final ServerLevel level = Game.level();

    @Test
    void breakBlocksInRadiusClearsThreeLayersButNotBedrockOrBarrier() {
        // Placed on the middle layer so the break has one block to skip besides the bedrock.
        level.m_7731_(new BlockPos(1, -3, 1), BARRIER, 3);

        BlockBreaker.breakBlocksInRadius(level, new BlockPos(0, -3, 0), 1);

        // Layers y -4..-2, 3x3 each: bedrock (y -4) and the barrier stay, the other 17 dirt blocks go.
        assertEquals(18, level.blocks().size());
        assertEquals(BARRIER, level.m_8055_(new BlockPos(1, -3, 1)));
    }

    @Test
    void setFireInRadiusLightsOnlyAirAboveTheGround() {
        // Fire goes to the 8 air spots of the 3x3 above the centre. With the stone already there,
        // the map holds 9.
        level.m_7731_(new BlockPos(1, 0, 1), STONE, 3);

        BlockBreaker.setFireInRadius(level, new BlockPos(0, -1, 0), 1);

        assertEquals(9, level.blocks().size());
        assertEquals(Blocks.f_50083_.m_49966_(), level.m_8055_(new BlockPos(-1, 0, 0)));
        assertEquals(STONE, level.m_8055_(new BlockPos(1, 0, 1)));
    }

    @Test
    void collapseAboveClearsADiscOfEightLayersButNotBedrock() {
        // Centre y -5, so the cleared layers begin one above it, at y -4.
        BlockBreaker.collapseAbove(level, new BlockPos(0, -5, 0), 1);

        // Layers y -4..3 in the 5-column disc: dirt, dirt and grass go (15); the bedrock layer stays.
        assertEquals(15, level.blocks().size());
    }

    @Test
    void aClientLevelIsLeftAlone() {
        // A ClientLevel holding one stone block; after all three methods run, the map must hold
        // exactly that one entry.
        ClientLevel client = new ClientLevel(1);
        BlockPos p = new BlockPos(0, 0, 0);
        client.m_7731_(p, STONE, 3);

        BlockBreaker.breakBlocksInRadius(client, p, 1);
        BlockBreaker.setFireInRadius(client, p, 1);
        BlockBreaker.collapseAbove(client, p.m_7495_(), 1);

        assertEquals(Map.of(p, STONE), client.blocks());
    }
}
