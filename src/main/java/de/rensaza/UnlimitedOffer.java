package de.rensaza;

/**
 * Merchant offers are cast to this type; an unlimited offer never runs out of stock.
 */
public interface UnlimitedOffer {
    void tradeview$setUnlimited(boolean enabled);

    boolean tradeview$isUnlimited();
}
