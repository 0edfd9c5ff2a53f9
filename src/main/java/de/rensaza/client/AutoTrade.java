/*
 * Runs the selected merchant trade over and over while a merchant screen is open. The static
 * current is the instance for the open screen. It is replaced on each screen init and advanced by
 * the tick listener. The hotkey toggles it, and a mouse click, screen removal or any failed check
 * stops it. Each eligible tick refills the payment slots when needed, takes the result from slot 2
 * with a pickup click and spreads the carried stack over slots from index 3. Stopping reports how
 * many trades completed.
 */
package de.rensaza.client;

import de.rensaza.mixin.MerchantScreenAccessor;
import de.rensaza.mixin.MerchantTradeAccessor;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.MerchantContainer;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

public final class AutoTrade {
    /**
     * Fabric only: the instance of the open merchant screen, null while none is open.
     */
    private static AutoTrade current;
    private final Minecraft client;
    private final MerchantScreen screen;
    private final MerchantMenu menu;
    private final MerchantScreenAccessor selection;
    /**
     * Normalized codes of keys pressed and not yet released while this instance listened; keys
     * already held when the screen opened are absent.
     */
    private final Set<Integer> pressedKeys = new HashSet<>();
    /**
     * Non-null exactly while auto-trading runs; tick swaps in the menu's newer object when it
     * describes the same trade.
     */
    private MerchantOffer offer;
    private int selectedTrade;
    private int completed;
    /**
     * Checked with a post-decrement. After a trade it is 1: the next tick skips and leaves 0, and
     * the one after runs and leaves -1, so trades run every second tick. Starting at 0 lets the
     * first trade run at once.
     */
    private int cooldown;
    /**
     * Use count last seen on the offer; a later copy reporting fewer uses is treated as a
     * different trade.
     */
    private int reportedUses;
    private AutoTrade(Minecraft client, MerchantScreen screen) {
        this.client = client;
        this.screen = screen;
        menu = screen.getMenu();
        selection = (MerchantScreenAccessor) screen;
    }

    /**
     * A null result for any screen other than a merchant screen tells initialize there is nothing
     * to wire.
     */
    public static AutoTrade attach(Minecraft client, Screen screen) {
        return screen instanceof MerchantScreen merchant ? new AutoTrade(client, merchant) : null;
    }

    /**
     * Fabric wiring. Fabric drops a screen's listeners on each init, so they are registered again
     * with the instance that replaces the previous one.
     */
    public static void initialize() {
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            // Stops the previous instance first, so re-initialising even the same screen ends a
            // running auto-trade, since the new instance starts idle.
            if (current != null) current.removed();
            AutoTrade trading = current = attach(client, screen);
            if (trading == null) return;
            // A consumed press is cancelled, so neither later listeners nor the screen see it.
            ScreenKeyboardEvents.allowKeyPress(screen).register((s, event) -> !trading.keyPressed(event));
            ScreenKeyboardEvents.afterKeyRelease(screen).register((s, event) -> trading.keyReleased(event));
            ScreenMouseEvents.allowMouseClick(screen).register((s, event) -> {
                trading.mouseClicked();
                return true;
            });
            ScreenEvents.remove(screen).register(s -> {
                trading.removed();
                current = null;
            });
        });
        ClientTickEvents.START_CLIENT_TICK.register(client -> {
            if (current != null) current.tick();
        });
    }

    public boolean keyPressed(KeyEvent event) {
        // Repeat events of a held key find it already in the set, so add returns false; the toggle
        // fires once per press while repeats are still consumed.
        boolean firstPress = pressedKeys.add(AutoTradeHotkey.normalize(event.key()));
        if (TradeViewConfig.isEnabled() && AutoTradeHotkey.matches(event, pressedKeys)) {
            if (firstPress) toggle();
            return true;
        }
        return false;
    }

    public void keyReleased(KeyEvent event) {
        pressedKeys.remove(AutoTradeHotkey.normalize(event.key()));
    }

    public void mouseClicked() {
        stop();
    }

    public void removed() {
        stop();
    }

    private void toggle() {
        if (offer != null) {
            stop();
            return;
        }

        // Rereads the screen's selection at start, and tick stops once it differs; negative or
        // out-of-range indexes leave auto-trading off.
        selectedTrade = selection.tradeview$selectedTrade();
        if (!ready() || selectedTrade < 0 || selectedTrade >= menu.getOffers().size()) return;
        MerchantOffer selected = menu.getOffers().get(selectedTrade);
        if (selected.isOutOfStock()) return;
        offer = selected;
        reportedUses = selected.getUses();
        completed = 0;
        cooldown = 0;
    }

    /**
     * The cursor must be empty because each trade moves its result through it, and click needs the
     * game mode.
     */
    private boolean ready() {
        return TradeViewConfig.isEnabled()
                && client.gui.screen() == screen
                && client.player != null
                && client.gameMode != null
                && client.player.containerMenu == menu
                && menu.getCarried().isEmpty();
    }

    public void tick() {
        if (offer == null) return;
        if (!ready() || selection.tradeview$selectedTrade() != selectedTrade || selectedTrade >= menu.getOffers().size()) {
            stop();
            return;
        }
        MerchantOffer current = menu.getOffers().get(selectedTrade);
        // The menu may hold a new offer object at the same index; the local current, which shadows
        // the static field, is adopted only when sameTrade matches and its use count has not
        // dropped.
        if (current != offer) {
            if (!sameTrade(offer, current) || current.getUses() < reportedUses) {
                stop();
                return;
            }
            reportedUses = current.getUses();
            offer = current;
        }
        if (offer.isOutOfStock()) {
            stop();
            return;
        }
        if (cooldown-- > 0) return;
        MerchantContainer payments = ((MerchantTradeAccessor) menu).tradeview$tradeContainer();
        // The fill step runs only when the result slot is empty or the container's active offer
        // differs; the checks below judge whether it worked.
        if (menu.getSlot(2).getItem().isEmpty() || payments.getActiveOffer() != offer)
            selection.tradeview$fillSelectedTrade();

        ItemStack result = menu.getSlot(2).getItem();
        // Stops unless slot 2 holds exactly the offer's result in item, components and count, for
        // the active offer, and the inventory can hold all of it.
        if (result.isEmpty()
                || payments.getActiveOffer() != offer
                || !ItemStack.isSameItemSameComponents(result, offer.getResult())
                || result.getCount() != offer.getResult().getCount()
                || !hasCapacity(result)) {
            stop();
            return;
        }
        click(2);
        if (menu.getCarried().isEmpty()) {
            stop();
            return;
        }
        // Pass 0 tops up non-full matching stacks and pass 1 fills empty slots, so partial stacks
        // fill first; && binds tighter than ||, so the test is mayPlace plus one pass's case.
        for (int pass = 0; pass < 2 && !menu.getCarried().isEmpty(); pass++)
            for (int i = 3; i < menu.slots.size() && !menu.getCarried().isEmpty(); i++) {
                Slot slot = menu.getSlot(i);
                ItemStack carried = menu.getCarried();
                ItemStack existing = slot.getItem();
                if (slot.mayPlace(carried)
                        && (pass == 0
                                && !existing.isEmpty()
                                && ItemStack.isSameItemSameComponents(existing, carried)
                                && existing.getCount() < slot.getMaxStackSize(carried)
                                || pass == 1 && existing.isEmpty()))
                    click(i);
            }
        if (!menu.getCarried().isEmpty()) {
            stop();
            return;
        }
        completed++;
        cooldown = 1;
    }

    /**
     * Checks the same slots and placement tests as the tick loop. With 12 needed, a matching stack
     * of 60 where the slot allows 64 frees 4, leaving 8, and an empty slot then drives it below
     * zero, so true; Math.max keeps overfull stacks from adding need.
     */
    private boolean hasCapacity(ItemStack result) {
        int needed = result.getCount();
        for (int i = 3; i < menu.slots.size(); i++) {
            Slot slot = menu.getSlot(i);
            if (!slot.mayPlace(result)) continue;
            ItemStack existing = slot.getItem();
            if (existing.isEmpty()) needed -= slot.getMaxStackSize(result);
            else if (ItemStack.isSameItemSameComponents(existing, result)) needed -= Math.max(0, slot.getMaxStackSize(result) - existing.getCount());
            if (needed <= 0) return true;
        }
        return false;
    }

    /**
     * Compares base cost A rather than the adjusted price, so a price change alone keeps the same
     * trade; use counts are left out since each trade raises them.
     */
    private static boolean sameTrade(MerchantOffer first, MerchantOffer second) {
        return sameStack(first.getBaseCostA(), second.getBaseCostA())
                && sameStack(first.getCostB(), second.getCostB())
                && sameStack(first.getResult(), second.getResult())
                && first.getMaxUses() == second.getMaxUses()
                && first.getXp() == second.getXp()
                && first.getPriceMultiplier() == second.getPriceMultiplier();
    }

    /**
     * Two empty stacks match; otherwise count, item and components must agree.
     */
    private static boolean sameStack(ItemStack first, ItemStack second) {
        return first.isEmpty() && second.isEmpty()
                || first.getCount() == second.getCount() && ItemStack.isSameItemSameComponents(first, second);
    }

    private void click(int slot) {
        client.gameMode.handleContainerInput(menu.containerId, slot, 0, ContainerInput.PICKUP, client.player);
    }

    private void stop() {
        // Idle calls return early, so a click followed by removal reports the count once.
        if (offer == null) return;
        offer = null;
        if (client.player != null)
            client.player.sendOverlayMessage(Component.translatable("tradeview.autoTrade.finished", completed));
    }
}
