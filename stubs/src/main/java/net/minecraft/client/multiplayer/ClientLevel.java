/* Stand-in for the host: Minecraft's ClientLevel, written from the mod's calls; not the real class. */
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(long seed) { super(true, seed); }
}
