/* Stand-in for the host: Minecraft's SoundSource, written from the mod's calls; not the real class. */
package net.minecraft.sounds;

public enum SoundSource {
    HOSTILE
}
