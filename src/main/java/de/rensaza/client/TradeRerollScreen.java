/*
 * Screen hooks used by the reroll hotkey and the pending trade search.
 */
package de.rensaza.client;

import net.minecraft.resources.Identifier;

public interface TradeRerollScreen {
    boolean tradeview$reroll();
    void tradeview$find(Identifier enchantment, int level);
}
