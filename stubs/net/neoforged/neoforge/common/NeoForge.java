// Stand-in for NeoForge's NeoForge (stubs/: not the loader's code): the game event bus, a real one from
// net.neoforged:bus; it posts nothing until the loader starts it, and refuses mod-bus events.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

public final class NeoForge {
    public static final IEventBus EVENT_BUS = BusBuilder.builder().startShutdown().classChecker(type -> {
        if (IModBusEvent.class.isAssignableFrom(type)) throw new IllegalArgumentException(type + " is a mod bus event, not a game event");
    }).build();

    private NeoForge() {}
}
