/*
 * Declares the mod's 25 entity types as RegistryObject handles on one DeferredRegister under the
 * custommod namespace. Each field is made by boss(), which registers a supplier that builds the
 * type from the class's constructor, with the MONSTER category and the same 0.6f, 1.95f size.
 * Nothing is built until the register, attached to the mod bus by CustomMod, runs the suppliers.
 * The registry name doubles as the key for the texture textures/entity/<name>.png, for the health
 * table in CustomModTest and for the name BossFight takes on its command line.
 */
package com.example.custommod.registry;

import com.example.custommod.entity.bosses.AbyssKnight;
import com.example.custommod.entity.bosses.AshBrute;
import com.example.custommod.entity.bosses.BlightWalker;
import com.example.custommod.entity.bosses.BloodStalker;
import com.example.custommod.entity.bosses.BoneHerald;
import com.example.custommod.entity.bosses.ChaosBoss;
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

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's entity types, registered as custommod:<name>. Each name is the one ClientSetup gives the type's
 * texture.
 */
public class EntityRegistry {
    /**
     * Must stay above the boss fields: static initializers run in textual order, and boss() calls
     * ENTITY_TYPES.register, which would hit a null field if this declaration came later.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "custommod");

    /**
     * Adding a boss takes a field here, a createAttributes line in CustomMod.registerAttributes
     * and a texture at textures/entity/<name>.png. CustomModTest also expects exactly 25 entries
     * and a health for each name.
     */
    public static final RegistryObject<EntityType<GraveboundWarden>> GRAVEBOUND_WARDEN =
            boss("gravebound_warden", GraveboundWarden::new);
    public static final RegistryObject<EntityType<AshBrute>> ASH_BRUTE =
            boss("ash_brute", AshBrute::new);
    public static final RegistryObject<EntityType<BoneHerald>> BONE_HERALD =
            boss("bone_herald", BoneHerald::new);
    public static final RegistryObject<EntityType<RottingBehemoth>> ROTTING_BEHEMOTH =
            boss("rotting_behemoth", RottingBehemoth::new);
    public static final RegistryObject<EntityType<BloodStalker>> BLOOD_STALKER =
            boss("blood_stalker", BloodStalker::new);
    public static final RegistryObject<EntityType<PlagueSovereign>> PLAGUE_SOVEREIGN =
            boss("plague_sovereign", PlagueSovereign::new);
    public static final RegistryObject<EntityType<FrostboundTyrant>> FROSTBOUND_TYRANT =
            boss("frostbound_tyrant", FrostboundTyrant::new);
    public static final RegistryObject<EntityType<StormCaller>> STORM_CALLER =
            boss("storm_caller", StormCaller::new);
    public static final RegistryObject<EntityType<VoidWatcher>> VOID_WATCHER =
            boss("void_watcher", VoidWatcher::new);
    public static final RegistryObject<EntityType<IronRevenant>> IRON_REVENANT =
            boss("iron_revenant", IronRevenant::new);
    public static final RegistryObject<EntityType<SoulDevourer>> SOUL_DEVOURER =
            boss("soul_devourer", SoulDevourer::new);
    public static final RegistryObject<EntityType<HexWitch>> HEX_WITCH =
            boss("hex_witch", HexWitch::new);
    public static final RegistryObject<EntityType<WarpedColossus>> WARPED_COLOSSUS =
            boss("warped_colossus", WarpedColossus::new);
    public static final RegistryObject<EntityType<AbyssKnight>> ABYSS_KNIGHT =
            boss("abyss_knight", AbyssKnight::new);
    public static final RegistryObject<EntityType<ChronoKeeper>> CHRONO_KEEPER =
            boss("chrono_keeper", ChronoKeeper::new);
    public static final RegistryObject<EntityType<DreadCaptain>> DREAD_CAPTAIN =
            boss("dread_captain", DreadCaptain::new);
    public static final RegistryObject<EntityType<SandboundJudge>> SANDBOUND_JUDGE =
            boss("sandbound_judge", SandboundJudge::new);
    public static final RegistryObject<EntityType<BlightWalker>> BLIGHT_WALKER =
            boss("blight_walker", BlightWalker::new);
    public static final RegistryObject<EntityType<EmberHowler>> EMBER_HOWLER =
            boss("ember_howler", EmberHowler::new);
    public static final RegistryObject<EntityType<Stonebreaker>> STONEBREAKER =
            boss("stonebreaker", Stonebreaker::new);
    public static final RegistryObject<EntityType<NightProwler>> NIGHT_PROWLER =
            boss("night_prowler", NightProwler::new);
    public static final RegistryObject<EntityType<ThunderMauler>> THUNDER_MAULER =
            boss("thunder_mauler", ThunderMauler::new);
    public static final RegistryObject<EntityType<GraveConductor>> GRAVE_CONDUCTOR =
            boss("grave_conductor", GraveConductor::new);
    public static final RegistryObject<EntityType<CrimsonExecutioner>> CRIMSON_EXECUTIONER =
            boss("crimson_executioner", CrimsonExecutioner::new);
    public static final RegistryObject<EntityType<HollowKing>> HOLLOW_KING =
            boss("hollow_king", HollowKing::new);

    /** All bosses share one humanoid size, as they share ClientSetup's humanoid model. */
    private static <T extends ChaosBoss> RegistryObject<EntityType<T>> boss(String name,
            EntityType.EntityFactory<T> factory) {
        // The builder runs inside the supplier, so each type is created when the register fires,
        // not when this class loads. T is bounded by ChaosBoss, which is why BossFight and the
        // tests can cast a summoned entity of any of these types to ChaosBoss. The name is given
        // to m_20712_ as well as being the id's name under custommod.
        return ENTITY_TYPES.register(name, () -> EntityType.Builder.m_20704_(factory, MobCategory.MONSTER)
                .m_20699_(0.6f, 1.95f).m_20712_(name));
    }
}
