/*
 * Checks the mod's rules on a game started without a loader: payload codecs must round-trip and
 * reject bad preview levels, the enchantment search must answer every case and locate books,
 * rerolls must be allowed only for untouched villagers, previews must stay fixed until offers or
 * profession change, unlimited offers must ignore stock, demand and overflow, and the hotkey and
 * config file must behave. Helpers build paper-for-emerald offers, enchanted-book offers and offer
 * lists, and trip encodes a value, decodes it and requires every byte to be read.
 */
package de.rensaza;

import static org.junit.jupiter.api.Assertions.*;

import de.rensaza.client.*;

import java.nio.file.*;
import java.util.*;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.locale.Language;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.item.trading.*;

import org.junit.jupiter.api.*;

/** Rules on a game without a loader: the mixins are applied, no mod payloads cross. */
class RulesTest extends T {
    /**
     * Used as uses and max uses to probe the int limit.
     */
    static final int MAX = Integer.MAX_VALUE;

    @BeforeAll
    static void init() throws Exception {
        start(null);
        Language.loadNamespace("tradeview");
        TradeRerollHotkey.create(KeyMapping.Category.register(TradeRerollHotkey.CATEGORY_ID));
    }

    static MerchantOffer offer(int uses, int maxUses) {
        // 24 Paper for 1 Emerald; the arguments after the use counts are 2 xp, a 0.05 price
        // multiplier and 0 demand, so uses against maxUses alone decide whether the offer is sold
        // out.
        return new MerchantOffer(new ItemStack(Items.PAPER, 24), ItemStack.EMPTY, new ItemStack(Items.EMERALD, 1), uses, maxUses, 2, 0.05F, 0);
    }

    /**
     * 9 Emeralds and a Book for an enchanted book storing one enchantment at the given level, with
     * 12 uses.
     */
    static MerchantOffer book(Holder<Enchantment> e, int level) {
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK, 1);
        book.set(DataComponents.STORED_ENCHANTMENTS, new ItemEnchantments(Map.of(e, level)));
        return new MerchantOffer(new ItemStack(Items.EMERALD, 9), new ItemStack(Items.BOOK, 1), book, 0, 12, 1, 0.2F, 0);
    }

    static MerchantOffers offers(MerchantOffer... o) {
        MerchantOffers list = new MerchantOffers();
        list.addAll(List.of(o));
        return list;
    }

    static String preview(Villager v) {
        // A TreeMap sorts the levels, so two previews can be compared as strings.
        return new TreeMap<>(((PreviewVillager) v).tradeview$preview()).toString();
    }

    static <V> V trip(StreamCodec<RegistryFriendlyByteBuf, V> codec, V value) {
        // BUILTIN registry access is enough for these codecs; any unread bytes mean that encode
        // and decode disagree on the length.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(RegistryAccess.BUILTIN);
        codec.encode(buf, value);
        V read = codec.decode(buf);
        assertEquals(0, buf.readableBytes());
        return read;
    }

    static void badPreview(int... levels) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(RegistryAccess.BUILTIN);
        // Writes a preview with container id 1 by hand: the entry count, then each level key
        // followed by a one-offer list, which decoding must reject.
        buf.writeVarInt(1);
        buf.writeVarInt(levels.length);
        for (int level : levels) {
            buf.writeVarInt(level);
            MerchantOffers.STREAM_CODEC.encode(buf, offers(offer(0, 16)));
        }
        assertThrows(IllegalArgumentException.class, () -> PreviewPayload.CODEC.decode(buf));
    }

    @Test
    void payloadCodecs() {
        for (boolean b : new boolean[] {true, false}) {
            assertEquals(new ClientSettingsPayload(b), trip(ClientSettingsPayload.CODEC, new ClientSettingsPayload(b)));
            // Each boolean is paired with its opposite, so a swap of the two fields in either
            // codec fails the equality.
            assertEquals(new UnlimitedTradesStatus(b, !b), trip(UnlimitedTradesStatus.CODEC, new UnlimitedTradesStatus(b, !b)));
            assertEquals(new UnlimitedTradesRequest(b, !b), trip(UnlimitedTradesRequest.CODEC, new UnlimitedTradesRequest(b, !b)));
        }
        assertEquals(new TradeRerollRequest(300), trip(TradeRerollRequest.CODEC, new TradeRerollRequest(300)));
        TradeFindRequest find = new TradeFindRequest(7, Identifier.parse("minecraft:mending"), 200);
        assertEquals(find, trip(TradeFindRequest.CODEC, find));
        // Map.of has no fixed order, so the decoded levels are compared with a sorted copy; the
        // empty list at level 4 must survive the trip.
        Map<Integer, MerchantOffers> levels = Map.of(5, offers(book(Enchantments.MENDING, 1)), 2, offers(offer(3, 16), offer(0, 12)),
                4, new MerchantOffers(), 3, offers(offer(1, 1)));
        PreviewPayload preview = trip(PreviewPayload.CODEC, new PreviewPayload(9, levels));
        assertEquals(9, preview.containerId());
        assertEquals(new TreeMap<>(levels).toString(), preview.levels().toString());
        // Keys must lie between 2 and 5 and appear only once: five entries with 2 repeated, a lone
        // 1, a lone 6 and 3 repeated must all be rejected.
        badPreview(2, 3, 4, 5, 2);
        badPreview(1);
        badPreview(6);
        badPreview(3, 3);
    }

    /**
     * Opens a villager's trades, sends the search straight to TradeFindServer, runs the given
     * steps, then ticks the game and the search up to 300 times until it ends, and returns only
     * the output produced in the meantime.
     */
    static String find(String villager, String enchantment, int level, String... between) {
        act("villager " + villager, "trade");
        int n = out.size();
        TradeFindServer.request(g.server, g.player, new TradeFindRequest(g.player.containerMenu.containerId, Identifier.parse(enchantment), level));
        act(between);
        for (int i = 0; i < 300 && TradeFindServer.isSearching(g.player); i++) {
            g.tick();
            TradeFindServer.tick(g.server);
        }
        g.pump();
        assertFalse(TradeFindServer.isSearching(g.player));
        return String.join("\n", out.subList(n, out.size()));
    }

    @Test
    void tradeFind() {
        // Every failure has its own message: an unknown id, a level above the maximum, a
        // profession without books, a book never offered within 1000 rerolls, a villager that
        // cannot be rerolled, and a closed screen.
        has(find("librarian", "minecraft:nope", 1), "[chat] Unknown enchantment: minecraft:nope");
        has(find("librarian", "minecraft:mending", 2), "[chat] Mending goes up to level 1.");
        has(find("farmer", "minecraft:mending", 1), "[chat] Search stopped: no enchanted books after ");
        has(find("librarian", "minecraft:soul_speed", 1), "[chat] Search stopped: Soul Speed I was not offered in 1000 rerolls.");
        has(find("librarian 2", "minecraft:soul_speed", 1), "[chat] This villager's trades can't be rerolled.");
        has(find("librarian", "minecraft:efficiency", 5, "close"), "[chat] Search for Efficiency V stopped: the trade screen was closed.");
        act("villager librarian", "trade");
        TradeFindServer.request(g.server, g.player, new TradeFindRequest(g.player.containerMenu.containerId, Identifier.parse("minecraft:efficiency"), 5));
        // A stop ends the search at once, but the cancel message only appears on the next tick; a
        // second stop with nothing running prints nothing.
        TradeFindServer.request(g.server, g.player, TradeFindRequest.stop());
        assertFalse(TradeFindServer.isSearching(g.player));
        has(act("tick"), "[chat] Search cancelled.");
        TradeFindServer.request(g.server, g.player, TradeFindRequest.stop());
        no(act("tick"), "Search cancelled.");

        Villager v = g.villager;
        MerchantOffer later = null;
        // Sets the offers again, up to 30 times, until the preview holds an enchanted book, so
        // locate can be checked against both the current list and the preview.
        for (int i = 0; i < 30 && later == null; i++) {
            v.setOffers(offers(offer(0, 16), book(Enchantments.SOUL_SPEED, 2)));
            later = ((PreviewVillager) v).tradeview$preview().values().stream().flatMap(o -> o.stream())
                    .filter(o -> o.getResult().is(Items.ENCHANTED_BOOK)).findFirst().orElse(null);
        }
        // A wrong level gives null whether it is lower or higher; Soul Speed II in the current
        // list is found with preview false, and the previewed book with preview true and its own
        // stored level.
        assertNull(TradeFindServer.locate(v, Enchantments.SOUL_SPEED, 1, null));
        assertNull(TradeFindServer.locate(v, Enchantments.SOUL_SPEED, 3, null));
        assertEquals(new TradeFindServer.Match(2, 1, false), TradeFindServer.locate(v, Enchantments.SOUL_SPEED, 2, null));
        var stored = later.getResult().get(DataComponents.STORED_ENCHANTMENTS).levels().entrySet().iterator().next();
        TradeFindServer.Match match = TradeFindServer.locate(v, stored.getKey(), stored.getValue(), null);
        assertTrue(match.preview());
        assertEquals(stored.getValue(), match.bookLevel());
    }

    @Test
    void canReroll() {
        // A newly spawned librarian may reroll; being a baby, having any xp, any used offer, an
        // empty list or being the villager spawned with 2 each forbid it.
        Villager v = g.spawn("librarian", 1);
        assertTrue(TradeRerollServer.canReroll(v));
        v.setAge(-1);
        assertFalse(TradeRerollServer.canReroll(v));
        v.setAge(0);
        v.setVillagerXp(1);
        assertFalse(TradeRerollServer.canReroll(v));
        v.setVillagerXp(0);
        v.getOffers().get(1).increaseUses();
        assertFalse(TradeRerollServer.canReroll(v));
        v.setOffers(new MerchantOffers());
        assertFalse(TradeRerollServer.canReroll(v));
        assertFalse(TradeRerollServer.canReroll(g.spawn("librarian", 2)));
    }

    @Test
    void reservations() {
        // The preview reserves one list for each level from 2 to 5 and must stay the same on
        // repeated reads and across level changes without raising the revision.
        Villager v = g.spawn("librarian", 1);
        PreviewVillager p = (PreviewVillager) v;
        String first = preview(v);
        int revision = p.tradeview$revision();
        assertEquals(4, p.tradeview$preview().size());
        assertEquals("[2, 3, 4, 5]", p.tradeview$preview().keySet().toString());
        assertEquals(first, preview(v));
        v.setVillagerData(v.getVillagerData().withLevel(3));
        v.setVillagerData(v.getVillagerData().withLevel(1));
        assertEquals(first, preview(v));
        assertEquals(revision, p.tradeview$revision());
        // The preview must also survive a reload; setting the offers again rerolls it, and a
        // profession change replaces it with farmer trades without books and a higher revision.
        act("reload");
        assertEquals(first, preview(v = g.villager));
        v.setOffers(v.getOffers());
        String second = preview(v);
        assertNotEquals(first, second);
        v.setVillagerData(v.getVillagerData().withProfession("farmer"));
        String farmer = preview(v);
        assertNotEquals(second, farmer);
        no(farmer, "Enchanted Book");
        assertTrue(((PreviewVillager) v).tradeview$revision() > revision);
    }

    @Test
    void unlimitedOffer() {
        // At 12 of 12 uses the offer is sold out; unlimited reports MAX max uses and is no longer
        // sold out, copies keep the flag, and clearing it restores 12.
        MerchantOffer o = offer(12, 12);
        assertTrue(o.isOutOfStock());
        ((UnlimitedOffer) o).tradeview$setUnlimited(true);
        assertFalse(o.isOutOfStock());
        assertEquals(MAX, o.getMaxUses());
        assertTrue(((UnlimitedOffer) o.copy()).tradeview$isUnlimited());
        ((UnlimitedOffer) o).tradeview$setUnlimited(false);
        assertTrue(o.isOutOfStock());
        assertEquals(12, o.getMaxUses());
        assertFalse(((UnlimitedOffer) o.copy()).tradeview$isUnlimited());
        // At 50 uses of 12, updateDemand must give a demand of 12 while the offer is unlimited and
        // 24 once it is normal again.
        MerchantOffer d = offer(50, 12);
        ((UnlimitedOffer) d).tradeview$setUnlimited(true);
        d.updateDemand();
        assertEquals(12, d.getDemand());
        ((UnlimitedOffer) d).tradeview$setUnlimited(false);
        d.updateDemand();
        assertEquals(24, d.getDemand());
        // Uses must not wrap past the int limit: increaseUses on an unlimited offer at MAX must
        // give MAX - 1, and on an offer allowing MAX uses it must leave MAX - 1 unchanged.
        MerchantOffer full = offer(MAX, 12);
        ((UnlimitedOffer) full).tradeview$setUnlimited(true);
        full.increaseUses();
        assertEquals(MAX - 1, full.getUses());
        assertFalse(full.isOutOfStock());
        MerchantOffer huge = offer(MAX - 1, MAX);
        huge.increaseUses();
        assertEquals(MAX - 1, huge.getUses());
    }

    @Test
    void previewShowsThePrice() {
        // Demand 10 at multiplier 0.05 adds floor(24 × 10 × 0.05) = 12 Paper, so the preview must
        // show the price as 36 Paper, not the base 24.
        act("villager librarian", "trade");
        ((PreviewScreen) g.client.gui.screen()).tradeview$accept(new PreviewPayload(0, Map.of(2, offers(new MerchantOffer(
                new ItemStack(Items.PAPER, 24), ItemStack.EMPTY, new ItemStack(Items.EMERALD, 1), 0, 16, 2, 0.05F, 10)))));
        has(act("show"), "item 36 Paper");
    }

    @Test
    void reliableRemoverFilter() {
        // Blocking either the enchanted book or the book must drop the book offers, and with them
        // level 3, which held only a book; with the property cleared the levels must pass
        // unchanged.
        Map<Integer, MerchantOffers> levels = Map.of(2, offers(book(Enchantments.MENDING, 1), offer(0, 16)), 3, offers(book(Enchantments.EFFICIENCY, 2)));
        for (String blocked : new String[] {"minecraft:enchanted_book", "minecraft:book"}) {
            System.setProperty("standin.blockedItems", blocked);
            assertEquals("{2=[24 Paper -> 1 Emerald (0/16)]}", new TreeMap<>(ReliableRemoverCompat.filter(levels)).toString());
        }
        System.clearProperty("standin.blockedItems");
        assertEquals(new TreeMap<>(levels).toString(), new TreeMap<>(ReliableRemoverCompat.filter(levels)).toString());
    }

    static boolean keys(int key, int modifiers, Integer... held) {
        return AutoTradeHotkey.matches(new KeyEvent(key, 0, modifiers), Set.of(held));
    }

    @Test
    void hotkeyMatching() throws Exception {
        // A fresh temporary directory gives the default Left Shift + T hotkey, and every
        // setAutoTradeHotkey call below writes there.
        TradeViewConfig.initialize(Files.createTempDirectory("k"), false);
        assertTrue(keys(23, 1) && keys(23, 2) && keys(225, 0, 23) && keys(229, 0, 23));
        assertFalse(keys(23, 0) || keys(23, 64) || keys(225, 0) || keys(24, 1));
        TradeViewConfig.setAutoTradeHotkey("key.keyboard.t", "key.keyboard.right.control");
        assertTrue(keys(23, 64) && keys(23, 128) && keys(224, 0, 23));
        assertFalse(keys(23, 1) || keys(23, 256));
        TradeViewConfig.setAutoTradeHotkey("key.keyboard.t", "key.keyboard.left.alt");
        assertTrue(keys(23, 256) && keys(23, 512) && keys(230, 0, 23));
        assertFalse(keys(23, 3));
        // With the unknown modifier the key alone matches; with the unknown key nothing matches at
        // all.
        TradeViewConfig.setAutoTradeHotkey("key.keyboard.t", "key.keyboard.unknown");
        assertTrue(keys(23, 0));
        TradeViewConfig.setAutoTradeHotkey("key.keyboard.unknown", "key.keyboard.left.shift");
        assertFalse(keys(225, 0, 23) || keys(23, 1));
    }

    @Test
    void configDefaultsAndFile() throws Exception {
        // The flag sets only the previewInTradeList default; on reload the saved values win over
        // the flag.
        Path d = Files.createTempDirectory("c");
        TradeViewConfig.initialize(d, true);
        assertTrue(TradeViewConfig.isEnabled() && TradeViewConfig.isPreviewVisible() && TradeViewConfig.isPreviewInTradeList()
                && TradeViewConfig.isRerollEnabled() && TradeViewConfig.isUpdateCheckEnabled());
        assertEquals("key.keyboard.t+key.keyboard.left.shift", TradeViewConfig.getAutoTradeKey() + "+" + TradeViewConfig.getAutoTradeModifier());
        TradeViewConfig.initialize(d, false);
        assertFalse(TradeViewConfig.isPreviewInTradeList());
        TradeViewConfig.setRerollEnabled(false);
        TradeViewConfig.setPreviewVisible(false);
        TradeViewConfig.setUpdateCheckEnabled(false);
        TradeViewConfig.setAutoTradeHotkey("key.keyboard.r", "key.keyboard.unknown");
        TradeViewConfig.initialize(d, true);
        assertFalse(TradeViewConfig.isRerollEnabled() || TradeViewConfig.isPreviewVisible() || TradeViewConfig.isUpdateCheckEnabled()
                || TradeViewConfig.isPreviewInTradeList());
        assertEquals("key.keyboard.r+key.keyboard.unknown", TradeViewConfig.getAutoTradeKey() + "+" + TradeViewConfig.getAutoTradeModifier());
        // A partial file keeps its one key, and the missing keys get their defaults, including the
        // flag's true.
        Files.writeString(d.resolve("tradeview.json"), "{\"enabled\": false}");
        TradeViewConfig.initialize(d, true);
        assertFalse(TradeViewConfig.isEnabled());
        assertTrue(TradeViewConfig.isRerollEnabled() && TradeViewConfig.isPreviewInTradeList());
        // Broken JSON is logged and falls back to all defaults.
        Files.writeString(d.resolve("tradeview.json"), "{");
        TradeViewConfig.initialize(d, true);
        assertTrue(TradeViewConfig.isEnabled());
    }
}
