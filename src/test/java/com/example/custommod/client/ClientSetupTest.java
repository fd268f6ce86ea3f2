/*
 * For every registered type, the texture Host reports for the entity made by m_20615_ on a
 * config-free level must be custommod:textures/entity/<name>.png, for example
 * custommod:textures/entity/ash_brute.png, and that resource must be found.
 */
package com.example.custommod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.example.custommod.Game;
import com.example.custommod.registry.EntityRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;

class ClientSetupTest {
    @Test
    void eachBossTypeRendersWithItsOwnTextureFromTheModResources() {
        ServerLevel level = Game.level();
        EntityRegistry.ENTITY_TYPES.getEntries().forEach(entry -> {
            ResourceLocation texture = Game.HOST.textureOf(entry.get().m_20615_(level));

            assertEquals(new ResourceLocation("custommod", "textures/entity/" + entry.getId().m_135815_() + ".png"),
                    texture);
            // A null from findResource fails with the missing path in the message.
            assertNotNull(Game.HOST.findResource(texture), texture + " is not among the mod's resources");
        });
    }
}
