// Stand-in for Minecraft's Merchant (stubs/: not the game's code).
package net.minecraft.world.item.trading;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Merchant {
    void setTradingPlayer(Player player);

    Player getTradingPlayer();

    MerchantOffers getOffers();

    void overrideOffers(MerchantOffers offers);

    void notifyTrade(MerchantOffer offer);

    default void notifyTradeUpdated(ItemStack stack) {}

    int getVillagerXp();

    default void overrideXp(int xp) {}

    boolean showProgressBar();

    boolean canRestock();

    boolean isClientSide();
}
