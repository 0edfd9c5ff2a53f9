/*
 * Mixin accessor that writes AbstractVillager's tradingPlayer field directly through a setter
 * added to that class.
 */
package de.rensaza.mixin;

import net.minecraft.world.entity.npc.villager.AbstractVillager;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractVillager.class)
public interface AbstractVillagerAccessor {
    @Accessor("tradingPlayer")
    void tradeview$setTradingPlayerDirect(Player player);
}
