/*
 * Registers client-side renderers for 25 boss entity types. All of them use one renderer class,
 * and each type gets its own texture. When the renderer registration event fires,
 * registerRenderers passes each registered type and a texture base name to reg. reg stores a
 * factory lambda with the event, and the event later calls it with a context to build a
 * BossCustomRenderer. Each renderer builds the path textures/entity/<name>.png in the custommod
 * namespace once, when it is constructed, and returns that path for every entity it draws.
 */
package com.example.custommod.client;

import com.example.custommod.registry.EntityRegistry;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The subscriber listens on the mod event bus and only on the client distribution, so these
 * renderer classes are not hooked up on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "custommod", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientSetup {

    /** Custom renderer shared by the bosses. Uses HumanoidModel shape with per-boss texture. */
    public static class BossCustomRenderer
            extends HumanoidMobRenderer<Mob, HumanoidModel<Mob>> {

        /**
         * One renderer is built per registered type, so every entity of that type shares this
         * single texture.
         */
        private final ResourceLocation texture;

        public BossCustomRenderer(EntityRendererProvider.Context ctx, String bossName) {
            // The model comes from the model layer ModelLayers.f_171223_, baked through the
            // context. The 0.5f is the shadow radius passed to HumanoidMobRenderer.
            super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171223_)), 0.5f);
            // Texture resolved at construction time to avoid per-frame allocation.
            this.texture = new ResourceLocation("custommod",
                    "textures/entity/" + bossName + ".png");
        }

        @Override
        public ResourceLocation m_5478_(Mob entity) {
            // The entity argument is ignored, so no per-entity texture variation is possible here.
            return texture;
        }
    }

    /**
     * Each call pairs a registry entry with the base name of its texture file, so the name must
     * match a png under textures/entity in the custommod namespace. A new boss needs one more line
     * here, or it gets no renderer.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        reg(event, EntityRegistry.GRAVEBOUND_WARDEN.get(),  "gravebound_warden");
        reg(event, EntityRegistry.ASH_BRUTE.get(),           "ash_brute");
        reg(event, EntityRegistry.BONE_HERALD.get(),         "bone_herald");
        reg(event, EntityRegistry.ROTTING_BEHEMOTH.get(),    "rotting_behemoth");
        reg(event, EntityRegistry.BLOOD_STALKER.get(),       "blood_stalker");
        reg(event, EntityRegistry.PLAGUE_SOVEREIGN.get(),    "plague_sovereign");
        reg(event, EntityRegistry.FROSTBOUND_TYRANT.get(),   "frostbound_tyrant");
        reg(event, EntityRegistry.STORM_CALLER.get(),        "storm_caller");
        reg(event, EntityRegistry.VOID_WATCHER.get(),        "void_watcher");
        reg(event, EntityRegistry.IRON_REVENANT.get(),       "iron_revenant");
        reg(event, EntityRegistry.SOUL_DEVOURER.get(),       "soul_devourer");
        reg(event, EntityRegistry.HEX_WITCH.get(),           "hex_witch");
        reg(event, EntityRegistry.WARPED_COLOSSUS.get(),     "warped_colossus");
        reg(event, EntityRegistry.ABYSS_KNIGHT.get(),        "abyss_knight");
        reg(event, EntityRegistry.CHRONO_KEEPER.get(),       "chrono_keeper");
        reg(event, EntityRegistry.DREAD_CAPTAIN.get(),       "dread_captain");
        reg(event, EntityRegistry.SANDBOUND_JUDGE.get(),     "sandbound_judge");
        reg(event, EntityRegistry.BLIGHT_WALKER.get(),       "blight_walker");
        reg(event, EntityRegistry.EMBER_HOWLER.get(),        "ember_howler");
        reg(event, EntityRegistry.STONEBREAKER.get(),        "stonebreaker");
        reg(event, EntityRegistry.NIGHT_PROWLER.get(),       "night_prowler");
        reg(event, EntityRegistry.THUNDER_MAULER.get(),      "thunder_mauler");
        reg(event, EntityRegistry.GRAVE_CONDUCTOR.get(),     "grave_conductor");
        reg(event, EntityRegistry.CRIMSON_EXECUTIONER.get(), "crimson_executioner");
        reg(event, EntityRegistry.HOLLOW_KING.get(),         "hollow_king");
    }

    /**
     * Only a factory is registered here. The event invokes the lambda later with its own context,
     * and the captured textureName then fixes that renderer's texture.
     */
    private static void reg(EntityRenderersEvent.RegisterRenderers event,
            EntityType<? extends Mob> type, String textureName) {
        event.registerEntityRenderer(type,
                ctx -> new BossCustomRenderer(ctx, textureName));
    }
}
