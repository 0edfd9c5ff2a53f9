/*
 * Gives other code a way to call the villager's private updateSpecialPrices, which applies a given
 * player's special prices to its offers.
 */
package de.rensaza.mixin;

import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Villager.class)
public interface VillagerPriceInvoker {
    @Invoker("updateSpecialPrices")
    void tradeview$updateSpecialPrices(Player player);
}
