/*
 * Looks up an optional static isTradeBlocked(ItemStack) method by reflection once, when the class
 * loads. It uses that method to decide whether an offer's result or either cost is blocked, and to
 * strip such offers from per-level offer maps. If the method is missing or any call has thrown,
 * every check answers false and filter returns its input unchanged.
 */
package de.rensaza;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.slf4j.LoggerFactory;

public final class ReliableRemoverCompat {
    private static final MethodHandle TRADE_BLOCKED = find();
    /**
     * Set by the first failed call and never cleared, so one error turns off all later checks for
     * the rest of the process.
     */
    private static volatile boolean failed;

    private ReliableRemoverCompat() {
    }

    // Resolves the optional Reliable Remover API reflectively; null when the mod is absent.
    private static MethodHandle find() {
        try {
            // Passing false loads the class without running its static initializer.
            Class<?> api = Class.forName(
                    "com.evandev.reliable_remover.api.ReliableRemoverAPI", false,
                    ReliableRemoverCompat.class.getClassLoader());
            return MethodHandles.publicLookup().findStatic(api, "isTradeBlocked",
                    MethodType.methodType(boolean.class, ItemStack.class));
        } catch (ReflectiveOperationException | LinkageError ignored) {
            return null;
        }
    }

    public static boolean isLoaded() {
        return TRADE_BLOCKED != null;
    }

    public static boolean isBlocked(MerchantOffer offer) {
        return blocked(offer.getResult())
                || blocked(offer.getBaseCostA())
                || blocked(offer.getCostB());
    }

    private static boolean blocked(ItemStack stack) {
        if (TRADE_BLOCKED == null || failed || stack.isEmpty()) return false;
        try {
            // invokeExact needs the call site type to be exactly (ItemStack)boolean; the cast and
            // the ItemStack argument supply that type.
            return (boolean) TRADE_BLOCKED.invokeExact(stack);
        } catch (Throwable throwable) {
            failed = true;
            LoggerFactory.getLogger("TradeView")
                    .warn("Reliable Remover trade check failed; preview filtering disabled", throwable);
            return false;
        }
    }

    public static Map<Integer, MerchantOffers> filter(Map<Integer, MerchantOffers> levels) {
        if (TRADE_BLOCKED == null || failed || levels.isEmpty()) return levels;
        Map<Integer, MerchantOffers> visible = new TreeMap<>();
        levels.forEach((level, offers) -> {
            MerchantOffers kept = new MerchantOffers();
            for (MerchantOffer offer : offers) if (!isBlocked(offer)) kept.add(offer);
            // A level whose offers are all blocked is dropped entirely rather than kept as an
            // empty list.
            if (!kept.isEmpty()) visible.put(level, kept);
        });
        return Map.copyOf(visible);
    }
}
