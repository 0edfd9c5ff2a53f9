// Stand-in for Fabric API's KeyMappingHelper (stubs/: not the loader's code).
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    /** The stand-in game keeps no key list: a mapping matches keys by itself. */
    public static KeyMapping registerKeyMapping(KeyMapping mapping) { return mapping; }
}
