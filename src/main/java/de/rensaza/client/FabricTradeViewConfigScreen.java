/*
 * Adds loader-specific rows to the shared config screen: an auto-trade hotkey recorder, an
 * unlimited-trades switch that follows the server's answer, and toggles for update checks and
 * rerolls. Clicking the hotkey row starts capture mode. While in capture mode, key presses record
 * at most two distinct keys. Releasing every held key saves the pair. Escape saves an empty
 * binding, and a mouse click cancels without saving. The unlimited-trades row is refreshed every
 * tick, because its state can change while the screen is open.
 */
package de.rensaza.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public final class FabricTradeViewConfigScreen extends TradeViewConfigScreen {
    private Button hotkeyButton;
    private Button unlimitedButton;
    /**
     * True only between the hotkey button click and the end of capture; while it is set, key and
     * mouse input is taken by this screen instead of the parent.
     */
    private boolean capturing;
    /**
     * Holds the normalized keys pressed during this capture and not yet released; once a first key
     * exists, capture ends when this becomes empty.
     */
    private final Set<Integer> heldKeys = new HashSet<>();
    /**
     * -1 means no key recorded yet; secondKey stays -1 for a single-key binding.
     */
    private int firstKey = -1;
    private int secondKey = -1;

    public FabricTradeViewConfigScreen(Screen parent) {
        super(parent);
    }

    @Override
    protected int optionsTop() {
        // Centers the options but never higher than 40 pixels from the top: height 300 gives 150 -
        // 85 = 65, while height 200 gives 15, so 40 is used.
        return Math.max(40, height / 2 - 85);
    }

    @Override
    protected int addExtraOptions(int y) {
        hotkeyButton = addRenderableWidget(Button.builder(hotkeyLabel(), button -> {
            // Each capture starts from nothing, so keys from an earlier capture cannot leak into
            // this one.
            capturing = true;
            heldKeys.clear();
            firstKey = -1;
            secondKey = -1;
            updateLabel();
        }).bounds(width / 2 - 100, y, 200, 20).build());
        hotkeyButton.setTooltip(Tooltip.create(Component.translatable("tradeview.config.autoTrade.hint")));
        unlimitedButton = addRenderableWidget(Button.builder(unlimitedLabel(), button -> {
            // Only asks for the change; the label is not set here, so the tick refresh shows
            // whatever UnlimitedTradesClient reports next.
            UnlimitedTradesClient.setEnabled(!UnlimitedTradesClient.isEnabled());
        }).bounds(width / 2 - 100, y + 30, 200, 20).build());
        // Refreshed and applied right away so the first frame already has the correct label and
        // enabled state.
        UnlimitedTradesClient.refresh();
        updateUnlimitedButton();
        Button updateCheck = addRenderableWidget(Button.builder(updateCheckLabel(), button -> {
            TradeViewConfig.setUpdateCheckEnabled(!TradeViewConfig.isUpdateCheckEnabled());
            button.setMessage(updateCheckLabel());
        }).bounds(width / 2 - 100, y + 60, 200, 20).build());
        updateCheck.setTooltip(Tooltip.create(Component.translatable("tradeview.config.updateCheck.hint")));
        Button reroll = addRenderableWidget(Button.builder(rerollLabel(), button -> {
            TradeViewConfig.setRerollEnabled(!TradeViewConfig.isRerollEnabled());
            button.setMessage(rerollLabel());
        }).bounds(width / 2 - 100, y + 90, 200, 20).build());
        reroll.setTooltip(Tooltip.create(Component.translatable(
                "tradeview.config.reroll.hint", TradeRerollHotkey.KEY.getTranslatedKeyMessage())));
        return y + 120;
    }

    private Component rerollLabel() {
        return Component.translatable("tradeview.config.reroll",
                Component.translatable(TradeViewConfig.isRerollEnabled() ? "options.on" : "options.off"));
    }

    private Component updateCheckLabel() {
        return Component.translatable("tradeview.config.updateCheck",
                Component.translatable(TradeViewConfig.isUpdateCheckEnabled() ? "options.on" : "options.off"));
    }

    private Component unlimitedLabel() {
        return Component.translatable("tradeview.config.unlimitedTrades", Component.translatable(
                !UnlimitedTradesClient.isSupported() ? "tradeview.config.unlimitedTrades.unavailable"
                        : UnlimitedTradesClient.isEnabled() ? "options.on" : "options.off"));
    }

    private void updateUnlimitedButton() {
        unlimitedButton.setMessage(unlimitedLabel());
        // The button can be pressed only when the client reports it may change the mode.
        unlimitedButton.active = UnlimitedTradesClient.canChange();
        // The tooltip explains a disabled button: an unsupported server is checked first, then
        // missing permission; the plain hint shows only when both pass.
        unlimitedButton.setTooltip(Tooltip.create(Component.translatable(
                !UnlimitedTradesClient.isSupported() ? "tradeview.config.unlimitedTrades.requiresServer"
                        : !UnlimitedTradesClient.canChange() ? "tradeview.config.unlimitedTrades.requiresOperator"
                        : "tradeview.config.unlimitedTrades.hint")));
    }

    @Override
    public void tick() {
        // The status can arrive from the server at any time, so the button is rebuilt on every
        // tick.
        super.tick();
        updateUnlimitedButton();
    }

    private Component hotkeyLabel() {
        Component binding = AutoTradeHotkey.bindingLabel();
        // During capture the label shows a prompt until a key arrives, then "first …" after one
        // key and "first + second" after two.
        if (capturing) {
            binding = firstKey == -1
                    ? Component.translatable("tradeview.config.autoTrade.pressKey")
                    : AutoTradeHotkey.label(firstKey).copy()
                    .append(secondKey == -1 ? " …" : " + ")
                    .append(secondKey == -1 ? Component.empty()
                            : AutoTradeHotkey.label(secondKey));
        }
        return Component.translatable("tradeview.config.autoTrade.key", binding);
    }

    private void updateLabel() {
        hotkeyButton.setMessage(hotkeyLabel());
    }

    private void finishCapture(boolean save) {
        if (save) {
            // With one key it becomes the primary and there is no modifier; with two, the second
            // is primary and the first is the modifier.
            int primary = secondKey == -1 ? firstKey : secondKey;
            int modifier = secondKey == -1 ? -1 : firstKey;
            // A modifier pressed last is moved into the modifier slot: K then Shift gives primary
            // K with modifier Shift, the same binding as Shift then K.
            if (secondKey != -1 && AutoTradeHotkey.isModifier(secondKey)
                    && !AutoTradeHotkey.isModifier(firstKey)) {
                primary = firstKey;
                modifier = secondKey;
            }
            TradeViewConfig.setAutoTradeHotkey(AutoTradeHotkey.name(primary), AutoTradeHotkey.name(modifier));
        }
        // Capture ends the same way whether or not the keys were saved.
        capturing = false;
        heldKeys.clear();
        updateLabel();
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!capturing) return super.keyPressed(event);
        // Escape ends capture at once and saves with both keys at -1.
        if (event.key() == InputConstants.KEY_ESCAPE) {
            firstKey = -1;
            secondKey = -1;
            finishCapture(true);
            return true;
        }
        // Unknown keys and repeats of a key already held are swallowed, so they change nothing and
        // do not reach the parent screen.
        int key = AutoTradeHotkey.normalize(event.key());
        if (key == InputConstants.UNKNOWN.getValue() || heldKeys.contains(key)) return true;
        // A third distinct key, or the first key pressed again after release, is ignored while
        // capture is still open.
        if (firstKey == -1) firstKey = key;
        else if (secondKey == -1 && key != firstKey) secondKey = key;
        else return true;
        heldKeys.add(key);
        updateLabel();
        return true;
    }

    @Override
    public boolean keyReleased(KeyEvent event) {
        if (!capturing) return super.keyReleased(event);
        // A release of a key pressed before capture began is not in the set, so removing it
        // changes nothing.
        heldKeys.remove(AutoTradeHotkey.normalize(event.key()));
        // Nothing is saved before a first key exists, so releases alone never end capture.
        if (firstKey != -1 && heldKeys.isEmpty()) finishCapture(true);
        return true;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Canceling first and then passing the click on means a click on the hotkey button starts
        // a new capture at once.
        if (capturing) finishCapture(false);
        return super.mouseClicked(event, doubleClick);
    }
}
