/*
 * Runs the Fabric build through scripted steps and checks three paths: the preview shown before a
 * level-up must equal the trades the villager then gets, the reroll key must replace the offers on
 * the server and in the open screen alike, and the auto-trade hotkey capture must store what it
 * captured in tradeview.json. The game is started once for the whole class in init.
 */
package de.rensaza;

import static java.util.stream.Collectors.joining;
import static org.junit.jupiter.api.Assertions.*;

import java.util.regex.Pattern;

import net.minecraft.client.gui.screens.inventory.MerchantScreen;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FabricTest extends T {
    @BeforeAll
    static void init() throws Exception {
        start("fabric");
    }

    @Test
    void previewThenLevelUpHandsOutTheShownTrades() {
        act("villager librarian", "trade", "/tradepreview side right", "tick");
        String s = act("show");
        has(s, "Upcoming trades", "Apprentice", "Journeyman");
        // Lazily captures the text between "item " and " at " followed by a digit, only within the
        // part between the Apprentice and Journeyman headings, and joins the captures with commas
        // for the comparison after the level-up.
        String shown = Pattern.compile("item (.+?) at \\d").matcher(s.substring(s.indexOf("\"Apprentice\""), s.indexOf("\"Journeyman\"")))
                .results().map(r -> r.group(1)).collect(joining(","));
        // With the preview on the left the side panel heading must be gone; scrolling at x 165 and
        // x 141 must show an unlock hint, while scrolling at x 129 must not.
        s = act("/tradepreview side left", "scroll 165 115 0", "show");
        has(s, "Unlocks at Apprentice");
        has(act("scroll 141 115 0", "show"), "Unlocks at");
        no(act("scroll 129 115 0", "show"), "Unlocks at");
        no(s, "Upcoming trades");
        // After a reload and a level-up, every offer past the first two is rendered as costA, an
        // optional costB and the result, and must equal the Apprentice entries captured earlier,
        // so the preview showed the trades that are really handed out.
        act("close", "reload", "levelup");
        assertEquals(shown, g.villager.getOffers().stream().skip(2).map(o -> o.getCostA()
                + (o.getCostB().isEmpty() ? "" : "," + o.getCostB()) + "," + o.getResult()).collect(joining(",")));
    }

    @Test
    void rerollKey() {
        act("villager librarian", "trade");
        Object before = g.villager.getOffers();
        // One press and release of R must play the button click, put a new offer list on the
        // villager and leave the open menu showing that same list.
        has(act("key key.keyboard.r", "release key.keyboard.r"), "[sound] minecraft:ui.button.click");
        assertNotSame(before, g.villager.getOffers());
        assertEquals(g.villager.getOffers().toString(), ((MerchantScreen) g.client.gui.screen()).getMenu().getOffers().toString());
    }

    @Test
    void hotkeyCapture() throws Exception {
        // Each click on the row starts a capture: T alone stores the unknown modifier, Control
        // held before T stores Left Control, Right Shift pressed after T is stored as T with the
        // left shift modifier, and Escape clears the key.
        act("close", "/tradepreview config");
        String k = "Auto trade key";
        click(k);
        has(act("key key.keyboard.t", "release key.keyboard.t", "show"), "\"Auto trade key: T\"");
        has(file("tradeview.json"), "\"key.keyboard.t\"", "\"autoTradeModifier\": \"key.keyboard.unknown\"");
        click(k);
        has(act("key key.keyboard.left.control", "key key.keyboard.t", "show"), "Auto trade key: Left Control + T");
        has(act("release key.keyboard.t", "release key.keyboard.left.control", "show"), "\"Auto trade key: Left Control + T\"");
        click(k);
        act("key key.keyboard.t", "key key.keyboard.right.shift", "release key.keyboard.right.shift", "release key.keyboard.t");
        has(file("tradeview.json"), "\"autoTradeKey\": \"key.keyboard.t\"", "\"autoTradeModifier\": \"key.keyboard.left.shift\"");
        click(k);
        has(act("key key.keyboard.escape", "show"), "\"Auto trade key: None\"");
        has(file("tradeview.json"), "\"autoTradeKey\": \"key.keyboard.unknown\"");
        click(k);
        // A mouse click during the capture must leave the cleared key as None on screen and
        // unknown in the file.
        has(act("key key.keyboard.b", "click 1 1", "release key.keyboard.b", "show"), "\"Auto trade key: None\"");
        has(file("tradeview.json"), "\"autoTradeKey\": \"key.keyboard.unknown\"");
    }
}
