// Stand-in for Minecraft's EnchantmentTags (stubs/: not the game's code).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.enchantment.Enchantment;

public final class EnchantmentTags {
    public static final TagKey<Enchantment> TRADEABLE =
            TagKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace("tradeable"));

    private EnchantmentTags() {}
}
