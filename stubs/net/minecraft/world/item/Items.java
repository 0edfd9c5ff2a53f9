// Stand-in for Minecraft's Items (stubs/: not the game's code): the few items the stand-in game trades.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class Items {
    private static final Map<Identifier, Item> BY_ID = new LinkedHashMap<>();
    public static final Item AIR = register("air", 64);
    public static final Item EMERALD = register("emerald", 64);
    public static final Item BOOK = register("book", 64);
    public static final Item ENCHANTED_BOOK = register("enchanted_book", 1);
    public static final Item PAPER = register("paper", 64);
    public static final Item WHEAT = register("wheat", 64);
    public static final Item BREAD = register("bread", 64);
    public static final Item COAL = register("coal", 64);
    public static final Item IRON_INGOT = register("iron_ingot", 64);
    public static final Item COMPASS = register("compass", 64);

    private Items() {}

    private static Item register(String path, int maxStackSize) {
        Item item = new Item(Identifier.withDefaultNamespace(path), maxStackSize);
        BY_ID.put(item.id(), item);
        return item;
    }

    /** The item with this id, or AIR when there is none. */
    public static Item byId(Identifier id) { return BY_ID.getOrDefault(id, AIR); }
}
