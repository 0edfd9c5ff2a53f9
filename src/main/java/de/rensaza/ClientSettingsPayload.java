/*
 * Defines the one-boolean settings message that the client sends to the server on the
 * tradeview:client_settings channel. The codec writes the flag as a single boolean and reads it
 * back from the same spot. type() returns the shared TYPE, so the registrar and every instance
 * agree on the channel.
 */
package de.rensaza;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ClientSettingsPayload(boolean enabled) implements CustomPacketPayload {
    public static final Type<ClientSettingsPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("tradeview", "client_settings"));
    public static final StreamCodec<RegistryFriendlyByteBuf, ClientSettingsPayload> CODEC =
            new StreamCodec<>() {
                @Override
                public ClientSettingsPayload decode(RegistryFriendlyByteBuf buf) {
                    return new ClientSettingsPayload(buf.readBoolean());
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buf, ClientSettingsPayload payload) {
                    buf.writeBoolean(payload.enabled());
                }
            };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
