// Stand-in for Minecraft's MerchantOffers (stubs/: not the game's code).
package net.minecraft.world.item.trading;

import com.mojang.serialization.Codec;

import java.util.ArrayList;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public class MerchantOffers extends ArrayList<MerchantOffer> {
    public static final StreamCodec<RegistryFriendlyByteBuf, MerchantOffers> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public MerchantOffers decode(RegistryFriendlyByteBuf buf) {
            MerchantOffers offers = new MerchantOffers();
            for (int i = buf.readVarInt(); i > 0; i--) offers.add(MerchantOffer.STREAM_CODEC.decode(buf));
            return offers;
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, MerchantOffers offers) {
            buf.writeVarInt(offers.size());
            offers.forEach(offer -> MerchantOffer.STREAM_CODEC.encode(buf, offer));
        }
    };
    /**
     * This stub's codec reads and writes the bare list of offers, whereas the game's codec wraps
     * that list in a Recipes field.
     */
    public static final Codec<MerchantOffers> CODEC = Codec.of(offers -> MerchantOffer.CODEC.listOf().encode(offers), json -> {
        MerchantOffers offers = new MerchantOffers();
        offers.addAll(MerchantOffer.CODEC.listOf().decode(json));
        return offers;
    });

    public MerchantOffer getRecipeFor(ItemStack first, ItemStack second, int index) {
        if (index > 0 && index < size()) {
            MerchantOffer offer = get(index);
            return offer.satisfiedBy(first, second) ? offer : null;
        }
        for (MerchantOffer offer : this) if (offer.satisfiedBy(first, second)) return offer;
        return null;
    }

    public MerchantOffers copy() {
        MerchantOffers copy = new MerchantOffers();
        forEach(offer -> copy.add(offer.copy()));
        return copy;
    }
}
