/* Stand-in for the host: Forge's ConfigTracker, written from the mod's calls; not the real class. */
/* Config files are read with night-config's TOML parser, the library Forge itself uses. */
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private final List<ModConfig> configs = new ArrayList<>();

    public void trackConfig(ModConfig config) { configs.add(config); }

    /** Loads each config of the type from its file in the folder; a missing file reads as empty. */
    public void loadConfigs(ModConfig.Type type, Path configDir) {
        for (ModConfig config : configs)
            if (config.getType() == type)
                config.getSpec().setConfig(new TomlParser().parse(configDir.resolve(config.getFileName()),
                        FileNotFoundAction.READ_NOTHING));
    }
}
