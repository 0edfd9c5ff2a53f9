// Stand-in for Fabric API's ClientPlayNetworking (stubs/: not the loader's code): client receivers by payload
// id; sends encode with the serverbound codec and go out through the client's connection.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class ClientPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

    private ClientPlayNetworking() {}

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        PayloadTypeRegistry.clientboundPlay().codec(type.id());
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        return connection != null && connection.hasChannel(type);
    }

    public static void send(CustomPacketPayload payload) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection == null) throw new IllegalStateException("Cannot send packets when not in game!");
        RegistryFriendlyByteBuf body = new RegistryFriendlyByteBuf(connection.registryAccess());
        PayloadTypeRegistry.serverboundPlay().encode(body, payload);
        connection.sendPayload(payload.type().id(), body);
    }

    // Fabric's networking internals: what the server may send here, and delivery of what it sent.
    public static boolean hasReceiver(Identifier id) { return RECEIVERS.containsKey(id); }

    @SuppressWarnings("unchecked")
    public static void receive(Minecraft client, Identifier id, RegistryFriendlyByteBuf body) {
        PlayPayloadHandler<CustomPacketPayload> handler = (PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(id);
        if (handler == null) return;
        CustomPacketPayload payload = PayloadTypeRegistry.clientboundPlay().codec(id).decode(body);
        handler.receive(payload, () -> client);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    @FunctionalInterface
    public interface Context {
        Minecraft client();
    }
}
