// Stand-in for NeoForge's NetworkRegistry (stubs/: not the loader's code): each payload type's direction,
// codec and handlers; a payload crosses only to a side that has a handler for it.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    private static final Map<Identifier, Payload<?>> PAYLOADS = new ConcurrentHashMap<>();
    private static final Map<Identifier, IPayloadHandler<?>> CLIENT_HANDLERS = new ConcurrentHashMap<>();

    private NetworkRegistry() {}

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toClient) {
        if (PAYLOADS.putIfAbsent(type.id(), new Payload<>(toClient, codec, handler)) != null) throw new IllegalArgumentException("Payload " + type.id() + " is already registered");
    }

    /** A client handler for a payload registered to the client without one (RegisterClientPayloadHandlersEvent). */
    public static <T extends CustomPacketPayload> void registerClientHandler(CustomPacketPayload.Type<T> type, IPayloadHandler<T> handler) {
        Payload<?> payload = PAYLOADS.get(type.id());
        if (payload == null || !payload.toClient()) throw new IllegalArgumentException("Payload " + type.id() + " is not registered to the client");
        if (payload.handler() != null || CLIENT_HANDLERS.putIfAbsent(type.id(), handler) != null) throw new IllegalArgumentException("Payload " + type.id() + " already has a client handler");
    }

    private static IPayloadHandler<?> handler(boolean toClient, Identifier id) {
        Payload<?> payload = PAYLOADS.get(id);
        if (payload == null || payload.toClient() != toClient) return null;
        return payload.handler() != null ? payload.handler() : CLIENT_HANDLERS.get(id);
    }

    /** Whether the side the payload travels to handles it (the channels a connection negotiated). */
    public static boolean hasHandler(boolean toClient, Identifier id) { return handler(toClient, id) != null; }

    @SuppressWarnings("unchecked")
    public static void send(boolean toClient, CustomPacketPayload payload, RegistryAccess registries, BiConsumer<Identifier, RegistryFriendlyByteBuf> sender) {
        Identifier id = payload.type().id();
        Payload<CustomPacketPayload> entry = (Payload<CustomPacketPayload>) PAYLOADS.get(id);
        if (entry == null || entry.toClient() != toClient) throw new UnsupportedOperationException("Payload " + id + " may not be sent to the " + (toClient ? "client" : "server"));
        if (!hasHandler(toClient, id)) return;
        RegistryFriendlyByteBuf body = new RegistryFriendlyByteBuf(registries);
        entry.codec().encode(body, payload);
        sender.accept(id, body);
    }

    /** player: the sender on the server, the client's own player on the client. */
    @SuppressWarnings("unchecked")
    public static void receive(boolean toClient, Identifier id, RegistryFriendlyByteBuf body, Player player) {
        IPayloadHandler<CustomPacketPayload> handler = (IPayloadHandler<CustomPacketPayload>) handler(toClient, id);
        if (handler != null) handler.handle(PAYLOADS.get(id).codec().decode(body), () -> player);
    }

    private record Payload<T extends CustomPacketPayload>(boolean toClient, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {}
}
