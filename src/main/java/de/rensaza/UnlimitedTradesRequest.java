package de.rensaza;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Sent from client to server. With change true it asks to set unlimited trades to enabled; with
 * change false it only asks for the status.
 */
public record UnlimitedTradesRequest(boolean change, boolean enabled) implements CustomPacketPayload {
    public static final Type<UnlimitedTradesRequest> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("tradeview", "unlimited_trades_request"));
    public static final StreamCodec<RegistryFriendlyByteBuf, UnlimitedTradesRequest> CODEC =
            new StreamCodec<>() {
                @Override
                public UnlimitedTradesRequest decode(RegistryFriendlyByteBuf buf) {
                    return new UnlimitedTradesRequest(buf.readBoolean(), buf.readBoolean());
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buf, UnlimitedTradesRequest payload) {
                    buf.writeBoolean(payload.change());
                    buf.writeBoolean(payload.enabled());
                }
            };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
