// Stand-in for Forge's ModList (stubs/: not the loader's code).
package net.minecraftforge.fml;

import java.util.List;
import java.util.Optional;

public final class ModList {
    private static List<ModContainer> mods = List.of();

    /** Set by the loader once every mod is known. */
    public static void of(List<ModContainer> containers) { mods = containers; }

    public static Optional<? extends ModContainer> getModContainerById(String modId) {
        return mods.stream().filter(mod -> mod.getModInfo().getModId().equals(modId)).findFirst();
    }
}
