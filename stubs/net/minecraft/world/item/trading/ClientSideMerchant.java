// Stand-in for Minecraft's ClientSideMerchant (stubs/: not the game's code): the client's copy of the trader.
package net.minecraft.world.item.trading;

import net.minecraft.world.entity.player.Player;

public class ClientSideMerchant implements Merchant {
    private final Player source;
    private MerchantOffers offers = new MerchantOffers();
    private int xp;

    public ClientSideMerchant(Player source) { this.source = source; }

    @Override public Player getTradingPlayer() { return source; }

    @Override public void setTradingPlayer(Player player) {}

    @Override public MerchantOffers getOffers() { return offers; }

    @Override public void overrideOffers(MerchantOffers offers) { this.offers = offers; }

    @Override public void notifyTrade(MerchantOffer offer) { offer.increaseUses(); }

    @Override public int getVillagerXp() { return xp; }

    @Override public void overrideXp(int xp) { this.xp = xp; }

    @Override public boolean showProgressBar() { return true; }

    @Override public boolean canRestock() { return false; }

    /**
     * This stub always returns true, whereas the game's client-side merchant asks its trading
     * player's level.
     */
    @Override public boolean isClientSide() { return true; }
}
