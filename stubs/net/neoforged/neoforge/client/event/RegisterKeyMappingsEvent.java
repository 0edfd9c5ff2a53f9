// Stand-in for NeoForge's RegisterKeyMappingsEvent (stubs/: not the loader's code).
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    public void registerCategory(KeyMapping.Category category) { KeyMapping.Category.register(category.id()); }

    /** The stand-in game keeps no key list: a mapping matches keys by itself. */
    public void register(KeyMapping key) {}
}
