// Stand-in for Minecraft's RegistryAccess (stubs/: not the game's code): the game's registries by key.
package net.minecraft.core;

import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantments;

public final class RegistryAccess {
    /**
     * Holds only the enchantment registry, so any other key throws here, unlike the game's full
     * registry access.
     */
    public static final RegistryAccess BUILTIN = new RegistryAccess(Map.of(Registries.ENCHANTMENT, Enchantments.REGISTRY));
    private final Map<ResourceKey<?>, Registry<?>> registries;

    public RegistryAccess(Map<ResourceKey<?>, Registry<?>> registries) {
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<?> registry = registries.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key.identifier());
        return (Registry<T>) registry;
    }
}
