/*
 * Adds a preview of a trader's trades, grouped by level, to the merchant screen. tradeview$accept
 * turns a payload into header and offer rows. The rows are drawn either in a side panel to the
 * right of the GUI, which is shifted left to make room, or inline in the trade list, either below
 * a short vanilla list or as a page reached by scrolling past the last vanilla offer. Layout is
 * recomputed at the start of every background pass. The vanilla width reads are redirected so
 * vanilla geometry follows the shifted leftPos. Drawing happens after the vanilla contents, and
 * mouse input over the preview is consumed before vanilla sees it.
 */
package de.rensaza.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import de.rensaza.PreviewPayload;
import de.rensaza.client.PreviewRow;
import de.rensaza.client.PreviewScreen;
import de.rensaza.client.TradeViewConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MerchantScreen.class)
public abstract class MerchantScreenMixin extends AbstractContainerScreen<MerchantMenu> implements PreviewScreen {
    /**
     * Sprites used so inline preview rows look like disabled trade buttons with the vanilla arrow.
     */
    @Unique private static final Identifier tradeview$disabledButton =
            Identifier.withDefaultNamespace("widget/button_disabled");
    @Unique private static final Identifier tradeview$tradeArrow =
            Identifier.withDefaultNamespace("container/villager/trade_arrow");
    /**
     * Vanilla's trade list scroll offset, read to tell when the list is at its last offers.
     */
    @Shadow private int scrollOff;
    /**
     * Header rows (null offer) and offer rows in ascending level order; the side panel scrolls
     * through this list.
     */
    @Unique private final List<PreviewRow> tradeview$rows = new ArrayList<>();
    /**
     * Only the offer rows from tradeview$rows, in the same order, for the inline layout.
     */
    @Unique private final List<PreviewRow> tradeview$inlineOffers = new ArrayList<>();
    /**
     * Index of the first visible row, into tradeview$rows or tradeview$inlineOffers depending on
     * the mode; it is clamped again before each draw.
     */
    @Unique private int tradeview$scroll;
    /**
     * True while the inline preview page replaces the vanilla offer list.
     */
    @Unique private boolean tradeview$inlinePage;
    /**
     * Null until init has run, hence the null checks in layout and drawing.
     */
    @Unique private Button tradeview$button;

    protected MerchantScreenMixin(MerchantMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    public void tradeview$accept(PreviewPayload payload) {
        // Clearing first lets a newer payload replace the old rows instead of appending to them.
        tradeview$rows.clear();
        tradeview$inlineOffers.clear();
        // Sorting by key orders the levels, e.g. levels {3: [a], 2: [b, c]} give rows H2, b, c,
        // H3, a and inline offers b, c, a.
        payload.levels().entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(level -> {
            tradeview$rows.add(new PreviewRow(level.getKey(), null));
            level.getValue().forEach(offer -> {
                PreviewRow row = new PreviewRow(level.getKey(), offer);
                tradeview$rows.add(row);
                tradeview$inlineOffers.add(row);
            });
        });
        // The old scroll index may exceed the new lists, so viewing restarts at the top and the
        // GUI is re-positioned.
        tradeview$scroll = 0;
        tradeview$inlinePage = false;
        tradeview$layout();
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void tradeview$init(CallbackInfo ci) {
        // The freshly built screen starts on the vanilla list; the page opens only by scrolling.
        tradeview$inlinePage = false;
        tradeview$button = addRenderableWidget(Button.builder(tradeview$toggleLabel(), button -> {
            TradeViewConfig.setPreviewVisible(!TradeViewConfig.isPreviewVisible());
            // Re-laying out at once moves the GUI and panel in the same click instead of on the
            // next frame.
            tradeview$layout();
        }).bounds(leftPos + imageWidth - 80, Math.max(0, topPos - 20), 80, 18).build());
        // Drawing re-evaluates this every frame and also hides the button at trader level 5 or
        // above.
        tradeview$button.visible = TradeViewConfig.isEnabled() && !tradeview$rows.isEmpty();
        tradeview$layout();
    }

    @Unique
    private static Component tradeview$toggleLabel() {
        return Component.translatable("tradeview.toggle", Component.translatable(TradeViewConfig.isPreviewVisible()
                ? "tradeview.toggle.on" : "tradeview.toggle.off"));
    }

    @Unique
    private boolean tradeview$inline() {
        return TradeViewConfig.isPreviewInTradeList();
    }

    @Unique
    private int tradeview$width() {
        // Inline width is the 89 px list column. The side panel gets the space right of the GUI
        // less 12, between 0 and 140, e.g. 380 - 276 - 12 = 92.
        return tradeview$inline() ? 89 : Math.max(0, Math.min(140, width - imageWidth - 12));
    }

    @Unique
    private void tradeview$layout() {
        // The page is closed as soon as any condition that allowed it no longer holds, so the
        // vanilla offer buttons are restored.
        if (tradeview$inlinePage && (!tradeview$inline() || !TradeViewConfig.isEnabled()
                || !TradeViewConfig.isPreviewVisible() || tradeview$rows.isEmpty() || menu.getTraderLevel() >= 5)) {
            tradeview$closeInlinePage();
        }
        if (tradeview$button != null) {
            tradeview$button.setMessage(tradeview$toggleLabel());
        }
        int centered = (width - imageWidth) / 2;
        // With a side panel the GUI moves left to fit it but keeps at least 4 px from the edge,
        // e.g. width 480, imageWidth 276, panel 140: min(102, 480 - 276 - 140 - 8) = 56.
        int target = tradeview$shown() && !tradeview$inline()
                ? Math.max(4, Math.min(centered, width - imageWidth - tradeview$width() - 8)) : centered;
        // Widgets were placed from the old leftPos, so each AbstractWidget child moves by the same
        // delta to stay aligned with the background.
        int shift = target - leftPos;
        leftPos = target;
        if (shift != 0) {
            for (GuiEventListener child : children()) {
                if (child instanceof AbstractWidget widget) {
                    widget.setX(widget.getX() + shift);
                }
            }
        }
    }

    @Inject(method = "extractBackground", at = @At("HEAD"))
    private void tradeview$position(GuiGraphicsExtractor graphics, int x, int y, float partialTick, CallbackInfo ci) {
        // Running at the head of the background pass applies config and trader level changes
        // before vanilla draws from leftPos.
        tradeview$layout();
    }

    // Vanilla derives its layout from the screen width; base it on the shifted leftPos instead.
    @ModifyExpressionValue(method = {"extractBackground", "extractContents", "mouseClicked"},
            at = @At(value = "FIELD", target = "Lnet/minecraft/client/gui/screens/inventory/MerchantScreen;width:I"))
    private int tradeview$merchantWidth(int width) {
        // Vanilla centres with (width - imageWidth) / 2, so returning leftPos * 2 + imageWidth
        // yields leftPos, e.g. leftPos 56 and imageWidth 276 give 388, and (388 - 276) / 2 = 56.
        return leftPos * 2 + imageWidth;
    }

    @Unique
    private int tradeview$x() {
        // Inline the preview sits in the trade list column; otherwise it sits 4 px right of the
        // GUI.
        return tradeview$inline() ? leftPos + 5 : leftPos + imageWidth + 4;
    }

    @Unique
    private int tradeview$y() {
        // Inline rows start below the visible vanilla offers (20 px each, at most 7), e.g. 3
        // offers give topPos + 78; an open page starts at the list top.
        return tradeview$inline() ? topPos + 18
                + (tradeview$inlinePage ? 0 : 20 * Math.min(7, menu.getOffers().size())) : topPos;
    }

    @Unique
    private int tradeview$height() {
        // Inline height runs to the list bottom at topPos + 158; the side panel is as tall as the
        // GUI but stops 4 px above the screen bottom.
        return tradeview$inline() ? Math.max(0, topPos + 158 - tradeview$y()) : Math.min(imageHeight, height - tradeview$y() - 4);
    }

    @Unique
    private int tradeview$rowHeight(PreviewRow row) {
        // Narrow panels stack an offer's items vertically: 44 px with one cost, 62 with two;
        // header rows and wide offer rows are 20.
        return row.offer() != null && tradeview$width() < 84 ? row.offer().getCostB().isEmpty() ? 44 : 62 : 20;
    }

    @Unique
    private int tradeview$count() {
        if (tradeview$inline()) {
            int start = Math.clamp(tradeview$scroll, 0, tradeview$maxScroll());
            // Inline rows are all 20 px, so the count is the rows that fit, limited to the offers
            // left after start.
            return Math.max(0, Math.min(tradeview$inlineOffers.size() - start, tradeview$height() / 20));
        }
        // Side panel rows are added from the scroll index until their heights exceed the height
        // less 38 px kept for title and footer; e.g. height 166 leaves 128, so six 20 px rows fit
        // and the seventh (140) stops the loop.
        int used = 0, count = 0;
        for (int i = tradeview$scroll; i < tradeview$rows.size(); i++) {
            used += tradeview$rowHeight(tradeview$rows.get(i));
            if (used > tradeview$height() - 38) {
                break;
            }
            count++;
        }
        return count;
    }

    @Unique
    private int tradeview$maxScroll() {
        if (tradeview$inline()) {
            // Inline, the last start index is the one that fills the area with the final offers.
            return Math.max(0, tradeview$inlineOffers.size() - tradeview$height() / 20);
        }
        // Walks back from the end while rows still fit the same budget, so the result is the start
        // of the last full page; e.g. ten 20 px rows in 128 px give start 4.
        int start = tradeview$rows.size(), used = 0;
        while (start > 0 && used + tradeview$rowHeight(tradeview$rows.get(start - 1)) <= tradeview$height() - 38) {
            used += tradeview$rowHeight(tradeview$rows.get(--start));
        }
        return Math.max(0, start);
    }

    @Unique
    private boolean tradeview$shown() {
        // Inline the preview is shown only on the page, or below a vanilla list of at most 4
        // offers, which leaves room under them; e.g. 4 offers start it at topPos + 98 with 60 px,
        // three rows.
        return TradeViewConfig.isEnabled() && TradeViewConfig.isPreviewVisible()
                && !tradeview$rows.isEmpty() && menu.getTraderLevel() < 5 && tradeview$width() >= 24
                && (!tradeview$inline() || tradeview$inlinePage || menu.getOffers().size() <= 4);
    }

    @Unique
    private boolean tradeview$listInside(double x, double y) {
        // Bounds of the vanilla trade list column, 89 by 140 px, which the inline page scrolling
        // reacts to.
        return x >= leftPos + 5 && x < leftPos + 94 && y >= topPos + 18 && y < topPos + 158;
    }

    @Unique
    private boolean tradeview$inside(double x, double y) {
        return tradeview$shown() && x >= tradeview$x() && x < tradeview$x() + tradeview$width()
                && y >= tradeview$y() && y < tradeview$y() + tradeview$height();
    }

    // Vanilla's trade offer buttons are inner classes of MerchantScreen.
    @Unique
    private static boolean tradeview$isOfferButton(Object child) {
        // Other buttons, such as the preview toggle, are not matched by this test.
        return child instanceof Button && child.getClass().getEnclosingClass() == MerchantScreen.class;
    }

    @Unique
    private void tradeview$hideVanillaOffers() {
        // Vanilla offers are hidden only while the inline page is open.
        if (!tradeview$inlinePage || !tradeview$inline()) {
            return;
        }
        for (GuiEventListener child : children()) {
            if (child instanceof AbstractWidget widget && tradeview$isOfferButton(child)) {
                widget.visible = false;
                ((AbstractWidgetAccessor) widget).tradeview$setHovered(false);
            }
        }
    }

    @Unique
    private void tradeview$closeInlinePage() {
        tradeview$inlinePage = false;
        // Buttons are counted in children order, so only as many as there are offers become
        // visible again and the rest stay hidden.
        int index = 0, offers = menu.getOffers().size();
        for (GuiEventListener child : children()) {
            if (child instanceof AbstractWidget widget && tradeview$isOfferButton(child)) {
                widget.visible = index++ < offers;
            }
        }
    }

    @Inject(method = "extractContents", at = @At("HEAD"))
    private void tradeview$hideBeforeVanilla(GuiGraphicsExtractor graphics, int x, int y, float partialTick, CallbackInfo ci) {
        // Hiding before vanilla draws keeps the offer buttons under the page from being drawn.
        tradeview$hideVanillaOffers();
    }

    @Inject(method = "extractContents", at = @At("TAIL"))
    private void tradeview$draw(GuiGraphicsExtractor graphics, int mx, int my, float partialTick, CallbackInfo ci) {
        if (tradeview$button != null) {
            // Re-evaluated each frame so the toggle disappears once the trader reaches level 5 or
            // the rows are empty.
            tradeview$button.visible = TradeViewConfig.isEnabled() && !tradeview$rows.isEmpty() && menu.getTraderLevel() < 5;
        }
        // Repeated after the vanilla contents so the offer buttons end the frame hidden while the
        // page is open.
        tradeview$hideVanillaOffers();
        if (!tradeview$shown()) {
            return;
        }
        // The preview is drawn on a new stratum, above what vanilla already drew.
        graphics.nextStratum();
        // Over the preview the hovered slot is dropped and an empty tooltip is set, so slot
        // tooltips beneath do not show.
        if (tradeview$inside(mx, my)) {
            hoveredSlot = null;
            graphics.setTooltipForNextFrame(List.of(), mx, my);
        }
        if (tradeview$inline()) {
            tradeview$drawInline(graphics, mx, my);
            return;
        }
        int x = tradeview$x(), y = tradeview$y(), h = tradeview$height(), w = tradeview$width();
        // A one-pixel border, then the dark body inside it.
        graphics.fill(x, y, x + w, y + h, 0xff9b8a64);
        graphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, 0xff20252b);
        // Under 50 px the title shrinks to "?"; wider titles are cut to fit with an ellipsis.
        tradeview$text(graphics, w < 50 ? Component.literal("?") : Component.translatable("tradeview.title"), x + 4, y + 6, w - 8, 0xffffda86);
        // Clamped here because the panel height, and with it the maximum scroll, can change
        // between frames.
        tradeview$scroll = Math.clamp(tradeview$scroll, 0, tradeview$maxScroll());
        int count = tradeview$count(), rowY = y + 21;
        for (int i = 0; i < count && tradeview$scroll + i < tradeview$rows.size(); i++) {
            PreviewRow row = tradeview$rows.get(tradeview$scroll + i);
            if (row.offer() == null) {
                Component label = Component.translatable("merchant.level." + row.level());
                // Narrow panels show only the level number; the full level name stays available as
                // a tooltip.
                tradeview$text(graphics, w < 84 ? Component.literal(Integer.toString(row.level())) : label, x + 4, rowY + 4, w - 8, 0xff99d1ff);
                if (mx >= x && mx < x + w && my >= rowY && my < rowY + 20) {
                    graphics.setTooltipForNextFrame(font, font.split(label, 180), mx, my);
                }
            } else {
                // The backdrop stops 1 px short of the row height, leaving a gap between offers.
                graphics.fill(x + 2, rowY, x + w - 2, rowY + tradeview$rowHeight(row) - 1, 0xff323940);
                if (w >= 84) {
                    // Wide rows spread items across the panel, e.g. w = 140 puts them at x + 6, x
                    // + 62 and x + 118.
                    int first = x + 6, second = x + (w - 16) / 2, result = x + w - 22;
                    tradeview$item(graphics, row.offer().getCostA(), first, rowY + 1, mx, my);
                    if (!row.offer().getCostB().isEmpty()) {
                        // The plus is centred in the gap between the first item's right edge and
                        // the second item.
                        graphics.text(font, "+", (first + 16 + second) / 2 - 2, rowY + 5, 0xffaaaaaa);
                    }
                    tradeview$item(graphics, row.offer().getCostB(), second, rowY + 1, mx, my);
                    graphics.text(font, "→", (second + 16 + result) / 2 - 2, rowY + 5, 0xffffda86);
                    tradeview$item(graphics, row.offer().getResult(), result, rowY + 1, mx, my);
                } else {
                    // Narrow rows stack items in one centred column; a second cost pushes the
                    // arrow and result down 18 px.
                    int itemX = x + (w - 16) / 2, extra = row.offer().getCostB().isEmpty() ? 0 : 18;
                    tradeview$item(graphics, row.offer().getCostA(), itemX, rowY + 1, mx, my);
                    if (extra != 0) {
                        graphics.text(font, "+", x + 2, rowY + 23, 0xffaaaaaa);
                        tradeview$item(graphics, row.offer().getCostB(), itemX, rowY + 19, mx, my);
                    }
                    graphics.text(font, "↓", x + w / 2 - 2, rowY + 18 + extra, 0xffffda86);
                    tradeview$item(graphics, row.offer().getResult(), itemX, rowY + 27 + extra, mx, my);
                }
            }
            rowY += tradeview$rowHeight(row);
        }
        // Footer reads first–last shown of all rows, headers included, e.g. scroll 4, count 6, 10
        // rows gives "5–10/10".
        String page = tradeview$scroll + 1 + "–" + (tradeview$scroll + count) + "/" + tradeview$rows.size();
        tradeview$text(graphics, Component.literal(w < 84 ? tradeview$scroll + 1 + " ↕" : page), x + 3, y + h - 12, w - 6, 0xffb6bec9);
        if (mx >= x && mx < x + w && my >= y + h - 16 && my < y + h) {
            graphics.setTooltipForNextFrame(font, font.split(Component.literal(page + " ↕"), 180), mx, my);
        }
        // The title strip, the top 20 px, shows the title and the hint as a tooltip.
        if (mx >= x && mx < x + w && my >= y && my < y + 20) {
            graphics.setTooltipForNextFrame(font, font.split(Component.translatable("tradeview.title").append("\n")
                    .append(Component.translatable("tradeview.hint")), Math.min(220, width - 20)), mx, my);
        }
    }

    @Unique
    private void tradeview$drawInline(GuiGraphicsExtractor graphics, int mx, int my) {
        tradeview$scroll = Math.clamp(tradeview$scroll, 0, tradeview$maxScroll());
        int x = tradeview$x(), y = tradeview$y(), count = tradeview$count();
        if (tradeview$inlinePage) {
            // The grey backdrop covers the vanilla list area only when the page replaces it.
            graphics.fill(x, y, x + 89, y + tradeview$height(), 0xff8b8b8b);
        }
        for (int i = 0; i < count; i++) {
            // tradeview$count keeps scroll + i inside tradeview$inlineOffers.
            PreviewRow row = tradeview$inlineOffers.get(tradeview$scroll + i);
            MerchantOffer offer = row.offer();
            int rowY = y + i * 20;
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, tradeview$disabledButton, x, rowY, 88, 20);
            tradeview$inlineItem(graphics, offer.getCostA(), x + 5, rowY + 1, mx, my);
            tradeview$inlineItem(graphics, offer.getCostB(), x + 35, rowY + 1, mx, my);
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, tradeview$tradeArrow, x + 55, rowY + 4, 10, 9);
            tradeview$inlineItem(graphics, offer.getResult(), x + 68, rowY + 1, mx, my);
            // A translucent grey wash over the row marks the offer as not yet available.
            graphics.fill(x + 1, rowY + 1, x + 87, rowY + 19, 0xa0909090);
            // The locked tooltip covers the gaps between items; item tooltips cover the items
            // themselves.
            if (mx >= x && mx < x + 88 && my >= rowY && my < rowY + 20
                    && mx >= x + 23 && (mx < x + 35 || mx >= x + 53) && mx < x + 68) {
                graphics.setTooltipForNextFrame(font, Component.translatable(
                        "tradeview.locked", Component.translatable("merchant.level." + row.level())), mx, my);
            }
        }
    }

    @Unique
    private void tradeview$inlineItem(
            GuiGraphicsExtractor graphics, ItemStack stack, int x, int y, int mx, int my
    ) {
        if (stack.isEmpty()) {
            return;
        }
        graphics.fakeItem(stack, x, y);
        graphics.itemDecorations(font, stack, x, y);
        // Each item's hover box is 18 px square from its corner.
        if (mx >= x && mx < x + 18 && my >= y && my < y + 18) {
            graphics.setTooltipForNextFrame(font, stack, mx, my);
        }
    }

    @Unique
    private void tradeview$text(
            GuiGraphicsExtractor graphics, Component text, int x, int y, int available, int color
    ) {
        String value = text.getString();
        // Too-long text is cut to the width left after the ellipsis, never below 0, then the
        // ellipsis is appended.
        if (font.width(value) > available) {
            value = font.plainSubstrByWidth(value, Math.max(0, available - font.width("…"))) + "…";
        }
        graphics.text(font, value, x, y, color);
    }

    @Unique
    private void tradeview$item(
            GuiGraphicsExtractor graphics, ItemStack stack, int x, int y, int mx, int my
    ) {
        if (stack.isEmpty()) {
            return;
        }
        graphics.item(stack, x, y);
        graphics.itemDecorations(font, stack, x, y);
        if (mx >= x && mx < x + 18 && my >= y && my < y + 18) {
            graphics.setTooltipForNextFrame(font, stack, mx, my);
        }
    }

    @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true)
    private void tradeview$scroll(double x, double y, double horizontal, double vertical, CallbackInfoReturnable<Boolean> cir) {
        // Inline page switching needs at least 5 vanilla offers and the wheel over the trade list
        // column.
        if (tradeview$inline() && tradeview$listInside(x, y) && TradeViewConfig.isEnabled()
                && TradeViewConfig.isPreviewVisible() && !tradeview$rows.isEmpty()
                && menu.getTraderLevel() < 5 && menu.getOffers().size() >= 5) {
            // With the page closed, scrolling down at the list end opens it, e.g. 9 offers need
            // scrollOff of at least 2; otherwise the event falls through to vanilla scrolling.
            if (!tradeview$inlinePage) {
                if (vertical < 0 && scrollOff >= Math.max(0, menu.getOffers().size() - 7)) {
                    tradeview$inlinePage = true;
                    tradeview$scroll = 0;
                    cir.setReturnValue(true);
                }
                return;
            }
            // Scrolling up at the page's first row closes it and hands the list back to vanilla.
            if (vertical > 0 && tradeview$scroll == 0) {
                tradeview$closeInlinePage();
                cir.setReturnValue(true);
                return;
            }
        }
        if (!tradeview$inside(x, y)) {
            return;
        }
        // Each wheel event moves exactly one row whatever its magnitude; scrolling down (negative)
        // advances the index.
        tradeview$scroll = Math.clamp(tradeview$scroll - (int)Math.signum(vertical), 0, tradeview$maxScroll());
        cir.setReturnValue(true);
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void tradeview$click(MouseButtonEvent event, boolean repeat, CallbackInfoReturnable<Boolean> cir) {
        // Clicks over the preview are consumed so nothing beneath it reacts.
        if (tradeview$inside(event.x(), event.y())) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "mouseDragged", at = @At("HEAD"), cancellable = true)
    private void tradeview$drag(MouseButtonEvent event, double dx, double dy, CallbackInfoReturnable<Boolean> cir) {
        // Drags over the preview are consumed like clicks.
        if (tradeview$inside(event.x(), event.y())) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "mouseReleased", at = @At("HEAD"), cancellable = true)
    private void tradeview$release(MouseButtonEvent event, CallbackInfoReturnable<Boolean> cir) {
        // Releases over the preview are consumed as well, so no press, drag or release reaches
        // vanilla there.
        if (tradeview$inside(event.x(), event.y())) {
            cir.setReturnValue(true);
        }
    }
}
