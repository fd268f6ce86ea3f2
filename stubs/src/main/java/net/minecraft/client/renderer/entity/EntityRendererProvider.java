/* Stand-in for the host: Minecraft's EntityRendererProvider, written from the mod's calls; not the real class. */
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    /** create */
    EntityRenderer<T> m_174009_(Context context);

    class Context {
        /** bakeLayer: the stand-in bakes an empty part. */
        public ModelPart m_174023_(ModelLayerLocation layer) { return new ModelPart(); }
    }
}
