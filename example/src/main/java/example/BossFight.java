/*
 * Plays out one fight from the command line and prints what it left behind. main loads the mod
 * through Host on the client side, checks the boss name against the registered ids, starts a level
 * and lists each type's texture. It then summons a 1000-health player at x 4 and the boss at the
 * origin, and ticks the level one tick at a time, hitting the boss on each 20th tick. The set of
 * entities seen grows after every tick, and the starting set is taken out at the end, so the
 * report counts only entities that turned up during the fight.
 */
package example;

import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

import com.example.custommod.CustomMod;
import com.example.custommod.entity.bosses.ChaosBoss;
import com.example.custommod.registry.EntityRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import standin.Host;

/**
 * Runs one boss fight the way a player meets it, on the stand-in host: the mod loaded as a client loads it,
 * a superflat server level, a player of 1000 health 4 blocks from the boss, and the given number of ticks.
 * Every 20 ticks the player hits the boss for the given damage.
 *
 * Usage: BossFight <boss name> [ticks, default 600] [damage per second, default 0]
 */
public class BossFight {
    public static void main(String[] args) {
        Host host = Host.load(CustomMod.class, Dist.CLIENT);
        // The valid names are m_135815_ of each entry id. The register's namespace is custommod,
        // so a name that passes the check below resolves through the custommod id built when the
        // boss is summoned.
        List<String> names = EntityRegistry.ENTITY_TYPES.getEntries().stream()
                .map(entry -> entry.getId().m_135815_()).toList();
        if (args.length == 0 || !names.contains(args[0])) {
            System.err.println((args.length == 0 ? "No boss named." : "Unknown boss: " + args[0])
                    + " Valid names: " + String.join(", ", names));
            // Exit status 2, before any server is started.
            System.exit(2);
        }
        int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 600;
        // With the default of 0, the hit on each 20th tick is skipped, so the boss is never
        // struck.
        float damage = args.length > 2 ? Float.parseFloat(args[2]) : 0;

        ServerLevel level = host.startServer(Path.of(""), 1);
        System.out.println("Renderer textures:");
        for (RegistryObject<EntityType<?>> entry : EntityRegistry.ENTITY_TYPES.getEntries()) {
            ResourceLocation texture = host.textureOf(entry.get().m_20615_(level));
            System.out.printf("  %-20s %s (%s)%n", entry.getId().m_135815_(), texture,
                    texture != null && host.findResource(texture) != null ? "found" : "MISSING");
        }

        Player player = Host.summon(EntityType.f_20532_, level, 4, 0, 0);
        // A player of 1000 health, so that the whole fight can be watched.
        player.m_21051_(Attributes.f_22276_).m_22100_(1000);
        player.m_21153_(1000);
        ChaosBoss boss = (ChaosBoss) Host.summon(
                ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("custommod", args[0])), level, 0, 0, 0);
        // Holds the player, the boss and whatever else the level held at the start; present is an
        // unmodifiable copy, used after the loop to take these out again.
        Set<Entity> seen = new LinkedHashSet<>(level.entities());
        Set<Entity> present = Set.copyOf(seen);
        for (int tick = 1; tick <= ticks; tick++) {
            Host.tick(level, 1);
            // Hits fall after ticks 20, 40 and so on, so the default 600 ticks gives 30 of them,
            // or fewer once player.m_6084_() is false.
            if (damage > 0 && tick % 20 == 0 && player.m_6084_())
                boss.m_6469_(player.m_269291_().m_269075_(player), damage);
            seen.addAll(level.entities());
        }

        System.out.printf("%nAfter %d ticks:%n", ticks);
        System.out.printf("Boss: %s%n  health %.1f / %.1f, phase %d%n", boss.m_7770_() == null ? "" : boss.m_7770_().getString(),
                boss.m_21223_(), boss.m_21233_(), boss.isPhaseTwo() ? 2 : 1);
        System.out.printf("Player: health %.1f / %.1f at (%.1f, %.1f, %.1f)%n", player.m_21223_(), player.m_21233_(),
                player.m_20185_(), player.m_20186_(), player.m_20189_());
        player.m_21220_().forEach(effect -> System.out.println("  effect " + effect));
        print("Blocks changed", countBy(level.blocks().values(), BlockState::toString));
        seen.removeAll(present);
        print("Entities added", countBy(seen, entity -> entity.m_6095_().toString()));
        // The first figure counts sends; the second adds up each send's count.
        System.out.printf("Particles: %d sends, %d particles; sounds: %d; explosions: %d%n", level.particles().size(),
                level.particles().stream().mapToInt(ServerLevel.SentParticles::count).sum(), level.sounds().size(),
                level.explosions().size());
    }

    /**
     * Tallies items by the key that kind gives, sorted by key through the TreeMap; for keys a, b,
     * a the result is {a=2, b=1}.
     */
    private static <T> Map<String, Integer> countBy(Iterable<T> items, Function<T, String> kind) {
        Map<String, Integer> counts = new TreeMap<>();
        items.forEach(item -> counts.merge(kind.apply(item), 1, Integer::sum));
        return counts;
    }

    private static void print(String title, Map<String, Integer> counts) {
        System.out.println(title + ": " + (counts.isEmpty() ? "none" : counts));
    }
}
