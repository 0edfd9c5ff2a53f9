/*
 * Lets a villager reveal the trades it will receive at each higher level, then hands out exactly
 * those trades on level-up. Preview fills in missing levels up to 5 by temporarily swapping the
 * villager's level, offer list and trading player and running normal trade generation, storing
 * each result in tradeview$future. The player overload copies those lists and applies that
 * player's special prices. The updateTrades hook uses up the stored level on level-up, while
 * replacing the offers or changing profession or type discards every stored level;
 * tradeview$version is bumped on each such change.
 */
package de.rensaza.mixin;

import de.rensaza.PreviewVillager;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.villager.AbstractVillager;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Villager.class)
public abstract class VillagerMixin extends AbstractVillager implements PreviewVillager {
    // Trades generated ahead of time for higher levels, keyed by villager level
    @Unique private final Map<Integer, MerchantOffers> tradeview$future = new TreeMap<>();
    /**
     * Incremented whenever the reserved trades or the offers change, so callers holding a preview
     * can tell it is stale.
     */
    @Unique private int tradeview$version;
    /**
     * True while a preview swaps state, so the hooks below ignore the setVillagerData and
     * updateTrades calls the preview itself makes; without it, previewing would clear or use up
     * the map it is filling.
     */
    @Unique private boolean tradeview$generating;

    @Shadow public abstract VillagerData getVillagerData();
    @Shadow public abstract void setVillagerData(VillagerData data);
    @Shadow protected abstract void updateTrades(ServerLevel level);
    @Shadow private void updateSpecialPrices(Player player) { throw new AssertionError(); }

    protected VillagerMixin(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }

    @Override
    public int tradeview$revision() { return tradeview$version; }

    @Override
    public Map<Integer, MerchantOffers> tradeview$preview() {
        // Trades are only generated on the server, so the client always gets an empty map.
        if (!(level() instanceof ServerLevel server)) return Map.of();
        VillagerData original = getVillagerData();
        // Level 5 has no higher level to preview, and a nested call during generation also returns
        // empty.
        if (original.level() >= 5 || tradeview$generating) return Map.of();
        MerchantOffers activeOffers = getOffers();
        Player trader = getTradingPlayer();
        AbstractVillagerAccessor access = (AbstractVillagerAccessor) this;
        tradeview$generating = true;
        try {
            // Generation runs with no trading player set; the finally block restores the previous
            // one.
            access.tradeview$setTradingPlayerDirect(null);
            // For a level 2 villager this fills levels 3, 4 and 5, skipping any already stored, so
            // repeated previews return the same trades.
            for (int level = original.level() + 1; level <= 5; level++) {
                if (tradeview$future.containsKey(level)) continue;
                setVillagerData(original.withLevel(level));
                // A fresh list makes updateTrades put only this level's trades into a list of its
                // own instead of adding them to the active offers.
                offers = new MerchantOffers();
                updateTrades(server);
                tradeview$future.put(level, offers);
            }
        } finally {
            // Restored in finally so level, offers and trader come back even if generation throws.
            setVillagerData(original);
            offers = activeOffers;
            access.tradeview$setTradingPlayerDirect(trader);
            tradeview$generating = false;
        }
        // The map is a level-ordered snapshot, but its offer lists are the same objects as the
        // stored ones.
        return Collections.unmodifiableMap(new TreeMap<>(tradeview$future));
    }

    @Override
    public Map<Integer, MerchantOffers> tradeview$preview(Player player) {
        // Ensures every reserved level exists; an empty result (client, level 5 or nested call) is
        // passed straight back.
        Map<Integer, MerchantOffers> reserved = tradeview$preview();
        if (reserved.isEmpty()) return reserved;
        VillagerData original = getVillagerData();
        MerchantOffers activeOffers = offers;
        Player trader = getTradingPlayer();
        AbstractVillagerAccessor access = (AbstractVillagerAccessor) this;
        Map<Integer, MerchantOffers> visible = new TreeMap<>();
        tradeview$generating = true;
        try {
            access.tradeview$setTradingPlayerDirect(null);
            for (Map.Entry<Integer, MerchantOffers> entry : reserved.entrySet()) {
                setVillagerData(original.withLevel(entry.getKey()));
                // Prices are applied to a copy so this player's adjustments never alter the stored
                // reserved trades.
                offers = entry.getValue().copy();
                updateSpecialPrices(player);
                visible.put(entry.getKey(), offers);
            }
        } finally {
            setVillagerData(original);
            offers = activeOffers;
            access.tradeview$setTradingPlayerDirect(trader);
            tradeview$generating = false;
        }
        return Map.copyOf(visible);
    }

    // On level-up, hand out the previously reserved trades instead of rolling new ones
    @Inject(method = "updateTrades", at = @At("HEAD"), cancellable = true)
    private void tradeview$unlockReserved(ServerLevel level, CallbackInfo ci) {
        if (tradeview$generating) return;
        // Removing the entry means each reserved level is handed out only once; with no entry,
        // normal random generation proceeds.
        MerchantOffers reserved = tradeview$future.remove(getVillagerData().level());
        if (reserved == null) return;
        getOffers().addAll(reserved.copy());
        tradeview$version++;
        Player trader = getTradingPlayer();
        // Applies the current trader's special prices to the newly added offers when someone is
        // trading.
        if (trader != null) updateSpecialPrices(trader);
        // Cancelling skips the normal random trade generation for this level.
        ci.cancel();
    }

    @Inject(method = "setOffers", at = @At("HEAD"))
    private void tradeview$offersReplaced(MerchantOffers offers, CallbackInfo ci) {
        if (tradeview$generating) return;
        // Any outside replacement of the offers invalidates every reserved level.
        tradeview$future.clear();
        tradeview$version++;
    }

    @Inject(method = "setVillagerData", at = @At("HEAD"))
    private void tradeview$professionChanged(VillagerData data, CallbackInfo ci) {
        if (tradeview$generating) return;
        VillagerData old = getVillagerData();
        // A change of level alone keeps the reserved trades, which the level-up path depends on;
        // only a new profession or type clears them.
        if (old.profession().equals(data.profession())
                && old.type().equals(data.type())) return;
        tradeview$future.clear();
        tradeview$version++;
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void tradeview$save(ValueOutput output, CallbackInfo ci) {
        // Writes one entry per reserved level under a key ending in that level number.
        tradeview$future.forEach((level, offers) ->
                output.store("tradeview:level_" + level, MerchantOffers.CODEC, offers));
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void tradeview$load(ValueInput input, CallbackInfo ci) {
        // Cleared first so reading save data never merges with trades already held in memory.
        tradeview$future.clear();
        // Only levels above the current one are read back, so keys for levels already reached are
        // ignored.
        for (int level = getVillagerData().level() + 1; level <= 5; level++) {
            int target = level;
            input.read("tradeview:level_" + level, MerchantOffers.CODEC)
                    .ifPresent(offers -> tradeview$future.put(target, offers));
        }
        tradeview$version++;
    }
}
