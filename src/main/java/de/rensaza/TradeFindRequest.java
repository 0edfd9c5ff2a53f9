/*
 * Client-to-server message that either starts an automatic search for a villager offer of one
 * enchantment at one level or cancels the running search. The codec writes the container id, the
 * enchantment id and the level, in that order.
 */
package de.rensaza;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record TradeFindRequest(int containerId, Identifier enchantment, int level) implements CustomPacketPayload {
    public static final Type<TradeFindRequest> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("tradeview", "trade_find"));
    public static final StreamCodec<RegistryFriendlyByteBuf, TradeFindRequest> CODEC =
            new StreamCodec<>() {
                @Override
                public TradeFindRequest decode(RegistryFriendlyByteBuf buf) {
                    // Java evaluates arguments from left to right, so the three reads run in the
                    // same order that encode writes them.
                    return new TradeFindRequest(buf.readVarInt(), buf.readIdentifier(), buf.readVarInt());
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buf, TradeFindRequest payload) {
                    buf.writeVarInt(payload.containerId());
                    buf.writeIdentifier(payload.enchantment());
                    buf.writeVarInt(payload.level());
                }
            };

    /**
     * The level of 0 is what marks this as a cancel; the receiver checks the level before it looks
     * at the container or the enchantment.
     */
    public static TradeFindRequest stop() {
        return new TradeFindRequest(-1, Identifier.fromNamespaceAndPath("tradeview", "none"), 0);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
