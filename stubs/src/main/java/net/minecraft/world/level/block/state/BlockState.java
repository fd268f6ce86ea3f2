/* Stand-in for the host: Minecraft's BlockState, written from the mod's calls; not the real class. */
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Unlike the game's states, a state here carries no properties such as facing, so each block has
 * exactly one.
 */
public class BlockState {
    private final Block block;
    private final float hardness;
    private final boolean solid, opaque, replaceable;

    public BlockState(Block block, float hardness, boolean solid, boolean opaque, boolean replaceable) {
        this.block = block;
        this.hardness = hardness;
        this.solid = solid;
        this.opaque = opaque;
        this.replaceable = replaceable;
    }

    public Block m_60734_() { return block; }
    public boolean m_60713_(Block other) { return block == other; }
    public boolean m_60795_() { return block == Blocks.f_50016_; }
    /** getDestroySpeed: the hardness, -1 where it cannot be broken. */
    public float m_60800_(BlockGetter level, BlockPos pos) { return hardness; }
    public boolean m_60804_(BlockGetter level, BlockPos pos) { return opaque; }
    public boolean m_280296_() { return solid; }
    public boolean m_247087_() { return replaceable; }

    @Override public String toString() { return block.toString(); }
}
