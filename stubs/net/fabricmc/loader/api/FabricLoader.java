// Stand-in for Fabric Loader's FabricLoader (stubs/: not the loader's code), with its ModContainer, ModMetadata, Version and EntrypointContainer.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class FabricLoader {
    private static FabricLoader instance;
    private final Path configDir;
    private final List<ModContainer> mods;

    public FabricLoader(Path configDir, List<ModContainer> mods) {
        this.configDir = configDir;
        this.mods = mods;
        instance = this;
    }

    /**
     * Null until a loader is constructed, unlike Fabric Loader, whose instance exists once the
     * game starts.
     */
    public static FabricLoader getInstance() { return instance; }

    public Path getConfigDir() { return configDir; }

    public Optional<ModContainer> getModContainer(String id) {
        return mods.stream().filter(mod -> mod.getMetadata().getId().equals(id)).findFirst();
    }

    /** Each mod's entrypoints under the key, made from the class names it declares. */
    public <T> List<EntrypointContainer<T>> getEntrypointContainers(String key, Class<T> type) {
        List<EntrypointContainer<T>> found = new ArrayList<>();
        for (ModContainer mod : mods) {
            for (String name : mod.getMetadata().entrypoints().getOrDefault(key, List.of())) {
                try {
                    found.add(new EntrypointContainer<>(type.cast(Class.forName(name).getConstructor().newInstance()), mod));
                } catch (ReflectiveOperationException e) {
                    // Fabric Loader wraps failures in its EntrypointException and accepts more
                    // than public no-argument classes; this stub needs such a class.
                    throw new IllegalStateException(e);
                }
            }
        }
        return found;
    }

    public record ModContainer(ModMetadata getMetadata) {}

    /** What a fabric.mod.json declares. */
    public record ModMetadata(String getId, Version getVersion, Map<String, List<String>> entrypoints) {}

    public interface Version {
        String getFriendlyString();
    }

    public record EntrypointContainer<T>(T getEntrypoint, ModContainer getProvider) {}
}
