/*
 * A settings screen with two on/off buttons, one for whether the trade view is enabled and one for
 * where the preview goes, stacked down the middle of the screen, and a Done button that goes back
 * to the screen that opened it. Subclasses can move the whole stack by overriding optionsTop. They
 * can add rows through addExtraOptions, which gets the y just below the built-in rows and returns
 * the y for Done. The title is drawn 35 px above the first row.
 */
package de.rensaza.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class TradeViewConfigScreen extends Screen {
    private final Screen parent;

    public TradeViewConfigScreen(Screen parent) {
        super(Component.translatable("tradeview.config.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int y = optionsTop();
        // The handler flips the stored setting first and then rebuilds the label from the new
        // value, so the label shows the state after the click.
        addRenderableWidget(Button.builder(enabledLabel(), button -> {
                TradeViewConfig.setEnabled(!TradeViewConfig.isEnabled());
                button.setMessage(enabledLabel());
            })
            .bounds(width / 2 - 100, y, 200, 20)
            .build());
        addRenderableWidget(Button.builder(previewPositionLabel(), button -> {
                TradeViewConfig.setPreviewInTradeList(!TradeViewConfig.isPreviewInTradeList());
                button.setMessage(previewPositionLabel());
            })
            .bounds(width / 2 - 100, y + 30, 200, 20)
            .build());
        // Rows are 30 px apart: a 20 px button plus a 10 px gap. With the default hook, Done sits
        // at y + 60.
        int doneY = addExtraOptions(y + 60);
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose())
            .bounds(width / 2 - 100, doneY, 200, 20)
            .build());
    }

    protected int optionsTop() {
        // Puts the first row just above the middle; for example, a height of 240 gives 110.
        return height / 2 - 10;
    }

    /**
     * Default hook that adds nothing, so Done takes the y it is given.
     */
    protected int addExtraOptions(int y) {
        return y;
    }

    private Component enabledLabel() {
        return Component.translatable("tradeview.config.enabled",
                Component.translatable(TradeViewConfig.isEnabled()
                        ? "options.on" : "options.off"));
    }

    private Component previewPositionLabel() {
        return Component.translatable(
                "tradeview.config.previewPosition",
                Component.translatable(
                        TradeViewConfig.isPreviewInTradeList()
                        ? "tradeview.config.previewPosition.inline"
                        : "tradeview.config.previewPosition.side"));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
            float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        // Centres the title horizontally; a colour of -1 has every bit set, which is opaque white
        // as ARGB.
        graphics.text(font, title,
                (width - font.width(title)) / 2, optionsTop() - 35, -1);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }
}
