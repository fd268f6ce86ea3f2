/* Stand-in for the host: Minecraft's Block, written from the mod's calls; not the real class. */
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;
    private final BlockState defaultState;

    /** hardness -1 is unbreakable; solid blocks hold entities up; opaque ones are full, solid-rendering cubes. */
    public Block(String name, float hardness, boolean solid, boolean opaque, boolean replaceable) {
        this.name = name;
        this.defaultState = new BlockState(this, hardness, solid, opaque, replaceable);
    }

    /** defaultBlockState: the stand-in has one state per block. */
    public BlockState m_49966_() { return defaultState; }

    @Override public String toString() { return name; }
}
