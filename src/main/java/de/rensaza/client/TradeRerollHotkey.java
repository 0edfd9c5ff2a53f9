/*
 * Registers the reroll key mapping under its own category. On each merchant screen init it also
 * adds a key listener that asks the screen to reroll. When the key matches and the screen accepts,
 * a click sound plays and the press is consumed; otherwise the press passes on to the screen.
 */
package de.rensaza.client;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;

public final class TradeRerollHotkey {
    public static final Identifier CATEGORY_ID = Identifier.fromNamespaceAndPath("tradeview", "main");
    /**
     * Set by create and null before it, which keyPressed checks.
     */
    public static KeyMapping KEY;
    private TradeRerollHotkey() {}

    public static KeyMapping create(KeyMapping.Category category) {
        return KEY = new KeyMapping("key.tradeview.reroll", 21, category);
    }

    /**
     * Fabric wiring. AutoTrade registers its key listener first, so the reroll key only sees
     * presses that AutoTrade declined.
     */
    public static void initialize() {
        KeyMappingHelper.registerKeyMapping(create(KeyMapping.Category.register(CATEGORY_ID)));
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (screen instanceof MerchantScreen) {
                ScreenKeyboardEvents.allowKeyPress(screen).register((s, event) -> !keyPressed(client, s, event));
            }
        });
    }

    public static boolean keyPressed(Minecraft client, Screen screen, KeyEvent event) {
        // The conditions short-circuit in order, so the reroll runs only after the key matches; a
        // reroll returning false leaves the press unconsumed.
        if (KEY == null || !(screen instanceof MerchantScreen) || !(screen instanceof TradeRerollScreen reroll) || !KEY.matches(event) || !reroll.tradeview$reroll()) return false;

        client.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1));
        return true;
    }
}
