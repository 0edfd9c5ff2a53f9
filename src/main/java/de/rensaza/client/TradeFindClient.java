/*
 * Keeps at most one pending enchantment search on the client. start records it with a deadline 60
 * seconds ahead. The next merchant screen that implements TradeRerollScreen takes it on init and
 * runs its find with the stored identifier and level. Otherwise the end-of-tick check drops it
 * with a timeout message, and a disconnect or stop clears it; stop also sends a stop request when
 * the channel allows.
 */
package de.rensaza.client;

import de.rensaza.TradeFindRequest;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.world.item.enchantment.Enchantment;

public final class TradeFindClient {
    static final long PENDING_TIMEOUT_NANOS = 60_000_000_000L;
    private static Target pending;

    private record Target(Identifier enchantment, int level, Component name, long expiresAt) {}

    private TradeFindClient() {}

    /**
     * Fabric wiring: every screen init may take the pending search, which times out at the end of
     * a client tick and is dropped when the connection ends.
     */
    public static void initialize() {
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> screenInitialized(screen));
        ClientTickEvents.END_CLIENT_TICK.register(TradeFindClient::tick);
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> disconnect());
    }

    public static void screenInitialized(Screen screen) {
        // Both types are required, and the search is cleared before find runs, so only one screen
        // takes it.
        if (pending != null && screen instanceof MerchantScreen && screen instanceof TradeRerollScreen trade) {
            Target target = pending;
            pending = null;
            trade.tradeview$find(target.enchantment(), target.level());
        }
    }

    public static void tick(Minecraft client) {
        Target target = pending;
        // Comparing the difference rather than raw values stays correct if nanoTime wraps; the
        // search expires on the first tick at or past its deadline.
        if (target != null && System.nanoTime() - target.expiresAt() >= 0L) {
            pending = null;
            if (client.player != null) {
                client.player.sendSystemMessage(Component.translatable("tradeview.find.timeout", target.name()));
            }
        }
    }

    public static void disconnect() {
        pending = null;
    }

    public static boolean isPending() {
        return pending != null;
    }

    /**
     * Moves the deadline to now so the next tick reports the timeout.
     */
    public static void expirePendingForTest() {
        if (pending != null) {
            pending = new Target(pending.enchantment(), pending.level(), pending.name(), System.nanoTime());
        }
    }

    public static Component start(Holder.Reference<Enchantment> enchantment, int level) {
        if (!TradeViewConfig.isEnabled()) return Component.translatable("tradeview.find.disabled");
        if (!TradeViewClientNetwork.canSend(TradeFindRequest.TYPE)) return Component.translatable("tradeview.find.unavailable");
        int max = enchantment.value().getMaxLevel();
        // Levels above the enchantment's maximum are refused, naming it at level 1; the command
        // argument already keeps levels at 1 or more.
        if (level > max) return Component.translatable("tradeview.find.tooHigh", Enchantment.getFullname(enchantment, 1), max);

        Component name = Enchantment.getFullname(enchantment, level);
        // Replaces any earlier pending search and restarts the timeout.
        pending = new Target(enchantment.key().identifier(), level, name, System.nanoTime() + PENDING_TIMEOUT_NANOS);
        Component message = Component.translatable("tradeview.find.pending", name);
        // An enchantment outside the tradeable tag is still searched for, with a warning appended.
        return enchantment.is(EnchantmentTags.TRADEABLE)
                ? message
                : message.copy().append("\n").append(Component.translatable("tradeview.find.notTradeable", name));
    }

    public static Component stop() {
        pending = null;
        if (TradeViewClientNetwork.canSend(TradeFindRequest.TYPE)) TradeViewClientNetwork.send(TradeFindRequest.stop());
        return Component.translatable("tradeview.find.cancelled");
    }
}
