// Stand-in for Minecraft's MerchantMenu (stubs/: not the game's code).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.ClientSideMerchant;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    private final Merchant trader;
    private final MerchantContainer tradeContainer;
    private int merchantLevel;
    private boolean showProgressBar;
    private boolean canRestock;

    public MerchantMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, new ClientSideMerchant(inventory.player));
    }

    public MerchantMenu(int containerId, Inventory inventory, Merchant trader) {
        super(containerId);
        this.trader = trader;
        tradeContainer = new MerchantContainer(trader);
        addSlot(new Slot(tradeContainer, 0, 136, 37));
        addSlot(new Slot(tradeContainer, 1, 162, 37));
        addSlot(new MerchantResultSlot(trader, tradeContainer, 2, 220, 37));
        addInventorySlots(inventory, 108, 84);
    }

    @Override
    public void slotsChanged(Container container) {
        tradeContainer.updateSellItem();
        super.slotsChanged(container);
    }

    public void setSelectionHint(int index) { tradeContainer.setSelectionHint(index); }

    /**
     * The game also requires the trader to be alive and the player nearby; this stub checks only
     * who is trading.
     */
    @Override public boolean stillValid(Player player) { return trader.getTradingPlayer() == player; }

    public int getTraderXp() { return trader.getVillagerXp(); }

    public void setXp(int xp) { trader.overrideXp(xp); }

    public int getTraderLevel() { return merchantLevel; }

    public void setMerchantLevel(int level) { merchantLevel = level; }

    public boolean showProgressBar() { return showProgressBar; }

    public void setShowProgressBar(boolean show) { showProgressBar = show; }

    public boolean canRestock() { return canRestock; }

    public void setCanRestock(boolean canRestock) { this.canRestock = canRestock; }

    public MerchantOffers getOffers() { return trader.getOffers(); }

    public void setOffers(MerchantOffers offers) { trader.overrideOffers(offers); }

    /** Moves what lies in the payment slots back, then fills them with the chosen offer's price from the inventory. */
    public void tryMoveItems(int index) {
        if (index < 0 || index >= getOffers().size()) return;
        for (int payment = 0; payment < 2; payment++) {
            ItemStack stack = tradeContainer.getItem(payment);
            if (stack.isEmpty()) continue;
            moveToInventory(stack);
            // The game stops before refilling whenever either payment slot is still occupied; this
            // stub leaves a slot's contents in place only when they cannot all be moved.
            if (!stack.isEmpty()) return;
            tradeContainer.setItem(payment, ItemStack.EMPTY);
        }
        moveFromInventoryToPaymentSlot(0, getOffers().get(index).getCostA());
        moveFromInventoryToPaymentSlot(1, getOffers().get(index).getCostB());
    }

    private void moveToInventory(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 3; i < slots.size() && !stack.isEmpty(); i++) {
                ItemStack existing = getSlot(i).getItem();
                if (pass == 0 && ItemStack.isSameItemSameComponents(existing, stack) && !existing.isEmpty()) {
                    int moved = Math.min(stack.getCount(), existing.getMaxStackSize() - existing.getCount());
                    existing.grow(moved);
                    stack.shrink(moved);
                } else if (pass == 1 && existing.isEmpty()) {
                    getSlot(i).set(stack.split(stack.getCount()));
                }
            }
        }
    }

    private void moveFromInventoryToPaymentSlot(int payment, ItemStack price) {
        if (price.isEmpty()) return;
        for (int i = 3; i < slots.size(); i++) {
            ItemStack stack = getSlot(i).getItem();
            ItemStack current = tradeContainer.getItem(payment);
            if (stack.isEmpty() || !ItemStack.isSameItemSameComponents(stack, price)
                    || !current.isEmpty() && !ItemStack.isSameItemSameComponents(stack, current)) continue;
            int moved = Math.min(stack.getMaxStackSize() - current.getCount(), stack.getCount());
            ItemStack filled = stack.copyWithCount(current.getCount() + moved);
            stack.shrink(moved);
            if (stack.isEmpty()) getSlot(i).set(ItemStack.EMPTY);
            tradeContainer.setItem(payment, filled);
            if (filled.getCount() >= filled.getMaxStackSize()) break;
        }
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        trader.setTradingPlayer(null);
        // The game drops these items when the player is dead or disconnected, and otherwise places
        // them back in the inventory; this stub always calls Inventory.add.
        for (int payment = 0; payment < 2 && !trader.isClientSide(); payment++) {
            ItemStack stack = tradeContainer.getItem(payment);
            tradeContainer.setItem(payment, ItemStack.EMPTY);
            if (!stack.isEmpty()) player.getInventory().add(stack);
        }
    }
}
