/* Stand-in for the host: Minecraft's ModelPart, written from the mod's calls; not the real class (no geometry). */
package net.minecraft.client.model.geom;

public final class ModelPart {
}
