// Stand-in for Fabric API's PayloadTypeRegistry (stubs/: not the loader's code): the codec of each payload type, per direction.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import standin.Payloads;

public record PayloadTypeRegistry(Payloads<?> payloads) {
    public static PayloadTypeRegistry clientboundPlay() { return new PayloadTypeRegistry(Payloads.CLIENTBOUND); }

    public static PayloadTypeRegistry serverboundPlay() { return new PayloadTypeRegistry(Payloads.SERVERBOUND); }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        payloads.codec(type, codec);
    }
}
