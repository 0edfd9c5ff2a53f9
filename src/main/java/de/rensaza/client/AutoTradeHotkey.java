/*
 * Turns the configured auto-trade key and optional modifier into key codes, with -1 for unbound,
 * and decides whether a key event completes that combination. Right-hand modifier codes are
 * normalized to left-hand ones throughout. The combination fires on whichever of its two keys is
 * pressed last.
 */
package de.rensaza.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Set;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public final class AutoTradeHotkey {
    private AutoTradeHotkey() {}

    public static int key() {
        return readKey(TradeViewConfig.getAutoTradeKey(), 23);
    }

    public static int modifier() {
        return readKey(TradeViewConfig.getAutoTradeModifier(), 225);
    }

    private static int readKey(String name, int fallback) {
        // The unknown-key name means unbound and yields -1, which label and name map back; names
        // getKey rejects use the fallback code.
        if (name.equals("key.keyboard.unknown")) return -1;
        try {
            InputConstants.Key key = InputConstants.getKey(name);
            // Names that are not keyboard keys fall back too.
            return key.getName().startsWith("key.keyboard.") ? key.getValue() : fallback;
        } catch (IllegalArgumentException ignored) {
            return fallback;
        }
    }

    public static Component label(int key) {
        return key == -1 ? Component.translatable("tradeview.config.autoTrade.none") : InputConstants.getKey(new KeyEvent(key, 0, 0)).getDisplayName();
    }

    public static String name(int key) {
        return key == -1 ? "key.keyboard.unknown" : InputConstants.getKey(new KeyEvent(key, 0, 0)).getName();
    }

    public static Component bindingLabel() {
        // With either key unbound only the primary key's label is shown.
        if (key() == -1 || modifier() == -1) return label(key());

        return label(modifier()).copy().append(" + ").append(label(key()));
    }

    public static boolean isModifier(int key) {
        int normalized = normalize(key);
        // Accepts exactly the three codes normalize maps onto, so either hand's key counts.
        return normalized == 225
                || normalized == 224
                || normalized == 226;
    }

    // Maps right-hand control, shift and alt onto their left-hand codes.
    public static int normalize(int key) {
        return switch (key) {
            case 228 -> 224;
            case 229 -> 225;
            case 230 -> 226;
            default -> key;
        };
    }

    public static boolean matches(KeyEvent event, Set<Integer> pressedKeys) {
        int primary = normalize(key());
        int second = normalize(modifier());
        int pressed = normalize(event.key());
        // Without a primary key nothing matches.
        if (primary == -1) return false;

        // With both bound, pressing the primary key matches if the modifier is down, and pressing
        // the modifier matches if the primary key is down.
        return pressed == primary && (second == -1 || isDown(second, event, pressedKeys))
                || second != -1 && pressed == second && isDown(primary, event, pressedKeys);
    }

    private static boolean isDown(int key, KeyEvent event, Set<Integer> pressedKeys) {
        // Modifier bit masks for control, shift and alt.
        int mask = switch (key) {
            case 224 -> 192;
            case 225 -> 3;
            case 226 -> 768;
            default -> 0;
        };

        // The event's modifier bits also count a modifier whose press never reached pressedKeys,
        // such as one held before the screen opened.
        return pressedKeys.contains(key) || mask != 0 && (event.modifiers() & mask) != 0;
    }
}
