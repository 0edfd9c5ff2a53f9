/*
 * Runs one search per player that keeps rerolling a novice villager's trades until an enchanted
 * book offer, current or previewed, carries the wanted enchantment at exactly the wanted level.
 * request checks the open trade screen and the enchantment, then stores a Search. tick gives each
 * stored search a time slice in step, which alternates locate checks with rerolls until it finds a
 * match, hits a give-up limit or sees the screen close. A finished search is removed, the trade
 * screen is resynced if any reroll happened, and the result goes to chat.
 */
package de.rensaza;

import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public final class TradeFindServer {
    static final int MAX_REROLLS = 5_000;
    /**
     * The search stops after this many consecutive offer sets that contain no unblocked enchanted
     * book.
     */
    static final int MAX_REROLLS_WITHOUT_BOOKS = 200;
    /**
     * If the wanted enchantment has not appeared at any level after this many rerolls, the search
     * reports that it is never offered.
     */
    static final int MAX_REROLLS_WITHOUT_ENCHANTMENT = 1_000;
    /**
     * Ten milliseconds per player per tick; with three players searching, one tick can spend up to
     * about thirty milliseconds here.
     */
    private static final long BUDGET_NANOS = 10_000_000L;

    /**
     * Holds the state of one search. menu is the screen that was open when the search began, and
     * it is compared by identity to notice that screen closing or changing. sawBook is reset
     * before each offer set, while sawEnchantment stays true once set.
     */
    private static final class Search {
        final AbstractContainerMenu menu;
        final Villager villager;
        final Holder<Enchantment> enchantment;
        final int level;
        int rerolls;
        int withoutBooks;
        boolean sawBook;
        boolean sawEnchantment;

        Search(AbstractContainerMenu menu, Villager villager, Holder<Enchantment> enchantment, int level) {
            this.menu = menu;
            this.villager = villager;
            this.enchantment = enchantment;
            this.level = level;
        }
    }

    record Match(int bookLevel, int merchantLevel, boolean preview) {
    }

    /**
     * Weak keys let an entry vanish once its player object is otherwise unreachable; this is in
     * addition to the explicit removals.
     */
    private static final Map<ServerPlayer, Search> searches = new WeakHashMap<>();

    private TradeFindServer() {
    }

    public static void request(MinecraftServer server, ServerPlayer player, TradeFindRequest request) {
        // A level of 0 or less means cancel, and the message is sent only if a search was actually
        // running.
        if (request.level() <= 0) {
            if (searches.remove(player) != null) {
                player.sendSystemMessage(Component.translatable("tradeview.find.cancelled"));
            }
            return;
        }
        Villager villager = TradeRerollServer.trader(player, request.containerId());
        if (villager == null) return;
        Optional<? extends Holder<Enchantment>> enchantment =
                server.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                        .get(ResourceKey.create(Registries.ENCHANTMENT, request.enchantment()));
        if (enchantment.isEmpty()) {
            player.sendSystemMessage(Component.translatable("tradeview.find.unknown", request.enchantment().toString()));
            return;
        }
        Holder<Enchantment> holder = enchantment.get();
        // Levels from 1 up to the enchantment's maximum are accepted; a higher level is refused
        // and the message quotes the maximum.
        if (request.level() > holder.value().getMaxLevel()) {
            player.sendSystemMessage(Component.translatable("tradeview.find.tooHigh",
                    Enchantment.getFullname(holder, 1), holder.value().getMaxLevel()));
            return;
        }
        // put replaces any earlier search for this player and sends no cancelled message for it.
        searches.put(player, new Search(player.containerMenu, villager, holder, request.level()));
        player.sendSystemMessage(Component.translatable("tradeview.find.started", name(holder, request.level())));
    }

    public static void disconnect(ServerPlayer player) {
        searches.remove(player);
    }

    public static void stop() {
        searches.clear();
    }

    static boolean isSearching(ServerPlayer player) {
        return searches.containsKey(player);
    }

    public static void tick(MinecraftServer server) {
        if (searches.isEmpty()) return;
        Iterator<Map.Entry<ServerPlayer, Search>> iterator = searches.entrySet().iterator();
        while (iterator.hasNext()) {
            var entry = iterator.next();
            ServerPlayer player = entry.getKey();
            Search search = entry.getValue();
            if (player.hasDisconnected()) {
                iterator.remove();
                continue;
            }
            // Each player gets a fresh deadline, so one search's slice does not shorten the next
            // player's slice.
            Component result = step(player, search, System.nanoTime() + BUDGET_NANOS);
            if (result == null) {
                if (server.getTickCount() % 20 == 0) {
                    player.sendOverlayMessage(Component.translatable("tradeview.find.progress",
                            name(search.enchantment, search.level), search.rerolls));
                }
                continue;
            }
            iterator.remove();
            // Only rerolled offers need resending, and only while the screen the search started
            // with is still open.
            if (search.rerolls > 0 && player.containerMenu == search.menu) {
                TradeRerollServer.sync(player, search.villager);
            }
            player.sendOverlayMessage(Component.empty());
            player.sendSystemMessage(result);
        }
    }

    // Rerolls until a match or a stop condition; returns null when the time budget ran out this tick.
    private static Component step(ServerPlayer player, Search search, long deadline) {
        Villager villager = search.villager;
        // The loop ends once the player closes or swaps the screen, the villager is removed, or
        // the villager trades with someone else; all three report closed.
        while (player.containerMenu == search.menu && !villager.isRemoved()
                && villager.getTradingPlayer() == player) {
            // The deadline is checked before the offers are, so each offer set is counted once
            // however the rerolls are spread over ticks.
            if (System.nanoTime() > deadline) return null;
            search.sawBook = false;
            Match match = locate(villager, search.enchantment, search.level, search);
            if (match != null) return found(search, match);
            // Counts consecutive offer sets without a book, and any set that holds a book resets
            // the count. If no book is ever shown, the 200th set checked stops the search after
            // 199 rerolls.
            search.withoutBooks = search.sawBook ? 0 : search.withoutBooks + 1;
            if (search.withoutBooks >= MAX_REROLLS_WITHOUT_BOOKS) {
                return Component.translatable("tradeview.find.noBooks", search.rerolls);
            }
            // This compares rerolls, not sets: the 1001st set is checked before neverOffered is
            // returned with 1000 rerolls.
            if (!search.sawEnchantment && search.rerolls >= MAX_REROLLS_WITHOUT_ENCHANTMENT) {
                return Component.translatable("tradeview.find.neverOffered",
                        Enchantment.getFullname(search.enchantment, 1), search.rerolls);
            }
            if (search.rerolls >= MAX_REROLLS) {
                return Component.translatable("tradeview.find.limit",
                        name(search.enchantment, search.level), search.rerolls);
            }
            // canReroll fails for a baby, for a villager above level 1 or with experience, and for
            // empty or used offers. With zero rerolls this means the villager was never
            // rerollable; after any reroll the search reports cancelled.
            if (!TradeRerollServer.canReroll(villager)) {
                return Component.translatable(search.rerolls == 0 ? "tradeview.find.notRerollable"
                        : "tradeview.find.cancelled");
            }
            TradeRerollServer.reroll(villager);
            search.rerolls++;
        }
        return Component.translatable("tradeview.find.closed", name(search.enchantment, search.level));
    }

    private static Component found(Search search, Match match) {
        Component book = Enchantment.getFullname(search.enchantment, match.bookLevel());
        return match.preview()
                ? Component.translatable("tradeview.find.found.preview", book, search.rerolls,
                Component.translatable("merchant.level." + match.merchantLevel()))
                : Component.translatable("tradeview.find.found.current", book, search.rerolls);
    }

    /**
     * Current offers win over the preview. A level 5 villager has no later levels, so its preview
     * is skipped. Preview levels are tried from the lowest up.
     */
    static Match locate(Villager villager, Holder<Enchantment> enchantment, int level, Search search) {
        Match current = matchIn(villager.getOffers(), enchantment, level,
                villager.getVillagerData().level(), false, search);
        if (current != null || villager.getVillagerData().level() >= 5) return current;
        for (var entry : ((PreviewVillager) villager).tradeview$preview().entrySet()) {
            Match future = matchIn(entry.getValue(), enchantment, level,
                    entry.getKey(), true, search);
            if (future != null) return future;
        }
        return null;
    }

    /**
     * Scans one offer list for an unblocked enchanted book whose stored enchantments give exactly
     * the wanted level; a higher level does not count. search may be null, and then nothing is
     * recorded.
     */
    private static Match matchIn(
            MerchantOffers offers, Holder<Enchantment> enchantment, int level, int merchantLevel,
            boolean preview, Search search) {
        for (MerchantOffer offer : offers) {
            if (offer.getResult().is(Items.ENCHANTED_BOOK)
                    && !ReliableRemoverCompat.isBlocked(offer)) {
                if (search != null) search.sawBook = true;
                ItemEnchantments stored = offer.getResult().get(DataComponents.STORED_ENCHANTMENTS);
                // A book with no stored enchantments counts as level 0, which never equals a
                // requested level, since requested levels are 1 or more.
                int found = stored == null ? 0 : stored.getLevel(enchantment);
                // Any level of the wanted enchantment, current or previewed, shows that it can
                // appear and so prevents the neverOffered stop.
                if (search != null && found > 0) search.sawEnchantment = true;
                if (found == level) return new Match(found, merchantLevel, preview);
            }
        }
        return null;
    }

    private static Component name(Holder<Enchantment> enchantment, int level) {
        return Enchantment.getFullname(enchantment, level);
    }
}
