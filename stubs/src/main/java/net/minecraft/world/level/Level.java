/* Stand-in for the host: Minecraft's Level, written from the mod's calls; not the real class. */
/* It stores blocks and entities, and records the sounds played and the explosions made, so that a caller can
   read them back. Where no block was set, the block is its terrain's (air, unless the host generated ground). */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements BlockGetter {
    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    /** A sound the level was asked to play. */
    public record PlayedSound(SoundEvent sound, double x, double y, double z) {}

    public final boolean f_46443_;
    private final RandomSource random;
    private final Function<BlockPos, BlockState> terrain;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final List<PlayedSound> sounds = new ArrayList<>();
    private final List<Explosion> explosions = new ArrayList<>();

    protected Level(boolean clientSide, long seed, Function<BlockPos, BlockState> terrain) {
        f_46443_ = clientSide;
        random = RandomSource.m_216335_(seed);
        this.terrain = terrain;
    }

    public boolean m_5776_() { return f_46443_; }
    public RandomSource m_213780_() { return random; }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : terrain.apply(pos);
    }

    /** setBlock */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state == terrain.apply(pos)) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    /** destroyBlock: false where there is only air. */
    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        return !m_8055_(pos).m_60795_() && m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** removeBlock */
    public boolean m_7471_(BlockPos pos, boolean isMoving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); }

    /** isEmptyBlock */
    public boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }

    /** noCollision: no solid block meets the box. */
    public boolean m_45756_(Entity entity, AABB box) {
        for (BlockPos p : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_),
                BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_)))
            if (m_8055_(p).m_280296_() && box.m_82381_(new AABB(p.m_123341_(), p.m_123342_(), p.m_123343_(),
                    p.m_123341_() + 1, p.m_123342_() + 1, p.m_123343_() + 1)))
                return false;
        return true;
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) { return entities.add(entity); }

    /** getEntitiesOfClass: the entities of the class (or a subclass) whose boxes meet the box. */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities)
            if (!e.m_213877_() && type.isInstance(e) && e.m_20191_().m_82381_(box)) found.add(type.cast(e));
        return found;
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
        sounds.add(new PlayedSound(sound, x, y, z));
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /** explode: recorded only. */
    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(source, x, y, z, radius, interaction);
        explosions.add(explosion);
        return explosion;
    }

    // Stand-in read-back of the level's state, for the host's callers: blocks() holds each block that differs
    // from the terrain.
    public Map<BlockPos, BlockState> blocks() { return Collections.unmodifiableMap(blocks); }
    public List<Entity> entities() { return Collections.unmodifiableList(entities); }
    public List<PlayedSound> sounds() { return Collections.unmodifiableList(sounds); }
    public List<Explosion> explosions() { return Collections.unmodifiableList(explosions); }
}
