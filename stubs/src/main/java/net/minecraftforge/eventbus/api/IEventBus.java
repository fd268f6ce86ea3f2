/* Stand-in for the host: Forge's IEventBus, written from the mod's calls; not the real interface. */
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods; any other object its instance ones. */
    void register(Object target);

    /** Calls every registered listener whose parameter type takes the event; false (not cancelled). */
    boolean post(Event event);
}
