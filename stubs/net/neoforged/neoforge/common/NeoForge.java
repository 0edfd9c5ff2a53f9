// Stand-in for NeoForge's NeoForge (stubs/: not the loader's code): the game event bus, which the loader starts.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public final class NeoForge {
    public static final IEventBus EVENT_BUS = BusBuilder.builder().startShutdown().build();
}
