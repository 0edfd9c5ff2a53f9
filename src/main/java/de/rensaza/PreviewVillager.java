/*
 * Lets code that holds a Villager cast it to reach its per-level offer preview and an int
 * revision.
 */
package de.rensaza;

import java.util.Map;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffers;

public interface PreviewVillager {
    Map<Integer, MerchantOffers> tradeview$preview();

    Map<Integer, MerchantOffers> tradeview$preview(Player player);

    int tradeview$revision();
}
