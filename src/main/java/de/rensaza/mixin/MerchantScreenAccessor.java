/*
 * Exposes MerchantScreen's selected trade index from its shopItem field, and an invoker that runs
 * its postButtonClick method from outside the screen.
 */
package de.rensaza.mixin;

import net.minecraft.client.gui.screens.inventory.MerchantScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(MerchantScreen.class)
public interface MerchantScreenAccessor {
    @Accessor("shopItem")
    int tradeview$selectedTrade();

    @Invoker("postButtonClick")
    void tradeview$fillSelectedTrade();
}
