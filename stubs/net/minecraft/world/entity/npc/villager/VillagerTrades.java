// Stand-in for Minecraft's VillagerTrades (stubs/: not the game's code): a small trade table per profession and
// level; a villager takes two of a level's listings at random. Librarians sell enchanted books.
package net.minecraft.world.entity.npc.villager;

import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.trading.MerchantOffer;

public final class VillagerTrades {
    public interface ItemListing {
        MerchantOffer getOffer(Random random);
    }

    public static final Map<String, Map<Integer, List<ItemListing>>> TRADES = Map.of(
            "farmer", Map.of(
                    1, List.of(buy(Items.WHEAT, 20, 16, 2), sell(Items.BREAD, 1, 6, 16, 1), buy(Items.COAL, 15, 16, 2)),
                    2, List.of(sell(Items.BREAD, 1, 4, 12, 5), buy(Items.PAPER, 24, 16, 10)),
                    3, List.of(buy(Items.IRON_INGOT, 4, 12, 20), sell(Items.COMPASS, 4, 1, 12, 10)),
                    4, List.of(buy(Items.BOOK, 4, 12, 30), sell(Items.BREAD, 1, 8, 12, 15)),
                    5, List.of(sell(Items.COMPASS, 3, 1, 12, 30), buy(Items.WHEAT, 10, 16, 30))),
            "librarian", Map.of(
                    1, List.of(buy(Items.PAPER, 24, 16, 2), book(1), sell(Items.BOOK, 1, 1, 12, 1)),
                    2, List.of(buy(Items.BOOK, 4, 12, 10), book(5), sell(Items.PAPER, 1, 8, 12, 5)),
                    3, List.of(buy(Items.COAL, 15, 16, 20), book(10), sell(Items.COMPASS, 4, 1, 12, 10)),
                    4, List.of(buy(Items.IRON_INGOT, 4, 12, 30), book(15), sell(Items.COMPASS, 3, 1, 12, 15)),
                    5, List.of(sell(Items.COMPASS, 2, 1, 12, 30), book(30))));

    private VillagerTrades() {}

    private static ItemListing buy(Item item, int count, int maxUses, int xp) {
        return random -> new MerchantOffer(new ItemStack(item, count), ItemStack.EMPTY, new ItemStack(Items.EMERALD, 1),
                0, maxUses, xp, 0.05F, 0);
    }

    private static ItemListing sell(Item item, int emeralds, int count, int maxUses, int xp) {
        return random -> new MerchantOffer(new ItemStack(Items.EMERALD, emeralds), ItemStack.EMPTY, new ItemStack(item, count),
                0, maxUses, xp, 0.05F, 0);
    }

    /** A book with one tradeable enchantment at a random level, priced by that level. */
    private static ItemListing book(int xp) {
        return random -> {
            List<Holder.Reference<Enchantment>> tradeable = Enchantments.REGISTRY.listElements()
                    .filter(holder -> holder.is(EnchantmentTags.TRADEABLE)).toList();
            Holder.Reference<Enchantment> enchantment = tradeable.get(random.nextInt(tradeable.size()));
            int level = 1 + random.nextInt(enchantment.value().getMaxLevel());
            ItemStack book = new ItemStack(Items.ENCHANTED_BOOK, 1);
            book.set(DataComponents.STORED_ENCHANTMENTS, new ItemEnchantments(Map.of(enchantment, level)));
            // The game doubles this cost for enchantments tagged for a doubled trade price before
            // capping it at 64; this stub never doubles it.
            int cost = Math.min(64, 2 + random.nextInt(5 + level * 10) + 3 * level);
            return new MerchantOffer(new ItemStack(Items.EMERALD, cost), new ItemStack(Items.BOOK, 1), book,
                    0, 12, xp, 0.2F, 0);
        };
    }
}
