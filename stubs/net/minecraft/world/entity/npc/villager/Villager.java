// Stand-in for Minecraft's Villager (stubs/: not the game's code): trades by profession and level, levels up
// from trade XP once nobody trades, saves and loads.
package net.minecraft.world.entity.npc.villager;

import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class Villager extends AbstractVillager {
    private VillagerData villagerData = new VillagerData("plains", "none", 1);
    private int villagerXp;
    private int updateMerchantTimer;
    private boolean increaseProfessionLevelOnUpdate;

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    public VillagerData getVillagerData() { return villagerData; }

    public void setVillagerData(VillagerData data) {
        if (!villagerData.profession().equals(data.profession())) offers = null;
        villagerData = data;
    }

    public void setOffers(MerchantOffers offers) { this.offers = offers; }

    @Override public int getVillagerXp() { return villagerXp; }

    public void setVillagerXp(int xp) { villagerXp = xp; }

    @Override public boolean showProgressBar() { return true; }

    @Override public boolean canRestock() { return true; }

    /** A player's right click: opens the trade screen unless the villager can't trade now. */
    public boolean mobInteract(ServerPlayer player) {
        // The game also refuses while the villager sleeps or the player sneaks, shakes the
        // villager's head and counts the talked-to stat; this stub only returns false.
        if (isBaby() || isTrading() || villagerData.profession().equals("none") || getOffers().isEmpty()) return false;
        updateSpecialPrices(player);
        setTradingPlayer(player);
        player.openMenu(id -> new MerchantMenu(id, player.getInventory(), this), getDisplayName())
                .ifPresent(id -> player.sendMerchantOffers(id, getOffers(), villagerData.level(), villagerXp,
                        showProgressBar(), canRestock()));
        return true;
    }

    @Override
    public void setTradingPlayer(Player player) {
        boolean stopped = getTradingPlayer() != null && player == null;
        super.setTradingPlayer(player);
        if (stopped && offers != null) offers.forEach(MerchantOffer::resetSpecialPriceDiff);
    }

    @Override
    protected void updateTrades(ServerLevel level) {
        Map<Integer, List<VillagerTrades.ItemListing>> byLevel = VillagerTrades.TRADES.get(villagerData.profession());
        if (byLevel != null && byLevel.containsKey(villagerData.level())) {
            addOffersFromItemListings(getOffers(), byLevel.get(villagerData.level()), 2);
        }
    }

    /** Prices for a player follow the village's gossip about them; the stand-in has no gossip, so none change. */
    private void updateSpecialPrices(Player player) {}

    @Override
    protected void rewardTradeXp(MerchantOffer offer) {
        // Unlike the game, no experience orbs are spawned for the player and no bonus XP is added
        // when a level-up is queued.
        villagerXp += offer.getXp();
        if (VillagerData.canLevelUp(villagerData.level()) && villagerXp >= VillagerData.getMaxXpPerLevel(villagerData.level())) {
            updateMerchantTimer = 40;
            increaseProfessionLevelOnUpdate = true;
        }
    }

    @Override
    public void tick() {
        // In the game the level-up also gives the villager a short regeneration effect; this stub
        // only raises the level.
        if (!isTrading() && updateMerchantTimer > 0 && --updateMerchantTimer == 0 && increaseProfessionLevelOnUpdate) {
            increaseProfessionLevelOnUpdate = false;
            increaseMerchantCareer();
        }
    }

    public void increaseMerchantCareer() {
        setVillagerData(villagerData.withLevel(villagerData.level() + 1));
        updateTrades((ServerLevel) level());
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.store("VillagerData", VillagerData.CODEC, villagerData);
        output.putInt("Xp", villagerXp);
        if (offers != null) output.store("Offers", MerchantOffers.CODEC, offers);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        input.read("VillagerData", VillagerData.CODEC).ifPresent(data -> villagerData = data);
        villagerXp = input.getIntOr("Xp", 0);
        input.read("Offers", MerchantOffers.CODEC).ifPresent(loaded -> offers = loaded);
    }
}
