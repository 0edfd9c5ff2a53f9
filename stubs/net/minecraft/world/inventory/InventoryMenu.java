// Stand-in for Minecraft's InventoryMenu (stubs/: not the game's code): the menu open when no container is.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        super(0);
        addInventorySlots(inventory, 8, 84);
    }

    @Override public boolean stillValid(Player player) { return true; }
}
