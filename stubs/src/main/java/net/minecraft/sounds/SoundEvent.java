/* Stand-in for the host: Minecraft's SoundEvent, written from the mod's calls; not the real class. */
package net.minecraft.sounds;

public class SoundEvent {
    private final String name;

    public SoundEvent(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
