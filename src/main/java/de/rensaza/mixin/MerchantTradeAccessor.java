/*
 * Accessor returning MerchantMenu's tradeContainer field, giving outside code the menu's
 * MerchantContainer.
 */
package de.rensaza.mixin;

import net.minecraft.world.inventory.MerchantContainer;
import net.minecraft.world.inventory.MerchantMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(MerchantMenu.class)
public interface MerchantTradeAccessor {
    @Accessor("tradeContainer")
    MerchantContainer tradeview$tradeContainer();
}
