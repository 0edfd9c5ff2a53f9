// Stand-in for Forge's Channel (stubs/: not the loader's code): payloads cross under their type's id, encoded
// with the codec the channel holds for that direction, and reach that direction's handler.
package net.minecraftforge.network;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

public final class Channel<T extends CustomPacketPayload> {
    private static final List<Channel<?>> CHANNELS = new CopyOnWriteArrayList<>();
    private final Identifier name;
    private final Map<Identifier, Entry<?>> clientbound, serverbound;

    private Channel(Identifier name, Map<Identifier, Entry<?>> clientbound, Map<Identifier, Entry<?>> serverbound) {
        this.name = name;
        this.clientbound = Map.copyOf(clientbound);
        this.serverbound = Map.copyOf(serverbound);
    }

    public static <T extends CustomPacketPayload> Channel<T> register(Identifier name, Map<Identifier, Entry<?>> clientbound,
            Map<Identifier, Entry<?>> serverbound) {
        if (CHANNELS.stream().anyMatch(channel -> channel.name.equals(name))) throw new IllegalArgumentException("Channel " + name + " already registered");
        Channel<T> channel = new Channel<>(name, clientbound, serverbound);
        CHANNELS.add(channel);
        return channel;
    }

    /** The peer runs in this JVM, so it has every registered channel while the connection holds. */
    public boolean isRemotePresent(Connection connection) {
        return connection != null && connection.isConnected() && CHANNELS.contains(this);
    }

    @SuppressWarnings("unchecked")
    public void send(T payload, PacketDistributor.PacketTarget target) {
        Identifier id = payload.type().id();
        Entry<CustomPacketPayload> entry = (Entry<CustomPacketPayload>) (target.clientbound() ? clientbound : serverbound).get(id);
        if (entry == null) throw new IllegalArgumentException("Payload " + id + " is not registered " + (target.clientbound() ? "clientbound" : "serverbound") + " on " + name);
        RegistryFriendlyByteBuf body = new RegistryFriendlyByteBuf(target.registries());
        entry.codec().encode(body, payload);
        target.sender().accept(id, body);
    }

    // Forge's network internals: which payloads a side takes, and delivery of a received one.
    public static boolean accepts(boolean clientbound, Identifier id) {
        return CHANNELS.stream().anyMatch(channel -> (clientbound ? channel.clientbound : channel.serverbound).containsKey(id));
    }

    /** sender: the player who sent it, on the server; null on the client. */
    @SuppressWarnings("unchecked")
    public static void receive(boolean clientbound, Identifier id, RegistryFriendlyByteBuf body, ServerPlayer sender) {
        for (Channel<?> channel : CHANNELS) {
            Entry<CustomPacketPayload> entry = (Entry<CustomPacketPayload>) (clientbound ? channel.clientbound : channel.serverbound).get(id);
            if (entry != null) {
                entry.handler().accept(entry.codec().decode(body), new CustomPayloadEvent.Context(sender));
                return;
            }
        }
    }

    public record Entry<P extends CustomPacketPayload>(StreamCodec<RegistryFriendlyByteBuf, P> codec, BiConsumer<P, CustomPayloadEvent.Context> handler) {}
}
