/* Stand-in for the host: the part of Forge and of a Minecraft server that loads a mod, starts a level, adds
   entities and ticks, in the one place the tests and the README's example use. Not the real host. */
package standin;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class Host {
    private final Class<?> modClass;
    private final IEventBus modBus = new EventBus();
    private final Map<EntityType<?>, EntityRendererProvider<?>> rendererProviders = new HashMap<>();

    private Host(Class<?> modClass) { this.modClass = modClass; }

    /**
     * Loads a mod as Forge does for the dist: constructs its @Mod class with its mod event bus, registers the
     * mod-bus @Mod.EventBusSubscriber classes of its jar for the dist, then posts the registration, the
     * attribute-creation and, on a client, the renderer events. (Forge-bus subscribers are not wired here.)
     */
    public static Host load(Class<?> modClass, Dist dist) {
        Host host = new Host(modClass);
        String modId = modClass.getAnnotation(Mod.class).value();
        ModLoadingContext.get().setActiveContainer(modId, new FMLJavaModLoadingContext(host.modBus));
        try {
            modClass.getConstructor().newInstance();
            for (Class<?> type : modClasses(modClass)) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD
                        && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))
                        && Arrays.asList(subscriber.value()).contains(dist))
                    host.modBus.register(type);
            }
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not load " + modClass.getName(), e);
        }
        host.modBus.post(new RegisterEvent());
        host.modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
        if (dist == Dist.CLIENT) host.modBus.post(new EntityRenderersEvent.RegisterRenderers(host.rendererProviders));
        return host;
    }

    private static List<Class<?>> modClasses(Class<?> modClass)
            throws IOException, URISyntaxException, ClassNotFoundException {
        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> classes = new ArrayList<>();
        try (FileSystem jar = Files.isDirectory(root) ? null : FileSystems.newFileSystem(root)) {
            Path base = jar == null ? root : jar.getPath("/");
            List<String> names;
            try (Stream<Path> files = Files.walk(base)) {
                names = files.map(p -> base.relativize(p).toString()).filter(n -> n.endsWith(".class")).toList();
            }
            for (String name : names)
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false,
                        modClass.getClassLoader()));
        }
        return classes;
    }

    /**
     * Starts a server level as a server does: loads the server configs from runDir/serverconfig, then makes a
     * superflat level, its ground everywhere bedrock at y -4, dirt, dirt and grass at y -1, so its top is y 0.
     */
    public ServerLevel startServer(Path runDir, long seed) {
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, runDir.resolve("serverconfig"));
        return new ServerLevel(seed, pos -> switch (pos.m_123342_()) {
            case -4 -> Blocks.f_50752_.m_49966_();
            case -3, -2 -> Blocks.f_50493_.m_49966_();
            case -1 -> Blocks.f_50440_.m_49966_();
            default -> Blocks.f_50016_.m_49966_();
        });
    }

    /** Creates an entity of the type at the position and adds it to the level, as a summon does. */
    public static <T extends Entity> T summon(EntityType<T> type, ServerLevel level, double x, double y, double z) {
        T entity = type.m_20615_(level);
        entity.m_6034_(x, y, z);
        level.m_7967_(entity);
        return entity;
    }

    /** Runs the server level for the given number of ticks. */
    public static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) level.m_8793_(() -> true);
    }

    /** The texture the client's renderer for the entity's type draws it with, or null without a renderer. */
    @SuppressWarnings("unchecked")
    public ResourceLocation textureOf(Entity entity) {
        EntityRendererProvider<Entity> provider = (EntityRendererProvider<Entity>) rendererProviders.get(entity.m_6095_());
        return provider == null ? null : provider.m_174009_(new EntityRendererProvider.Context()).m_5478_(entity);
    }

    /** The mod's resource at the location, as the client's resource manager finds it, or null. */
    public URL findResource(ResourceLocation location) {
        return modClass.getResource("/assets/" + location.m_135827_() + "/" + location.m_135815_());
    }
}
