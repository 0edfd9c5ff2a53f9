/*
 * Adds a small reroll button to the villager trading screen and lets other client code ask the
 * open screen to reroll or find trades. The button is created at the end of screen init, shown
 * only while tradeview$canReroll holds, re-checked and repositioned on each background pass, and
 * drawn with a circular-arrow glyph after the contents. Both requests reset the selected offer and
 * the scroll position before sending a packet that carries this menu's container id.
 */
package de.rensaza.mixin;

import de.rensaza.TradeFindRequest;
import de.rensaza.TradeRerollRequest;
import de.rensaza.client.TradeRerollHotkey;
import de.rensaza.client.TradeRerollScreen;
import de.rensaza.client.TradeViewClientNetwork;
import de.rensaza.client.TradeViewConfig;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MerchantScreen.class)
public abstract class TradeRerollButtonMixin extends AbstractContainerScreen<MerchantMenu>
        implements TradeRerollScreen {
    @Shadow private int shopItem;
    @Shadow private int scrollOff;
    /**
     * Null until init has run, which is why the background and contents hooks check it before use.
     */
    @Unique private Button tradeview$reroll;

    protected TradeRerollButtonMixin(MerchantMenu menu, Inventory inventory,
            Component title) {
        super(menu, inventory, title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void tradeview$addReroll(CallbackInfo ci) {
        Component tooltip = Component.translatable("tradeview.reroll.tooltip",
                TradeRerollHotkey.KEY.getTranslatedKeyMessage());
        // The label is empty because the glyph is drawn separately, so narration is given a copy
        // of the tooltip text instead of the blank label.
        tradeview$reroll = addRenderableWidget(Button.builder(Component.empty(),
                        button -> tradeview$reroll())
                .bounds(leftPos + 80, topPos + 3, 13, 13)
                .tooltip(Tooltip.create(tooltip))
                .createNarration(narration -> tooltip.copy()).build());
        // Visibility is set here and then refreshed on every background pass, because the offers
        // or config can change while the screen is open.
        tradeview$reroll.visible = tradeview$canReroll();
    }

    @Override
    public boolean tradeview$reroll() {
        // Returns false without sending anything when rerolling is not allowed, so callers can
        // tell whether a request went out.
        if (!tradeview$canReroll()) return false;
        // Selection and scroll are reset before the offer list is replaced, so they cannot point
        // past the end of a shorter new list.
        shopItem = 0;
        scrollOff = 0;
        TradeViewClientNetwork.send(new TradeRerollRequest(menu.containerId));
        return true;
    }

    @Override
    public void tradeview$find(Identifier enchantment, int level) {
        shopItem = 0;
        scrollOff = 0;
        // Unlike reroll, this runs no eligibility check; the packet carries the enchantment id and
        // level to look for.
        TradeViewClientNetwork.send(new TradeFindRequest(menu.containerId,
                enchantment, level));
    }

    // Rerolling is only offered for an untouched novice villager whose trades were never used
    @Unique
    private boolean tradeview$canReroll() {
        MerchantOffers offers = menu.getOffers();
        // The isEmpty test is needed because allMatch on an empty stream is true, which would
        // otherwise allow a reroll with no offers at all.
        return TradeViewConfig.isEnabled()
                && TradeViewConfig.isRerollEnabled()
                && TradeViewClientNetwork.canSend(TradeRerollRequest.TYPE)
                && menu.showProgressBar()
                && menu.getTraderLevel() <= 1
                && menu.getTraderXp() == 0
                && !offers.isEmpty()
                && offers.stream().allMatch(offer -> offer.getUses() == 0);
    }

    @Inject(method = "extractBackground", at = @At("HEAD"))
    private void tradeview$updateReroll(GuiGraphicsExtractor graphics, int mouseX,
            int mouseY, float delta, CallbackInfo ci) {
        // Runs before the null check so it applies even without the button; for example, with
        // index 4 selected and a new list of 3 offers, the selection falls back to 0.
        if (shopItem >= menu.getOffers().size()) shopItem = 0;
        if (tradeview$reroll == null) return;
        tradeview$reroll.visible = tradeview$canReroll();
        // Recomputed each pass so the button stays attached to the panel if leftPos or topPos
        // change after init.
        tradeview$reroll.setPosition(leftPos + 80, topPos + 3);
    }

    @Inject(method = "extractContents", at = @At("TAIL"))
    private void tradeview$drawRerollSymbol(GuiGraphicsExtractor graphics,
            int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (tradeview$reroll == null || !tradeview$reroll.visible) return;
        String symbol = "↻";
        // Centres the glyph horizontally; for a glyph 7 pixels wide in the 13-pixel button, the
        // offset is (13 - 7 + 1) / 2 = 3, and the colour is tinted while the button is hovered or
        // focused.
        graphics.text(font, symbol,
                tradeview$reroll.getX()
                        + (tradeview$reroll.getWidth() - font.width(symbol) + 1) / 2,
                tradeview$reroll.getY() + 1,
                tradeview$reroll.isHoveredOrFocused() ? 0xffffffa0 : 0xffffffff);
    }
}
