// Stand-in host (stubs/: not a loader's code): the payload types the loaders register, per direction: codec and handler by id.
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/** P: what a handler gets, the sending player on the server, the client's own player on the client. */
public final class Payloads<P extends Player> {
    public static final Payloads<Player> CLIENTBOUND = new Payloads<>();
    public static final Payloads<ServerPlayer> SERVERBOUND = new Payloads<>();
    private final Map<Identifier, StreamCodec<? super RegistryFriendlyByteBuf, ? extends CustomPacketPayload>> codecs = new ConcurrentHashMap<>();
    private final Map<Identifier, BiConsumer<CustomPacketPayload, P>> handlers = new ConcurrentHashMap<>();

    public <T extends CustomPacketPayload> void codec(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        codecs.put(type.id(), codec);
    }

    /** False when this side already has a handler for the type. */
    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> boolean handler(CustomPacketPayload.Type<T> type, BiConsumer<T, P> handler) {
        return handlers.putIfAbsent(type.id(), (BiConsumer<CustomPacketPayload, P>) handler) == null;
    }

    /** What the peer's hasChannel asks. */
    boolean handles(Identifier id) { return handlers.containsKey(id); }

    public static void sendToClient(ServerPlayer player, CustomPacketPayload payload) {
        CLIENTBOUND.send(payload, player.level().getServer().registryAccess(), player.connection::sendPayload);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        SERVERBOUND.send(payload, connection.registryAccess(), connection::sendPayload);
    }

    /** Encodes the payload with its type's codec, unless the other side does not handle the type. */
    @SuppressWarnings("unchecked")
    private void send(CustomPacketPayload payload, RegistryAccess registries, BiConsumer<Identifier, RegistryFriendlyByteBuf> connection) {
        Identifier id = payload.type().id();
        if (!handles(id)) return;
        RegistryFriendlyByteBuf body = new RegistryFriendlyByteBuf(registries);
        ((StreamCodec<? super RegistryFriendlyByteBuf, CustomPacketPayload>) codecs.get(id)).encode(body, payload);
        connection.accept(id, body);
    }

    /** A payload that reached this side goes, decoded, to its handler. */
    void receive(Identifier id, RegistryFriendlyByteBuf body, P player) {
        BiConsumer<CustomPacketPayload, P> handler = handlers.get(id);
        if (handler != null) handler.accept(codecs.get(id).decode(body), player);
    }
}
