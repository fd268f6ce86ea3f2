/* Stand-in for the host: Forge's ForgeConfigSpec, written from the mod's calls; not the real class. */
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.Config;

public class ForgeConfigSpec {
    private Config config;

    /** Gives the spec the loaded file's values. */
    public void setConfig(Config config) { this.config = config; }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * Forge splits a dotted path into nested keys, but here the whole string, dots included,
         * is one key.
         */
        public Builder push(String path) { currentPath.add(path); return this; }
        /**
         * Popping with no path pushed throws IndexOutOfBoundsException here, whereas Forge throws
         * IllegalArgumentException.
         */
        public Builder pop() { currentPath.remove(currentPath.size() - 1); return this; }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            List<String> fullPath = new ArrayList<>(currentPath);
            fullPath.add(path);
            ConfigValue<T> value = new ConfigValue<>(fullPath, defaultValue);
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec();
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        /** The file's value; the default where the file lacks it or holds another type. */
        @Override
        public T get() {
            if (spec == null || spec.config == null)
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            Object value = spec.config.get(path);
            return defaultValue.getClass().isInstance(value) ? (T) defaultValue.getClass().cast(value) : defaultValue;
        }
    }
}
