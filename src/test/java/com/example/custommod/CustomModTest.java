/*
 * Checks that the register holds 25 types. Each is summoned at the origin of one config-free level
 * and ticked once; it must then spawn with the max health in BOSSES, be at full health, and have a
 * display name that starts with §l, the title-cased registry name and a space. Last, each handle
 * must be the very object ForgeRegistries returns for its id.
 */
package com.example.custommod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import com.example.custommod.entity.bosses.ChaosBoss;
import com.example.custommod.registry.EntityRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.Host;

class CustomModTest {
    /** Each registry name with the max health its boss spawns with (the warden's is the config default). */
    private static final List<String> BOSSES = List.of("gravebound_warden=220", "ash_brute=300", "bone_herald=230",
            "rotting_behemoth=340", "blood_stalker=260", "plague_sovereign=390", "frostbound_tyrant=450",
            "storm_caller=460", "void_watcher=460", "iron_revenant=500", "soul_devourer=420", "hex_witch=360",
            "warped_colossus=500", "abyss_knight=560", "chrono_keeper=520", "dread_captain=460",
            "sandbound_judge=380", "blight_walker=320", "ember_howler=380", "stonebreaker=580",
            "night_prowler=280", "thunder_mauler=500", "grave_conductor=420", "crimson_executioner=620",
            "hollow_king=900");

    @Test
    void registersTheTwentyFiveBossesEachWithItsClassAndHealth() {
        assertEquals(25, EntityRegistry.ENTITY_TYPES.getEntries().size());
        ServerLevel level = Game.level();
        for (String boss : BOSSES) {
            String name = boss.split("=")[0];
            // All bosses are summoned into the same level, one after another.
            ChaosBoss spawned = (ChaosBoss) Host.summon(
                    ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("custommod", name)), level, 0, 0, 0);
            Host.tick(level, 1);

            assertEquals(Float.parseFloat(boss.split("=")[1]), spawned.m_21233_(), name);
            assertEquals(spawned.m_21233_(), spawned.m_21223_(), name);
            // Title-cases each underscore-separated word: hollow_king gives Hollow King, so the
            // name must start with §lHollow King followed by a space.
            String displayName = Arrays.stream(name.split("_"))
                    .map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1))
                    .collect(Collectors.joining(" "));
            assertTrue(spawned.m_7770_().getString().startsWith("§l" + displayName + " "), name);
        }
        EntityRegistry.ENTITY_TYPES.getEntries().forEach(
                entry -> assertSame(entry.get(), ForgeRegistries.ENTITY_TYPES.getValue(entry.getId())));
    }
}
