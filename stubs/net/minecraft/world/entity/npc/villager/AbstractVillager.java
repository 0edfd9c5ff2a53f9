// Stand-in for Minecraft's AbstractVillager (stubs/: not the game's code).
package net.minecraft.world.entity.npc.villager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends Entity implements Merchant {
    private Player tradingPlayer;
    protected MerchantOffers offers;
    private int age;

    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }

    public boolean isBaby() { return age < 0; }

    public void setAge(int age) { this.age = age; }

    @Override public void setTradingPlayer(Player player) { tradingPlayer = player; }

    @Override public Player getTradingPlayer() { return tradingPlayer; }

    public boolean isTrading() { return tradingPlayer != null; }

    @Override
    public MerchantOffers getOffers() {
        if (!(level() instanceof ServerLevel server)) throw new IllegalStateException("Cannot load Villager offers on the client");
        if (offers == null) {
            offers = new MerchantOffers();
            updateTrades(server);
        }
        return offers;
    }

    @Override public void overrideOffers(MerchantOffers offers) {}

    @Override
    public void notifyTrade(MerchantOffer offer) {
        // The game also resets the ambient sound timer here and fires the trade advancement
        // trigger for a server player; this stub only counts the use and rewards XP.
        offer.increaseUses();
        rewardTradeXp(offer);
    }

    @Override public boolean isClientSide() { return level().isClientSide(); }

    protected abstract void rewardTradeXp(MerchantOffer offer);

    protected abstract void updateTrades(ServerLevel level);

    /** Adds up to count different listings, picked at random. */
    protected void addOffersFromItemListings(MerchantOffers target, List<VillagerTrades.ItemListing> listings, int count) {
        List<VillagerTrades.ItemListing> left = new ArrayList<>(listings);
        for (int added = 0; added < count && !left.isEmpty(); added++) {
            target.add(left.remove(level().random.nextInt(left.size())).getOffer(level().random));
        }
    }
}
