/* Stand-in for the host: Minecraft's ClientLevel, written from the mod's calls; not the real class. */
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class ClientLevel extends Level {
    public ClientLevel(long seed) { super(true, seed, pos -> Blocks.f_50016_.m_49966_()); }
}
