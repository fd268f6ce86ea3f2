/* Stand-in for the host: Minecraft's Component, written from the mod's calls; not the real class. */
package net.minecraft.network.chat;

public interface Component {
    String getString();

    /** literal: a plain-text component. */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }
}
