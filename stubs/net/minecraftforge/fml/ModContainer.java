// Stand-in for Forge's ModContainer (stubs/: not the loader's code).
package net.minecraftforge.fml;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraftforge.forgespi.language.IModInfo;

public class ModContainer {
    private final IModInfo modInfo;
    private final Map<Class<?>, Supplier<?>> extensionPoints = new ConcurrentHashMap<>();

    public ModContainer(IModInfo modInfo) { this.modInfo = modInfo; }

    public IModInfo getModInfo() { return modInfo; }

    public <T> void registerExtensionPoint(Class<? extends T> point, Supplier<? extends T> extension) { extensionPoints.put(point, extension); }

    /** What the game (e.g. the mods screen's config button) asks a mod for. */
    public <T> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable(extensionPoints.get(point)).map(extension -> point.cast(extension.get()));
    }
}
