// Stand-in for Fabric API's FabricLoader (stubs/: not the loader's code): the loaded mods, the config folder,
// and entrypoints instantiated from the class names the mods declare.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import net.fabricmc.loader.api.entrypoint.EntrypointContainer;

public final class FabricLoader {
    private static FabricLoader instance;
    private final Path configDir;
    private final List<ModContainer> mods;

    public FabricLoader(Path configDir, Collection<ModContainer> mods) {
        this.configDir = configDir;
        this.mods = List.copyOf(mods);
        instance = this;
    }

    public static FabricLoader getInstance() { return instance; }

    public Path getConfigDir() { return configDir; }

    public Optional<ModContainer> getModContainer(String id) {
        return mods.stream().filter(mod -> mod.getMetadata().getId().equals(id)).findFirst();
    }

    public <T> List<EntrypointContainer<T>> getEntrypointContainers(String key, Class<T> type) {
        List<EntrypointContainer<T>> found = new ArrayList<>();
        for (ModContainer mod : mods) {
            for (String name : mod.getMetadata().entrypoints().getOrDefault(key, List.of())) {
                try {
                    found.add(new EntrypointContainer<>(type.cast(Class.forName(name).getConstructor().newInstance()), mod));
                } catch (ReflectiveOperationException | ClassCastException e) {
                    throw new IllegalStateException("Could not create entrypoint '" + key + "' " + name + " of " + mod.getMetadata().getId(), e);
                }
            }
        }
        return found;
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        return getEntrypointContainers(key, type).stream().map(EntrypointContainer::getEntrypoint).toList();
    }
}
