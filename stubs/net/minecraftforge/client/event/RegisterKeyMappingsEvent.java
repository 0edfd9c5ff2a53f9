// Stand-in for Forge's RegisterKeyMappingsEvent (stubs/: not the loader's code).
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class RegisterKeyMappingsEvent {
    public static final EventBus<RegisterKeyMappingsEvent> BUS = EventBus.create(RegisterKeyMappingsEvent.class);

    /** The stand-in game keeps no key list: a mapping matches keys by itself. */
    public void register(KeyMapping key) {}
}
