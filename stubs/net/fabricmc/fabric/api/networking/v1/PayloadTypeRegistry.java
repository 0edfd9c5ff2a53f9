// Stand-in for Fabric API's PayloadTypeRegistry (stubs/: not the loader's code): the codec of each payload
// type, per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class PayloadTypeRegistry<B extends FriendlyByteBuf> {
    private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> CLIENTBOUND = new PayloadTypeRegistry<>("clientbound");
    private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> SERVERBOUND = new PayloadTypeRegistry<>("serverbound");
    private final String direction;
    private final Map<Identifier, StreamCodec<? super B, ? extends CustomPacketPayload>> codecs = new ConcurrentHashMap<>();

    private PayloadTypeRegistry(String direction) { this.direction = direction; }

    public static PayloadTypeRegistry<RegistryFriendlyByteBuf> clientboundPlay() { return CLIENTBOUND; }

    public static PayloadTypeRegistry<RegistryFriendlyByteBuf> serverboundPlay() { return SERVERBOUND; }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec) {
        if (codecs.putIfAbsent(type.id(), codec) != null) throw new IllegalArgumentException("Packet type " + type + " is already registered!");
    }

    // Fabric's networking internals: the codec a payload crosses with.
    public StreamCodec<? super B, ? extends CustomPacketPayload> codec(Identifier id) {
        StreamCodec<? super B, ? extends CustomPacketPayload> codec = codecs.get(id);
        if (codec == null) throw new IllegalArgumentException("Payload " + id + " is not registered for " + direction + " play");
        return codec;
    }

    @SuppressWarnings("unchecked")
    public void encode(B buf, CustomPacketPayload payload) {
        ((StreamCodec<? super B, CustomPacketPayload>) codec(payload.type().id())).encode(buf, payload);
    }
}
