// Stand-in for Fabric API's ServerPlayNetworking (stubs/: not the loader's code): server receivers by payload
// id; sends encode with the clientbound codec and go out through the player's connection.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

    private ServerPlayNetworking() {}

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        PayloadTypeRegistry.serverboundPlay().codec(type.id());
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        return player.connection.hasChannel(type);
    }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        RegistryFriendlyByteBuf body = new RegistryFriendlyByteBuf(player.level().getServer().registryAccess());
        PayloadTypeRegistry.clientboundPlay().encode(body, payload);
        player.connection.sendPayload(payload.type().id(), body);
    }

    // Fabric's networking internals: what the client may send here, and delivery of what it sent.
    public static boolean hasReceiver(Identifier id) { return RECEIVERS.containsKey(id); }

    @SuppressWarnings("unchecked")
    public static void receive(ServerPlayer player, Identifier id, RegistryFriendlyByteBuf body) {
        PlayPayloadHandler<CustomPacketPayload> handler = (PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(id);
        if (handler == null) return;
        CustomPacketPayload payload = PayloadTypeRegistry.serverboundPlay().codec(id).decode(body);
        MinecraftServer server = player.level().getServer();
        handler.receive(payload, new Context() {
            @Override public MinecraftServer server() { return server; }
            @Override public ServerPlayer player() { return player; }
        });
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public interface Context {
        MinecraftServer server();

        ServerPlayer player();
    }
}
