// Stand-in for Minecraft's SimpleContainer (stubs/: not the game's code).
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override public int getContainerSize() { return items.length; }

    @Override public ItemStack getItem(int slot) { return items[slot]; }

    /**
     * Unlike Minecraft's SimpleContainer, this stub neither caps the stack's size nor calls
     * setChanged here.
     */
    @Override public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack taken = items[slot].split(amount);
        if (items[slot].isEmpty()) items[slot] = ItemStack.EMPTY;
        return taken;
    }
}
