// Stand-in for NeoForge's ModList (stubs/: not the loader's code).
package net.neoforged.fml;

import java.util.List;
import java.util.Optional;

public final class ModList {
    private static ModList instance;
    private final List<ModContainer> mods;

    private ModList(List<ModContainer> mods) { this.mods = mods; }

    /** Set by the loader once every mod is known. */
    public static ModList of(List<ModContainer> mods) { return instance = new ModList(mods); }

    public static ModList get() { return instance; }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return mods.stream().filter(mod -> mod.getModInfo().getModId().equals(modId)).findFirst();
    }
}
