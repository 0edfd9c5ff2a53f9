// Stand-in for Minecraft's MerchantOffer (stubs/: not the game's code): prices, stock, demand and XP of one trade.
package net.minecraft.world.item.trading;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

/**
 * The game holds both prices as ItemCost values, the second optional, and keeps a rewardExp flag;
 * here the prices are plain ItemStacks, with an empty costB meaning no second price.
 */
public class MerchantOffer {
    public static final StreamCodec<RegistryFriendlyByteBuf, MerchantOffer> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public MerchantOffer decode(RegistryFriendlyByteBuf buf) {
            ItemStack costA = ItemStack.STREAM_CODEC.decode(buf), result = ItemStack.STREAM_CODEC.decode(buf);
            ItemStack costB = ItemStack.STREAM_CODEC.decode(buf);
            boolean outOfStock = buf.readBoolean();
            MerchantOffer offer = new MerchantOffer(costA, costB, result, buf.readVarInt(), buf.readVarInt(),
                    buf.readVarInt(), buf.readFloat(), buf.readVarInt());
            offer.specialPriceDiff = buf.readInt();
            if (outOfStock) offer.setToOutOfStock();
            return offer;
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, MerchantOffer offer) {
            ItemStack.STREAM_CODEC.encode(buf, offer.getBaseCostA());
            ItemStack.STREAM_CODEC.encode(buf, offer.getResult());
            ItemStack.STREAM_CODEC.encode(buf, offer.getCostB());
            buf.writeBoolean(offer.isOutOfStock());
            buf.writeVarInt(offer.getUses());
            buf.writeVarInt(offer.getMaxUses());
            buf.writeVarInt(offer.getXp());
            buf.writeFloat(offer.getPriceMultiplier());
            buf.writeVarInt(offer.getDemand());
            buf.writeInt(offer.getSpecialPriceDiff());
        }
    };
    /**
     * Unlike the game's codec, no specialPrice or rewardExp field is stored, so a loaded offer
     * starts with specialPriceDiff at 0.
     */
    public static final Codec<MerchantOffer> CODEC = Codec.of(offer -> {
        JsonObject json = new JsonObject();
        json.add("buy", ItemStack.CODEC.encode(offer.baseCostA));
        json.add("buyB", ItemStack.CODEC.encode(offer.costB));
        json.add("sell", ItemStack.CODEC.encode(offer.result));
        json.addProperty("uses", offer.uses);
        json.addProperty("maxUses", offer.maxUses);
        json.addProperty("xp", offer.xp);
        json.addProperty("priceMultiplier", offer.priceMultiplier);
        json.addProperty("demand", offer.demand);
        return json;
    }, element -> {
        JsonObject json = element.getAsJsonObject();
        return new MerchantOffer(ItemStack.CODEC.decode(json.get("buy")), ItemStack.CODEC.decode(json.get("buyB")),
                ItemStack.CODEC.decode(json.get("sell")), json.get("uses").getAsInt(), json.get("maxUses").getAsInt(),
                json.get("xp").getAsInt(), json.get("priceMultiplier").getAsFloat(), json.get("demand").getAsInt());
    });

    private final ItemStack baseCostA;
    private final ItemStack costB;
    private final ItemStack result;
    private int uses;
    private final int maxUses;
    private int specialPriceDiff;
    private int demand;
    private final float priceMultiplier;
    private final int xp;

    public MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result, int uses, int maxUses, int xp,
            float priceMultiplier, int demand) {
        this.baseCostA = costA;
        this.costB = costB;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
        this.demand = demand;
    }

    public MerchantOffer(MerchantOffer other) {
        this(other.baseCostA.copy(), other.costB.copy(), other.result.copy(), other.uses, other.maxUses, other.xp,
                other.priceMultiplier, other.demand);
        this.specialPriceDiff = other.specialPriceDiff;
    }

    public ItemStack getBaseCostA() { return baseCostA; }

    /** The first price after demand and special prices, between 1 and a full stack. */
    public ItemStack getCostA() {
        int count = baseCostA.getCount();
        int demandDiff = Math.max(0, (int) Math.floor(count * demand * priceMultiplier));
        return baseCostA.copyWithCount(Math.clamp(count + demandDiff + specialPriceDiff, 1, baseCostA.getMaxStackSize()));
    }

    public ItemStack getCostB() { return costB; }

    public ItemStack getResult() { return result; }

    public ItemStack assemble() { return result.copy(); }

    public int getUses() { return uses; }

    public int getMaxUses() { return maxUses; }

    public boolean isOutOfStock() { return uses >= maxUses; }

    public void increaseUses() { ++uses; }

    public void setToOutOfStock() { uses = maxUses; }

    public void updateDemand() { demand = demand + uses - (maxUses - uses); }

    public int getDemand() { return demand; }

    public int getSpecialPriceDiff() { return specialPriceDiff; }

    public void resetSpecialPriceDiff() { specialPriceDiff = 0; }

    public int getXp() { return xp; }

    public float getPriceMultiplier() { return priceMultiplier; }

    public MerchantOffer copy() { return new MerchantOffer(this); }

    /**
     * The game tests an offered stack against an ItemCost's item and component predicate; here its
     * components must equal the price's exactly.
     */
    public boolean satisfiedBy(ItemStack first, ItemStack second) {
        ItemStack price = getCostA();
        if (!ItemStack.isSameItemSameComponents(first, price) || first.getCount() < price.getCount()) return false;
        return costB.isEmpty() ? second.isEmpty()
                : ItemStack.isSameItemSameComponents(second, costB) && second.getCount() >= costB.getCount();
    }

    /** Takes the price out of the two stacks; false when they don't pay it. */
    public boolean take(ItemStack first, ItemStack second) {
        if (!satisfiedBy(first, second)) return false;
        first.shrink(getCostA().getCount());
        if (!costB.isEmpty()) second.shrink(costB.getCount());
        return true;
    }

    @Override
    public String toString() {
        return getCostA() + (costB.isEmpty() ? "" : " + " + costB) + " -> " + result
                + " (" + uses + "/" + (getMaxUses() == Integer.MAX_VALUE ? "unlimited" : getMaxUses()) + ")";
    }
}
