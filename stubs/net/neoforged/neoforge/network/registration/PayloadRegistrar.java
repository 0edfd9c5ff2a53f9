// Stand-in for NeoForge's PayloadRegistrar (stubs/: not the loader's code).
package net.neoforged.neoforge.network.registration;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

import standin.Payloads;

public final class PayloadRegistrar {
    /** Peers without these payloads may still connect; senders ask hasChannel first. */
    public PayloadRegistrar optional() { return this; }

    /** The client's handler comes through RegisterClientPayloadHandlersEvent. */
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        Payloads.CLIENTBOUND.codec(type, codec);
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        Payloads.SERVERBOUND.codec(type, codec);
        Payloads.SERVERBOUND.handler(type, (payload, sender) -> handler.handle(payload, () -> sender));
        return this;
    }
}
