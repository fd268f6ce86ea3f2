/* Stand-in for the host: Minecraft's Holder (with Forge's get()), written from the mod's calls; not the real class. */
package net.minecraft.core;

import java.util.function.Supplier;

public interface Holder<T> extends Supplier<T> {
    class Reference<T> implements Holder<T> {
        private final T value;

        public Reference(T value) { this.value = value; }

        @Override public T get() { return value; }
    }
}
