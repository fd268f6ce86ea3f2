package com.example.custommod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.example.custommod.entity.bosses.GraveboundWarden;
import com.example.custommod.registry.EntityRegistry;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

class ModStartTest {
    @Test
    void loadedModSummonsABossWhoseFirstAbilityLandsOnThePlayer(@TempDir Path runDir) {
        ServerLevel level = Game.HOST.startServer(runDir, 1);
        Player player = Host.summon(EntityType.f_20532_, level, 4, 0, 0);
        GraveboundWarden warden = Host.summon(EntityRegistry.GRAVEBOUND_WARDEN.get(), level, 0, 0, 0);
        assertFalse(player.m_21023_(MobEffects.f_19615_));

        Host.tick(level, 1);

        assertEquals(player, warden.m_5448_());
        // The Death Aura is due on the first tick: Wither I and Slowness II on everything within 7.
        assertEquals(0, player.m_21124_(MobEffects.f_19615_).m_19564_());
        assertEquals(1, player.m_21124_(MobEffects.f_19597_).m_19564_());
        assertTrue(warden.m_7770_().getString().contains("Gravebound Warden"));
    }
}
