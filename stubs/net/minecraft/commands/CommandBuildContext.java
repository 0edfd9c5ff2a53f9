// Stand-in for Minecraft's CommandBuildContext (stubs/: not the game's code): the registries commands parse against.
package net.minecraft.commands;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;

public record CommandBuildContext(RegistryAccess registries) {
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        return registries.lookupOrThrow(key);
    }
}
