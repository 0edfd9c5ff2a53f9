/*
 * Pairs a merchant offer with an integer level.
 */
package de.rensaza.client;

import net.minecraft.world.item.trading.MerchantOffer;

public record PreviewRow(int level, MerchantOffer offer) {}
