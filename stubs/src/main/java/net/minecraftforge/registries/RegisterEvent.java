/* Stand-in for the host: Forge's RegisterEvent, written from the mod's calls; not the real class. */
/* The loader posts it once on each mod bus; every DeferredRegister then fills its registry. */
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
}
