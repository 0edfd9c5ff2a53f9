/*
 * Runs the Forge build through the enchantment search, the settings commands and screen, and the
 * operator-only unlimited-trades switch, checking chat lines, screen text and the saved config
 * files. The game is started once for the whole class in init.
 */
package de.rensaza;

import static org.junit.jupiter.api.Assertions.*;

import de.rensaza.client.TradeFindClient;
import de.rensaza.client.UnlimitedTradesClient;

import java.nio.file.Files;

import net.minecraft.world.item.trading.MerchantOffer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ForgeTest extends T {
    @BeforeAll
    static void init() throws Exception {
        start("forge");
    }

    @Test
    void find() {
        act("close", "/tradepreview on");
        // A search stopped before any trade screen opens must report the cancellation and never
        // print the searching message.
        String s = act("/tradepreview find minecraft:efficiency 5", "/tradepreview find stop", "villager librarian", "trade", "tick 3");
        has(s, "[chat] Search cancelled.");
        no(s, "Searching");
        // Without an open trade screen the request only asks for one; opening a librarian's trades
        // then starts the search, and Mending must appear in the current offers or in the preview.
        has(act("close", "/tradepreview find minecraft:mending 1"), "[chat] Open a villager's trades to search for Mending.");
        has(act("villager librarian", "trade", "tick 3"), "[chat] Searching for Mending...", "[chat] Found Mending after ");
        has(g.villager.getOffers() + "" + ((PreviewVillager) g.villager).tradeview$preview(), "[Mending]");
        // This search is never given a screen, and after expirePendingForTest the next tick must
        // report the timeout.
        act("close", "/tradepreview find minecraft:mending 1");
        TradeFindClient.expirePendingForTest();
        has(act("tick"), "[chat] Search for Mending timed out");
    }

    @Test
    void settings() throws Exception {
        has(act("close", "/tradepreview"), "[chat] /tradepreview <on|off> | /tradepreview side <left|right> | /tradepreview config | /tradepreview find <enchantment> [level] | /tradepreview find stop");
        has(act("/tradepreview off"), "[chat] Trade preview: OFF");
        has(file("tradeview.json"), "\"enabled\": false");
        has(act("/tradepreview on", "/tradepreview side left"), "[chat] Trade preview: ON", "[chat] Preview position: In trade list");
        has(file("tradeview.json"), "\"enabled\": true", "\"previewInTradeList\": true");
        act("/tradepreview config");
        // One click on each row flips all four settings, and every flip must reach both the screen
        // text and tradeview.json.
        for (String row : new String[] {"Trade preview", "Preview position", "Update check", "Reroll"}) click(row);
        has(act("show"), "TradeViewSettingsScreen", "Trade preview: OFF", "Preview position: Side panel", "Update check: OFF", "Reroll: OFF");
        has(file("tradeview.json"), "\"enabled\": false", "\"previewInTradeList\": false", "\"rerollEnabled\": false", "\"updateCheckEnabled\": false");
        click("Done");
        // After Done no screen is open, and opening the mod list must bring back the settings
        // screen with Reroll still OFF, because the value was read from the stored config.
        has(act("show", "/tradepreview on"), "[show] no screen");
        has(act("mods", "show"), "TradeViewSettingsScreen", "Reroll: OFF");
    }

    @Test
    void unlimitedTrades() throws Exception {
        // As a non-operator the unlimited row is inactive with a tooltip, and both a click and a
        // direct setEnabled request are refused, so the offer can still be sold out and no server
        // file is written.
        act("close", "op off", "rejoin", "villager farmer", "/tradepreview config");
        has(act("show"), "active=false tooltip \"Only an operator can change this.\"");
        click("Unlimited trades");
        UnlimitedTradesClient.setEnabled(true);
        g.pump();
        MerchantOffer o = g.villager.getOffers().get(0);
        o.setToOutOfStock();
        int uses = o.getUses();
        assertTrue(o.isOutOfStock());
        assertFalse(Files.exists(dir.resolve("config/tradeview-unlimited.json")));
        // With operator status and a rejoin, one click turns the switch on; the server saves it
        // and sends the status back, so the screen shows ON after one tick.
        act("close", "op on", "rejoin", "/tradepreview config");
        click("Unlimited trades");
        has(act("tick", "show"), "Unlimited trades: ON");
        has(file("tradeview-unlimited.json"), "\"enabled\":true");
        act("close", "give minecraft:wheat 64", "give minecraft:coal 64", "give minecraft:emerald 64", "trade");
        int[] b = at("", 0);
        // The clicks are placed relative to row 0, and they must complete one trade on the offer
        // that was sold out above, so uses rise by exactly one.
        act("click " + (b[0] + 5) + " " + (b[1] + 5), "click " + (b[0] + 223) + " " + (b[1] + 27));
        assertEquals(uses + 1, o.getUses());
    }
}
