// Stand-in for Minecraft's MerchantContainer (stubs/: not the game's code): two payment slots and the result,
// which shows the offer the payment buys.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantContainer extends SimpleContainer {
    private final Merchant merchant;
    private MerchantOffer activeOffer;
    private int selectionHint;

    public MerchantContainer(Merchant merchant) {
        super(3);
        this.merchant = merchant;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        super.setItem(slot, stack);
        if (slot != 2) updateSellItem();
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack taken = super.removeItem(slot, amount);
        if (slot != 2) updateSellItem();
        return taken;
    }

    public void updateSellItem() {
        activeOffer = null;
        ItemStack first = getItem(0).isEmpty() ? getItem(1) : getItem(0);
        ItemStack second = getItem(0).isEmpty() ? ItemStack.EMPTY : getItem(1);
        MerchantOffers offers = merchant.getOffers();
        MerchantOffer offer = first.isEmpty() || offers.isEmpty() ? null : offers.getRecipeFor(first, second, selectionHint);
        if (!first.isEmpty() && !offers.isEmpty() && (offer == null || offer.isOutOfStock())) {
            activeOffer = offer;
            offer = offers.getRecipeFor(second, first, selectionHint);
        }
        if (offer != null && !offer.isOutOfStock()) {
            activeOffer = offer;
            super.setItem(2, offer.assemble());
        } else {
            super.setItem(2, ItemStack.EMPTY);
        }
        // The game leaves the result slot and the notification alone when no payment or no offers
        // exist, and tracks the pending XP; this stub clears the result and notifies every time.
        merchant.notifyTradeUpdated(getItem(2));
    }

    public MerchantOffer getActiveOffer() { return activeOffer; }

    public void setSelectionHint(int index) {
        selectionHint = index;
        updateSellItem();
    }
}
