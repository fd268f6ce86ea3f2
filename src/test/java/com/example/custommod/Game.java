package com.example.custommod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.example.custommod.entity.bosses.ChaosBoss;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.RegistryObject;
import standin.Host;

/** The mod loaded once by the stand-in host, as a single-player game loads it, and fights to run in it. */
public final class Game {
    public static final Host HOST = Host.load(CustomMod.class, Dist.CLIENT);

    private Game() {}

    /** A fresh superflat level whose server config file, written in runDir, holds these boss_stats lines. */
    public static ServerLevel level(Path runDir, String bossStats) throws IOException {
        Files.createDirectories(runDir.resolve("serverconfig"));
        Files.writeString(runDir.resolve("serverconfig/custommod-server.toml"), "[boss_stats]\n" + bossStats + "\n");
        return HOST.startServer(runDir, 1);
    }

    /** A fresh level with no config file, so the defaults hold. */
    public static ServerLevel level() { return HOST.startServer(Path.of("target", "no-config"), 1); }

    /** A boss summoned at the origin. */
    public static <T extends ChaosBoss> T boss(RegistryObject<EntityType<T>> type, ServerLevel level) {
        return Host.summon(type.get(), level, 0, 0, 0);
    }

    /**
     * The player hits the target for the amount, as a living attacker, once the invulnerability frames of the
     * last hits on both have run out, as between a player's swings; what the target's hurt returns.
     */
    public static boolean hit(LivingEntity target, Player player, float amount) {
        target.f_19802_ = 0;
        player.f_19802_ = 0;
        return target.m_6469_(player.m_269291_().m_269075_(player), amount);
    }

    /**
     * The mob's melee swing at the target, once the last hit's invulnerability frames have run out, as between
     * its melee goal's swings 20 ticks apart; what its m_7327_ returns.
     */
    public static boolean swing(Mob mob, LivingEntity target) {
        target.f_19802_ = 0;
        return mob.m_7327_(target);
    }

    /** A player at (x, 0, 0), with 1000 health so that it outlives the hits under test. */
    public static Player player(ServerLevel level, double x) {
        Player player = Host.summon(EntityType.f_20532_, level, x, 0, 0);
        player.m_21051_(Attributes.f_22276_).m_22100_(1000);
        player.m_21153_(1000);
        return player;
    }
}
