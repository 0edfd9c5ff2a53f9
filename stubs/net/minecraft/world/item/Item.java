// Stand-in for Minecraft's Item (stubs/: not the game's code).
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Final here, whereas the game's Item is subclassed by many item kinds.
 */
public final class Item {
    private final Identifier id;
    private final int maxStackSize;

    public Item(Identifier id, int maxStackSize) {
        this.id = id;
        this.maxStackSize = maxStackSize;
    }

    public Identifier id() { return id; }

    public int getDefaultMaxStackSize() { return maxStackSize; }

    public Component getName() { return Component.translatable("item." + id.getNamespace() + "." + id.getPath()); }

    @Override public String toString() { return id.toString(); }
}
