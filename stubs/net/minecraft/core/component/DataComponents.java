// Stand-in for Minecraft's DataComponents (stubs/: not the game's code).
package net.minecraft.core.component;

import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS =
            new DataComponentType<>("minecraft:stored_enchantments");

    private DataComponents() {}
}
