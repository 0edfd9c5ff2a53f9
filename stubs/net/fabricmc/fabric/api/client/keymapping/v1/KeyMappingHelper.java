// Stand-in for Fabric API's KeyMappingHelper (stubs/: not the loader's code): the mods' key mappings, which the
// game adds to its options.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private static final List<KeyMapping> MODDED = new CopyOnWriteArrayList<>();

    private KeyMappingHelper() {}

    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        for (KeyMapping existing : MODDED) {
            if (existing.getName().equals(mapping.getName())) throw new IllegalArgumentException("Attempted to register two key mappings with equal ID: " + mapping.getName() + "!");
        }
        MODDED.add(mapping);
        return mapping;
    }
}
