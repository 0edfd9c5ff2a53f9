/*
 * Rerolls a villager's trades on the server. trader finds the villager behind the player's open
 * trade screen, canReroll decides whether its offers may be replaced, reroll replaces them, and
 * sync pushes the new list and the recalculated slots to that player.
 */
package de.rensaza;

import de.rensaza.mixin.MerchantMenuAccessor;
import de.rensaza.mixin.VillagerPriceInvoker;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;

public final class TradeRerollServer {
    private TradeRerollServer() {
    }

    /**
     * Only an adult level 1 villager with no experience qualifies, and its offers must exist with
     * every one unused.
     */
    public static boolean canReroll(Villager villager) {
        if (villager.isBaby() || villager.getVillagerData().level() > 1
                || villager.getVillagerXp() != 0) {
            return false;
        }
        MerchantOffers offers = villager.getOffers();
        return !offers.isEmpty() && offers.stream().allMatch(offer -> offer.getUses() == 0);
    }

    public static Villager trader(ServerPlayer player, int containerId) {
        // Rejects stale or mismatched requests: the screen must be a trade screen with the
        // matching id, and its trader must be a villager that is trading with this player.
        if (player.containerMenu instanceof MerchantMenu menu
                && menu.containerId == containerId
                && ((MerchantMenuAccessor) menu).tradeview$getTrader() instanceof Villager villager
                && villager.getTradingPlayer() == player) return villager;
        return null;
    }

    public static void request(ServerPlayer player, int containerId) {
        Villager villager = trader(player, containerId);
        // An invalid or non-rerollable request is ignored with no reply.
        if (villager == null || !canReroll(villager)) return;
        reroll(villager);
        sync(player, villager);
    }

    // Clearing the offers makes getOffers() generate a fresh set.
    static void reroll(Villager villager) {
        villager.setOffers(null);
        villager.getOffers();
    }

    static void sync(ServerPlayer player, Villager villager) {
        if (!(player.containerMenu instanceof MerchantMenu menu)) return;
        MerchantOffers offers = villager.getOffers();
        ((VillagerPriceInvoker) villager).tradeview$updateSpecialPrices(player);
        // Recomputes the result slot from the payment slots against the new offers.
        menu.slotsChanged(menu.getSlot(0).container);
        player.sendMerchantOffers(menu.containerId, offers,
                villager.getVillagerData().level(), villager.getVillagerXp(),
                villager.showProgressBar(), villager.canRestock());
        menu.broadcastChanges();
    }
}
