package de.rensaza.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import de.rensaza.UnlimitedOffer;

import net.minecraft.world.item.trading.MerchantOffer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets an offer ignore its stock limit while the real maxUses and uses are still stored.
 */
@Mixin(MerchantOffer.class)
public abstract class UnlimitedMerchantOfferMixin implements UnlimitedOffer {
    @Shadow @Final private int maxUses;
    @Shadow private int uses;
    @Unique private boolean tradeview$unlimited;

    @Override
    public void tradeview$setUnlimited(boolean enabled) {
        tradeview$unlimited = enabled;
        // Keep uses strictly below the effective limit so the offer stays available
        if (enabled && uses == Integer.MAX_VALUE) {
            uses = Integer.MAX_VALUE - 1;
        }
    }

    @Override
    public boolean tradeview$isUnlimited() {
        return tradeview$unlimited;
    }

    @Inject(method = "<init>(Lnet/minecraft/world/item/trading/MerchantOffer;)V", at = @At("TAIL"))
    private void tradeview$copyPolicy(MerchantOffer original, CallbackInfo ci) {
        // The copy constructor carries the flag over, so copies of an unlimited offer stay
        // unlimited.
        tradeview$unlimited = ((UnlimitedOffer) original).tradeview$isUnlimited();
    }

    @Inject(method = "getMaxUses", at = @At("HEAD"), cancellable = true)
    private void tradeview$effectiveLimit(CallbackInfoReturnable<Integer> cir) {
        // The maxUses field itself is not changed; only the getter reports Integer.MAX_VALUE.
        if (tradeview$unlimited) cir.setReturnValue(Integer.MAX_VALUE);
    }

    @Inject(method = "isOutOfStock", at = @At("HEAD"), cancellable = true)
    private void tradeview$available(CallbackInfoReturnable<Boolean> cir) {
        if (tradeview$unlimited) cir.setReturnValue(false);
    }

    @Inject(method = "increaseUses", at = @At("HEAD"), cancellable = true)
    private void tradeview$preventOverflow(CallbackInfo ci) {
        // Uses stop at Integer.MAX_VALUE - 1, so incrementing never overflows and stays below a
        // limit of Integer.MAX_VALUE. This also covers offers whose real maxUses is already
        // Integer.MAX_VALUE.
        if ((tradeview$unlimited || maxUses == Integer.MAX_VALUE)
                && uses >= Integer.MAX_VALUE - 1) {
            ci.cancel();
        }
    }

    // Demand is computed from the real stock limit, not the unlimited one
    @ModifyExpressionValue(
            method = "updateDemand",
            at = @At(value = "FIELD", target = "Lnet/minecraft/world/item/trading/MerchantOffer;uses:I"))
    private int tradeview$boundedDemand(int original) {
        // For example, with 50 uses and a maxUses of 12, demand is computed as if 12 uses had been
        // made, also once unlimited trades are switched off again before the restock.
        return Math.min(original, maxUses);
    }
}
