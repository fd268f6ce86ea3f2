/* Stand-in for the host: Minecraft's FallingBlockEntity, written from the mod's calls; not the real class. */
/* Its block is sand unless it was made by m_201971_ (fall), as in the game. It moves as any stand-in entity
   does and, once on the ground, sets its block where it stands and leaves the level. */
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    private BlockState blockState = Blocks.f_49992_.m_49966_();

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) { super(type, level); }

    /** fall: the block at pos, set to air there, becomes a falling block of the state, added to the level. */
    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(EntityType.f_20450_, level);
        entity.blockState = state;
        entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        level.m_7967_(entity);
        return entity;
    }

    /** getBlockState */
    public BlockState m_31980_() { return blockState; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_20096_()) {
            m_9236_().m_7731_(m_20183_(), blockState, 3);
            m_146870_();
        }
    }
}
