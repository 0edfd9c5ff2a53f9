/*
 * Accessor reading the Merchant held in MerchantMenu's trader field, the trader behind an open
 * menu.
 */
package de.rensaza.mixin;

import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.Merchant;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(MerchantMenu.class)
public interface MerchantMenuAccessor {
    @Accessor("trader")
    Merchant tradeview$getTrader();
}
