/* Stand-in for the host: Forge's ModLoadingContext, written from the mod's calls; not the real class. */
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private String activeModId;
    private Object languageExtension;

    public static ModLoadingContext get() { return INSTANCE; }

    /** The loader names the mod being constructed, with its language loader's context. */
    public void setActiveContainer(String modId, Object languageExtension) {
        this.activeModId = modId;
        this.languageExtension = languageExtension;
    }

    public Object extension() { return languageExtension; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        ConfigTracker.INSTANCE.trackConfig(new ModConfig(type, spec, activeModId));
    }
}
