/*
 * Extends the config screen with four more rows: a hotkey capture button, an unlimited-trades
 * toggle, an update-check toggle and a reroll toggle. Clicking the hotkey button starts capture.
 * The key handlers then record up to two distinct keys, and once every recorded key is released
 * they save them as a primary key plus an optional modifier. Escape saves an empty binding, and a
 * mouse click ends capture without saving. The unlimited-trades button re-reads its state every
 * tick, because it depends on state this screen does not set.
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

public final class TradeViewSettingsScreen extends TradeViewConfigScreen {
    private Button hotkeyButton;
    private Button unlimitedButton;
    /**
     * Set from the hotkey button click until capture ends; while it is set, the key handlers here
     * consume all key events.
     */
    private boolean capturing;
    /**
     * Normalized codes of recorded keys that are still held down; capture ends when this becomes
     * empty.
     */
    private final Set<Integer> heldKeys = new HashSet<>();
    /**
     * -1 means no key has been recorded yet; secondKey uses the same rule.
     */
    private int firstKey = -1;
    private int secondKey = -1;

    public TradeViewSettingsScreen(Screen parent) {
        super(parent);
    }

    @Override
    protected int optionsTop() {
        // Moves the stack higher to fit six rows plus Done, clamped at 40 so the title, 35 px
        // above, stays on screen; a height of 240 gives max(40, 35) = 40.
        return Math.max(40, height / 2 - 85);
    }

    @Override
    protected int addExtraOptions(int y) {
        hotkeyButton = addRenderableWidget(
                Button.builder(hotkeyLabel(), button -> {
                    // Clears anything left from an earlier capture so each capture starts with no
                    // keys.
                    capturing = true;
                    heldKeys.clear();
                    firstKey = secondKey = -1;
                    updateLabel();
                }).bounds(width / 2 - 100, y, 200, 20).build());
        hotkeyButton.setTooltip(Tooltip.create(
                Component.translatable("tradeview.config.autoTrade.hint")));
        unlimitedButton = addRenderableWidget(
                Button.builder(unlimitedLabel(), button -> UnlimitedTradesClient
                        .setEnabled(!UnlimitedTradesClient.isEnabled()))
                        .bounds(width / 2 - 100, y + 30, 200, 20).build());
        // refresh runs before the button's label, active flag and tooltip are first set from
        // UnlimitedTradesClient.
        UnlimitedTradesClient.refresh();
        updateUnlimitedButton();
        var updateCheck = addRenderableWidget(
                Button.builder(updateCheckLabel(), button -> {
                    TradeViewConfig.setUpdateCheckEnabled(
                            !TradeViewConfig.isUpdateCheckEnabled());
                    button.setMessage(updateCheckLabel());
                }).bounds(width / 2 - 100, y + 60, 200, 20).build());
        updateCheck.setTooltip(Tooltip.create(
                Component.translatable("tradeview.config.updateCheck.hint")));
        var reroll = addRenderableWidget(
                Button.builder(rerollLabel(), button -> {
                    TradeViewConfig.setRerollEnabled(
                            !TradeViewConfig.isRerollEnabled());
                    button.setMessage(rerollLabel());
                }).bounds(width / 2 - 100, y + 90, 200, 20).build());
        reroll.setTooltip(Tooltip.create(Component.translatable(
                "tradeview.config.reroll.hint",
                TradeRerollHotkey.KEY.getTranslatedKeyMessage())));
        // Four rows at 30 px spacing, so Done goes 120 px below y.
        return y + 120;
    }

    private Component rerollLabel() {
        return Component.translatable(
                "tradeview.config.reroll",
                Component.translatable(TradeViewConfig.isRerollEnabled()
                        ? "options.on" : "options.off"));
    }

    private Component updateCheckLabel() {
        return Component.translatable(
                "tradeview.config.updateCheck",
                Component.translatable(TradeViewConfig.isUpdateCheckEnabled()
                        ? "options.on" : "options.off"));
    }

    private Component unlimitedLabel() {
        return Component.translatable(
                "tradeview.config.unlimitedTrades",
                Component.translatable(
                        !UnlimitedTradesClient.isSupported()
                        ? "tradeview.config.unlimitedTrades.unavailable"
                                : UnlimitedTradesClient.isEnabled()
                                ? "options.on"
                                : "options.off"));
    }

    private void updateUnlimitedButton() {
        unlimitedButton.setMessage(unlimitedLabel());
        // The button is disabled whenever canChange is false; the tooltip then says whether the
        // server or operator rights are required.
        unlimitedButton.active = UnlimitedTradesClient.canChange();
        unlimitedButton.setTooltip(Tooltip.create(Component.translatable(
                !UnlimitedTradesClient.isSupported()
                ? "tradeview.config.unlimitedTrades.requiresServer"
                        : !UnlimitedTradesClient.canChange()
                        ? "tradeview.config.unlimitedTrades.requiresOperator"
                        : "tradeview.config.unlimitedTrades.hint")));
    }

    @Override
    public void tick() {
        super.tick();
        // Re-reads the state each tick so the label, active flag and tooltip follow changes made
        // while the screen is open, including this button's own toggle.
        updateUnlimitedButton();
    }

    private Component hotkeyLabel() {
        Component binding = AutoTradeHotkey.bindingLabel();
        // During capture the label shows progress: a prompt before any key, "A …" after one key,
        // and "A + B" after two.
        if (capturing) {
            binding = firstKey == -1
                    ? Component.translatable(
                            "tradeview.config.autoTrade.pressKey")
                    : AutoTradeHotkey.label(firstKey)
                            .copy()
                            .append(secondKey == -1 ? " \u2026" : " + ")
                            .append(secondKey == -1
                                    ? Component.empty()
                                    : AutoTradeHotkey.label(secondKey));
        }
        return Component.translatable(
                "tradeview.config.autoTrade.key", binding);
    }

    private void updateLabel() {
        hotkeyButton.setMessage(hotkeyLabel());
    }

    private void finishCapture(boolean save) {
        if (save) {
            // With one key, that key is primary and there is no modifier. With two keys, the later
            // key is primary and the earlier one is the modifier; for example, Ctrl then K gives K
            // with Ctrl.
            int primary = secondKey == -1 ? firstKey : secondKey;
            int modifier = secondKey == -1 ? -1 : firstKey;
            // A modifier key pressed second still counts as the modifier.
            if (secondKey != -1 && AutoTradeHotkey.isModifier(secondKey)
                    && !AutoTradeHotkey.isModifier(firstKey)) {
                // Covers keys pressed in the other order: K then Ctrl still gives K as primary
                // with Ctrl as modifier.
                primary = firstKey;
                modifier = secondKey;
            }
            // A missing modifier, or both keys after Escape, is passed to name as -1.
            TradeViewConfig.setAutoTradeHotkey(
                    AutoTradeHotkey.name(primary),
                    AutoTradeHotkey.name(modifier));
        }
        // Runs whether the capture is saved or cancelled, so the label goes back to the stored
        // binding.
        capturing = false;
        heldKeys.clear();
        updateLabel();
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!capturing) return super.keyPressed(event);
        // Escape while capturing clears the binding.
        if (event.key() == InputConstants.KEY_ESCAPE) {
            firstKey = secondKey = -1;
            finishCapture(true);
            return true;
        }
        // Codes are normalized before any comparison, so presses and releases match in heldKeys.
        int key = AutoTradeHotkey.normalize(event.key());
        // Unknown keys and auto-repeats of a key that is still held are swallowed.
        if (key == InputConstants.UNKNOWN.getValue() || heldKeys.contains(key)) {
            return true;
        }
        if (firstKey == -1) {
            firstKey = key;
        } else if (secondKey == -1 && key != firstKey) {
            secondKey = key;
        } else {
            return true;
        }
        // Only recorded keys enter heldKeys, so only their release can end capture.
        heldKeys.add(key);
        updateLabel();
        return true;
    }

    @Override
    public boolean keyReleased(KeyEvent event) {
        if (!capturing) return super.keyReleased(event);
        heldKeys.remove(AutoTradeHotkey.normalize(event.key()));
        // Saves once every recorded key is up; for example, hold Ctrl, press K, then release both.
        // The firstKey check stops a release from before capture began from ending capture with
        // nothing recorded.
        if (firstKey != -1 && heldKeys.isEmpty()) {
            finishCapture(true);
        }
        return true;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // A click anywhere cancels without saving, and the click is then handled as normal, so
        // clicking the hotkey button starts a new capture.
        if (capturing) finishCapture(false);
        return super.mouseClicked(event, doubleClick);
    }
}
