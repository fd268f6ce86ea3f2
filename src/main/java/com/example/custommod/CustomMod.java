/*
 * Serves as the mod's entry point. The constructor hooks the entity register to the mod event bus
 * and sets up the config. The static handler, found through the EventBusSubscriber annotation on
 * the mod bus, pairs each of the 25 boss types with the attribute set built by that class's
 * createAttributes. The constructor runs at load; the handler runs later, when the game fires
 * EntityAttributeCreationEvent, and by then the RegistryObject handles it reads must already hold
 * their types.
 */
package com.example.custommod;

import com.example.custommod.config.BossConfig;
import com.example.custommod.entity.bosses.AbyssKnight;
import com.example.custommod.entity.bosses.AshBrute;
import com.example.custommod.entity.bosses.BlightWalker;
import com.example.custommod.entity.bosses.BloodStalker;
import com.example.custommod.entity.bosses.BoneHerald;
import com.example.custommod.entity.bosses.ChronoKeeper;
import com.example.custommod.entity.bosses.CrimsonExecutioner;
import com.example.custommod.entity.bosses.DreadCaptain;
import com.example.custommod.entity.bosses.EmberHowler;
import com.example.custommod.entity.bosses.FrostboundTyrant;
import com.example.custommod.entity.bosses.GraveConductor;
import com.example.custommod.entity.bosses.GraveboundWarden;
import com.example.custommod.entity.bosses.HexWitch;
import com.example.custommod.entity.bosses.HollowKing;
import com.example.custommod.entity.bosses.IronRevenant;
import com.example.custommod.entity.bosses.NightProwler;
import com.example.custommod.entity.bosses.PlagueSovereign;
import com.example.custommod.entity.bosses.RottingBehemoth;
import com.example.custommod.entity.bosses.SandboundJudge;
import com.example.custommod.entity.bosses.SoulDevourer;
import com.example.custommod.entity.bosses.Stonebreaker;
import com.example.custommod.entity.bosses.StormCaller;
import com.example.custommod.entity.bosses.ThunderMauler;
import com.example.custommod.entity.bosses.VoidWatcher;
import com.example.custommod.entity.bosses.WarpedColossus;
import com.example.custommod.registry.EntityRegistry;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's start: registers the entity types and the server config, and gives each boss type its
 * attributes.
 */
@Mod("custommod")
@Mod.EventBusSubscriber(modid = "custommod", bus = Mod.EventBusSubscriber.Bus.MOD)
public class CustomMod {
    public CustomMod() {
        // DeferredRegister creates the types only when the mod bus fires the registry event, so
        // the register has to be attached here, during construction, for any of EntityRegistry's
        // handles to resolve.
        EntityRegistry.ENTITY_TYPES.register(FMLJavaModLoadingContext.get().getModEventBus());
        // BossConfig's values come from serverconfig/custommod-server.toml in the run directory,
        // as BossConfigTest writes it. With no file the defaults hold, such as the warden's 220
        // health.
        BossConfig.init();
    }

    /**
     * There is one put per type in EntityRegistry, 25 in all. A boss added there needs its line
     * here as well, since a living entity type gets its attributes from this event. Each builder
     * from createAttributes is finished with m_22265_ before it is passed in.
     */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(EntityRegistry.GRAVEBOUND_WARDEN.get(), GraveboundWarden.createAttributes().m_22265_());
        event.put(EntityRegistry.ASH_BRUTE.get(), AshBrute.createAttributes().m_22265_());
        event.put(EntityRegistry.BONE_HERALD.get(), BoneHerald.createAttributes().m_22265_());
        event.put(EntityRegistry.ROTTING_BEHEMOTH.get(), RottingBehemoth.createAttributes().m_22265_());
        event.put(EntityRegistry.BLOOD_STALKER.get(), BloodStalker.createAttributes().m_22265_());
        event.put(EntityRegistry.PLAGUE_SOVEREIGN.get(), PlagueSovereign.createAttributes().m_22265_());
        event.put(EntityRegistry.FROSTBOUND_TYRANT.get(), FrostboundTyrant.createAttributes().m_22265_());
        event.put(EntityRegistry.STORM_CALLER.get(), StormCaller.createAttributes().m_22265_());
        event.put(EntityRegistry.VOID_WATCHER.get(), VoidWatcher.createAttributes().m_22265_());
        event.put(EntityRegistry.IRON_REVENANT.get(), IronRevenant.createAttributes().m_22265_());
        event.put(EntityRegistry.SOUL_DEVOURER.get(), SoulDevourer.createAttributes().m_22265_());
        event.put(EntityRegistry.HEX_WITCH.get(), HexWitch.createAttributes().m_22265_());
        event.put(EntityRegistry.WARPED_COLOSSUS.get(), WarpedColossus.createAttributes().m_22265_());
        event.put(EntityRegistry.ABYSS_KNIGHT.get(), AbyssKnight.createAttributes().m_22265_());
        event.put(EntityRegistry.CHRONO_KEEPER.get(), ChronoKeeper.createAttributes().m_22265_());
        event.put(EntityRegistry.DREAD_CAPTAIN.get(), DreadCaptain.createAttributes().m_22265_());
        event.put(EntityRegistry.SANDBOUND_JUDGE.get(), SandboundJudge.createAttributes().m_22265_());
        event.put(EntityRegistry.BLIGHT_WALKER.get(), BlightWalker.createAttributes().m_22265_());
        event.put(EntityRegistry.EMBER_HOWLER.get(), EmberHowler.createAttributes().m_22265_());
        event.put(EntityRegistry.STONEBREAKER.get(), Stonebreaker.createAttributes().m_22265_());
        event.put(EntityRegistry.NIGHT_PROWLER.get(), NightProwler.createAttributes().m_22265_());
        event.put(EntityRegistry.THUNDER_MAULER.get(), ThunderMauler.createAttributes().m_22265_());
        event.put(EntityRegistry.GRAVE_CONDUCTOR.get(), GraveConductor.createAttributes().m_22265_());
        event.put(EntityRegistry.CRIMSON_EXECUTIONER.get(), CrimsonExecutioner.createAttributes().m_22265_());
        event.put(EntityRegistry.HOLLOW_KING.get(), HollowKing.createAttributes().m_22265_());
    }
}
