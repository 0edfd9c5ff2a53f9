// Stand-in for Minecraft's enchantment registry (stubs/: not the game's code): a few enchantments, all but
// soul_speed in the tradeable tag, as in the game.
package net.minecraft.world.item.enchantment;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.tags.TagKey;

/**
 * The game's Enchantments holds only registry keys, and enchantments are data-driven and looked up
 * through registry access; here holders and their registry are built statically.
 */
public final class Enchantments {
    public static final Registry<Enchantment> REGISTRY = new Registry<>(Registries.ENCHANTMENT);
    public static final Holder.Reference<Enchantment> MENDING = register("mending", 1, true);
    public static final Holder.Reference<Enchantment> SHARPNESS = register("sharpness", 5, true);
    public static final Holder.Reference<Enchantment> EFFICIENCY = register("efficiency", 5, true);
    public static final Holder.Reference<Enchantment> UNBREAKING = register("unbreaking", 3, true);
    public static final Holder.Reference<Enchantment> PROTECTION = register("protection", 4, true);
    public static final Holder.Reference<Enchantment> SOUL_SPEED = register("soul_speed", 3, false);

    private Enchantments() {}

    private static Holder.Reference<Enchantment> register(String path, int maxLevel, boolean tradeable) {
        Set<TagKey<Enchantment>> tags = tradeable ? Set.of(EnchantmentTags.TRADEABLE) : Set.of();
        return REGISTRY.register(Identifier.withDefaultNamespace(path),
                new Enchantment(Component.translatable("enchantment.minecraft." + path), maxLevel), tags);
    }
}
