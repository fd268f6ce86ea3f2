/*
 * Defines and registers the server configuration for the bosses. A static block creates one
 * builder, lets the ConfigValues constructor define a health value and a phase-transition switch
 * under the boss_stats section, and then builds SPEC from that builder. init registers SPEC with
 * the mod loading context as a SERVER config.
 */
package com.example.custommod.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Server-side configuration specification.
 * Uses the ForgeConfigSpec.Builder pattern.
 */
public class BossConfig {

    /**
     * Both fields are assigned together in the static block below, from the same builder.
     */
    public static final ForgeConfigSpec SPEC;
    public static final ConfigValues    CONFIG;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // CONFIG must be constructed before build() runs, because the entries it defines only
        // become part of SPEC if they exist when the spec is built.
        CONFIG = new ConfigValues(builder);
        SPEC   = builder.build();
    }

    /**
     * Config value definitions.
     */
    public static class ConfigValues {
        public final ForgeConfigSpec.ConfigValue<Double>  graveboundWardenHealth;
        public final ForgeConfigSpec.ConfigValue<Boolean> enablePhaseTransitions;

        ConfigValues(ForgeConfigSpec.Builder b) {
            // Opening the section turns the keys into boss_stats.gravebound_warden_health and
            // boss_stats.enable_phase_transitions. The pop below closes it, and each push needs a
            // matching pop.
            b.push("boss_stats");

            // The Double default 220.0 fixes the value type of this entry.
            graveboundWardenHealth = b
                    .define("gravebound_warden_health", 220.0);

            enablePhaseTransitions = b
                    .define("enable_phase_transitions", true);

            b.pop();
        }
    }

    /** Registers the spec as a server config. */
    public static void init() {
        // The SERVER type ties this spec to the server side rather than to the client.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, SPEC);
    }
}
