// Stand-in for Minecraft's AbstractContainerMenu (stubs/: not the game's code): slots, the carried stack, pickup
// clicks, and the server's sync of changed contents to the client.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;
    private Consumer<AbstractContainerMenu> synchronizer;
    private List<ItemStack> lastSent = List.of();

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    /** The 27 main slots in three rows, then the hotbar below them. */
    protected void addInventorySlots(Inventory inventory, int left, int top) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                addSlot(new Slot(inventory, 9 + row * 9 + column, left + column * 18, top + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) addSlot(new Slot(inventory, column, left + column * 18, top + 58));
    }

    public Slot getSlot(int index) { return slots.get(index); }

    public ItemStack getCarried() { return carried; }

    public void setCarried(ItemStack stack) { carried = stack; }

    public abstract boolean stillValid(Player player);

    public void slotsChanged(Container container) { broadcastChanges(); }

    public void setSynchronizer(Consumer<AbstractContainerMenu> synchronizer) { this.synchronizer = synchronizer; }

    /** Sends the contents to the client when they differ from what was sent last. */
    public void broadcastChanges() {
        List<ItemStack> now = new ArrayList<>();
        slots.forEach(slot -> now.add(slot.getItem().copy()));
        now.add(carried.copy());
        boolean same = now.size() == lastSent.size();
        for (int i = 0; same && i < now.size(); i++) same = ItemStack.matches(now.get(i), lastSent.get(i));
        // The game sends each changed slot and the carried stack separately; here any difference
        // hands the whole menu to the synchronizer at once.
        if (same || synchronizer == null) return;
        lastSent = now;
        synchronizer.accept(this);
    }

    /** The client takes the server's contents. */
    public void setAll(List<ItemStack> stacks, ItemStack carried) {
        for (int i = 0; i < stacks.size(); i++) getSlot(i).container.setItem(getSlot(i).getContainerSlot(), stacks.get(i));
        this.carried = carried;
    }

    public void clicked(int slotId, int button, ContainerInput input, Player player) {
        // Unlike the game's menu, this stub ignores every click type but PICKUP, so shift-clicks,
        // hotbar swaps, throws and drags do nothing.
        if (input != ContainerInput.PICKUP || slotId < 0 || slotId >= slots.size()) return;
        Slot slot = getSlot(slotId);
        ItemStack inSlot = slot.getItem();
        if (inSlot.isEmpty()) {
            if (!carried.isEmpty() && slot.mayPlace(carried)) {
                slot.set(carried.split(button == 0 ? slot.getMaxStackSize(carried) : 1));
            }
        } else if (carried.isEmpty()) {
            ItemStack taken = slot.remove(button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2);
            carried = taken;
            slot.onTake(player, taken);
        } else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
            if (slot.mayPlace(carried)) {
                int moved = Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(carried) - inSlot.getCount());
                inSlot.grow(Math.max(0, moved));
                carried.shrink(Math.max(0, moved));
            } else if (carried.getCount() + inSlot.getCount() <= carried.getMaxStackSize()) {
                ItemStack taken = slot.remove(inSlot.getCount());
                carried.grow(taken.getCount());
                slot.onTake(player, taken);
            }
        } else if (slot.mayPlace(carried) && carried.getCount() <= slot.getMaxStackSize(carried)) {
            ItemStack previous = inSlot;
            slot.set(carried);
            carried = previous;
        }
        if (carried.isEmpty()) carried = ItemStack.EMPTY;
        slot.setChanged();
    }

    /** Closing the menu on the server puts the carried stack back into the inventory. */
    public void removed(Player player) {
        // The game drops whatever does not fit into the inventory; this stub keeps only what
        // Inventory.add places.
        if (!player.level().isClientSide() && !carried.isEmpty()) player.getInventory().add(carried);
        carried = ItemStack.EMPTY;
    }
}
