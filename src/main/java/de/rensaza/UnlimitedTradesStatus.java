/*
 * Carries the server's unlimited-trades state to one client: UnlimitedTradesServer.sendStatus
 * builds one per player, and UnlimitedTradesClient keeps the last one received. The codec writes
 * enabled and then canChange, and reads them back in that same order, so changing the order on
 * only one side would swap the two flags.
 */
package de.rensaza;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Sent from server to client: whether unlimited trades are on, and whether this player may change
 * it. On the wire it is two booleans.
 */
public record UnlimitedTradesStatus(boolean enabled, boolean canChange) implements CustomPacketPayload {
    public static final Type<UnlimitedTradesStatus> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("tradeview", "unlimited_trades_status"));
    public static final StreamCodec<RegistryFriendlyByteBuf, UnlimitedTradesStatus> CODEC =
            new StreamCodec<>() {
                @Override
                public UnlimitedTradesStatus decode(RegistryFriendlyByteBuf buf) {
                    return new UnlimitedTradesStatus(buf.readBoolean(), buf.readBoolean());
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buf, UnlimitedTradesStatus payload) {
                    // Each status takes two bytes, with no length or tag before them; RulesTest
                    // round-trips both flag pairs and requires every byte to be consumed.
                    buf.writeBoolean(payload.enabled());
                    buf.writeBoolean(payload.canChange());
                }
            };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
