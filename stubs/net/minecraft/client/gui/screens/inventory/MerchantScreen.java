// Stand-in for Minecraft's MerchantScreen (stubs/: not the game's code): seven offer buttons over a scrolling
// list, the trader's level, and selecting an offer to fill the payment slots.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantScreen extends AbstractContainerScreen<MerchantMenu> {
    private static final Identifier BACKGROUND = Identifier.withDefaultNamespace("container/villager/background");
    private int shopItem;
    private final TradeOfferButton[] tradeOfferButtons = new TradeOfferButton[7];
    private int scrollOff;
    private boolean isDragging;

    public MerchantScreen(MerchantMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        imageWidth = 276;
    }

    private void postButtonClick() {
        menu.setSelectionHint(shopItem);
        menu.tryMoveItems(shopItem);
        RegistryFriendlyByteBuf frame = minecraft.getConnection().frame(ServerGamePacketListenerImpl.SELECT_TRADE);
        frame.writeVarInt(shopItem);
        minecraft.getConnection().send(frame);
    }

    @Override
    protected void init() {
        super.init();
        int x = (width - imageWidth) / 2, y = (height - imageHeight) / 2 + 18;
        for (int i = 0; i < 7; i++) {
            tradeOfferButtons[i] = addRenderableWidget(new TradeOfferButton(x + 5, y + 20 * i, i, button -> {
                shopItem = ((TradeOfferButton) button).index + scrollOff;
                postButtonClick();
            }));
        }
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int x = (this.width - this.imageWidth) / 2, y = (height - imageHeight) / 2;
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, BACKGROUND, x, y, imageWidth, imageHeight);
        int level = menu.getTraderLevel();
        // Only the level name is drawn here; the game's screen joins it to the title and also
        // draws the experience bar and the scroller.
        if (level > 0 && level <= 5 && menu.showProgressBar()) {
            graphics.text(font, Component.translatable("merchant.level." + level), x + 135, y + 6, 0xff404040);
        }
    }

    @Override
    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractContents(graphics, mouseX, mouseY, partialTick);
        MerchantOffers offers = menu.getOffers();
        int x = (this.width - this.imageWidth) / 2, rowY = (height - imageHeight) / 2 + 19;
        for (int index = scrollOff; index < offers.size() && index < scrollOff + 7; index++, rowY += 20) {
            MerchantOffer offer = offers.get(index);
            drawOfferItem(graphics, offer.getCostA(), x + 10, rowY, mouseX, mouseY);
            drawOfferItem(graphics, offer.getCostB(), x + 40, rowY, mouseX, mouseY);
            // An out-of-stock offer gets a red X here in place of the game's crossed-out arrow
            // sprite.
            if (offer.isOutOfStock()) graphics.text(font, "X", x + 63, rowY + 4, 0xffff5555);
            drawOfferItem(graphics, offer.getResult(), x + 73, rowY, mouseX, mouseY);
        }
        for (TradeOfferButton button : tradeOfferButtons) button.visible = button.index < offers.size();
    }

    private void drawOfferItem(GuiGraphicsExtractor graphics, ItemStack stack, int x, int y, int mouseX, int mouseY) {
        if (stack.isEmpty()) return;
        graphics.item(stack, x, y);
        if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) graphics.setTooltipForNextFrame(font, stack, mouseX, mouseY);
    }

    private boolean canScroll(int offers) { return offers > 7; }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontal, double vertical) {
        int offers = menu.getOffers().size();
        if (canScroll(offers)) scrollOff = Math.clamp(scrollOff - (int) Math.signum(vertical), 0, offers - 7);
        return true;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        int offers = menu.getOffers().size();
        if (!isDragging) return super.mouseDragged(event, dragX, dragY);
        int top = topPos + 18;
        // The whole 139-pixel track maps onto the offsets here; the game's screen first subtracts
        // half of its 27-pixel scroller and divides by the remaining 112 pixels.
        scrollOff = Math.clamp((int) ((event.y() - top) / 139 * (offers - 7) + 0.5), 0, Math.max(0, offers - 7));
        return true;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        int x = (this.width - this.imageWidth) / 2, y = (height - imageHeight) / 2;
        isDragging = canScroll(menu.getOffers().size()) && event.x() > x + 94 && event.x() < x + 100
                && event.y() > y + 18 && event.y() <= y + 158;
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        isDragging = false;
        return super.mouseReleased(event);
    }

    class TradeOfferButton extends Button {
        final int index;

        TradeOfferButton(int x, int y, int index, OnPress onPress) {
            super(x, y, 88, 20, Component.empty(), onPress);
            this.index = index;
            visible = false;
        }
    }
}
