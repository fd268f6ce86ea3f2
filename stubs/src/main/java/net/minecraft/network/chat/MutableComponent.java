/* Stand-in for the host: Minecraft's MutableComponent, written from the mod's calls; not the real class. */
package net.minecraft.network.chat;

public class MutableComponent implements Component {
    private final String text;

    public MutableComponent(String text) { this.text = text; }

    @Override public String getString() { return text; }
    @Override public String toString() { return text; }
}
