// Stand-in for Forge's ServerStoppedEvent (stubs/: not the loader's code).
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.bus.EventBus;

public record ServerStoppedEvent() {
    public static final EventBus<ServerStoppedEvent> BUS = EventBus.create(ServerStoppedEvent.class);
}
