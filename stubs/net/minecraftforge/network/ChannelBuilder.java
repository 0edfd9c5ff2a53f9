// Stand-in for Forge's ChannelBuilder (stubs/: not the loader's code), standing for its PayloadProtocol and PayloadFlow too.
package net.minecraftforge.network;

import java.util.function.BiConsumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraftforge.event.network.CustomPayloadEvent;

import standin.Payloads;

public final class ChannelBuilder {
    private boolean clientbound;

    public static ChannelBuilder named(Identifier name) { return new ChannelBuilder(); }

    /** One JVM holds both ends, so their versions always agree. */
    public ChannelBuilder networkProtocolVersion(int version) { return this; }

    /** Peers without the channel may connect: senders ask isRemotePresent. */
    public ChannelBuilder optional() { return this; }

    public ChannelBuilder payloadChannel() { return this; }

    public ChannelBuilder play() { return this; }

    public ChannelBuilder clientbound() {
        clientbound = true;
        return this;
    }

    public ChannelBuilder serverbound() {
        clientbound = false;
        return this;
    }

    /** A handler on the client gets no sender. */
    public <P extends CustomPacketPayload> ChannelBuilder addMain(CustomPacketPayload.Type<P> type,
            StreamCodec<RegistryFriendlyByteBuf, P> codec, BiConsumer<P, CustomPayloadEvent.Context> handler) {
        if (clientbound) {
            Payloads.CLIENTBOUND.codec(type, codec);
            Payloads.CLIENTBOUND.handler(type, (payload, player) -> handler.accept(payload, new CustomPayloadEvent.Context(null)));
        } else {
            Payloads.SERVERBOUND.codec(type, codec);
            Payloads.SERVERBOUND.handler(type, (payload, sender) -> handler.accept(payload, new CustomPayloadEvent.Context(sender)));
        }
        return this;
    }

    public Channel<CustomPacketPayload> build() { return new Channel<>(); }
}
