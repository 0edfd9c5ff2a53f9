// Stand-in for Minecraft's ContainerInput (stubs/: not the game's code): the kinds of container click.
package net.minecraft.world.inventory;

public enum ContainerInput {
    PICKUP, QUICK_MOVE, SWAP, CLONE, THROW, QUICK_CRAFT, PICKUP_ALL
}
