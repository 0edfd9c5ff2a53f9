/*
 * Hooks every return of the villager's offer getter and, on the server only, passes the returned
 * list to UnlimitedTradesServer.apply before the caller receives it.
 */
package de.rensaza.mixin;

import de.rensaza.UnlimitedTradesServer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.villager.AbstractVillager;
import net.minecraft.world.item.trading.MerchantOffers;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractVillager.class)
public abstract class UnlimitedMerchantMixin {
    @Inject(method = "getOffers", at = @At("RETURN"))
    private void tradeview$applyLimits(CallbackInfoReturnable<MerchantOffers> cir) {
        // The cast through Object reaches Entity.level(), since the mixin class does not itself
        // extend Entity.
        if (!((Entity) (Object) this).level().isClientSide()) {
            UnlimitedTradesServer.apply(cir.getReturnValue());
        }
    }
}
