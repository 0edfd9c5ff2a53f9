// Stand-in for NeoForge's RegisterKeyMappingsEvent (stubs/: not the loader's code).
package net.neoforged.neoforge.client.event;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    private final List<KeyMapping> keyMappings;

    /** keyMappings: the game's options' list, which registered mappings join. */
    public RegisterKeyMappingsEvent(List<KeyMapping> keyMappings) { this.keyMappings = keyMappings; }

    public void registerCategory(KeyMapping.Category category) { KeyMapping.Category.register(category.id()); }

    public void register(KeyMapping key) { keyMappings.add(key); }
}
