// Stand-in for Forge's PayloadFlow (stubs/: not the loader's code): payload types with their codec and
// handler, per direction, collected into a Channel.
package net.minecraftforge.network.payload;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.network.Channel;

public final class PayloadFlow {
    private final Identifier name;
    private final Map<Identifier, Channel.Entry<?>> clientbound = new HashMap<>(), serverbound = new HashMap<>();
    private Map<Identifier, Channel.Entry<?>> current;

    PayloadFlow(Identifier name) { this.name = name; }

    public PayloadFlow clientbound() {
        current = clientbound;
        return this;
    }

    public PayloadFlow serverbound() {
        current = serverbound;
        return this;
    }

    public <P extends CustomPacketPayload> PayloadFlow addMain(CustomPacketPayload.Type<P> type,
            StreamCodec<RegistryFriendlyByteBuf, P> codec, BiConsumer<P, CustomPayloadEvent.Context> handler) {
        if (current == null) throw new IllegalStateException("Choose clientbound() or serverbound() first");
        if (current.putIfAbsent(type.id(), new Channel.Entry<>(codec, handler)) != null) throw new IllegalArgumentException("Duplicate payload " + type.id());
        return this;
    }

    public Channel<CustomPacketPayload> build() { return Channel.register(name, clientbound, serverbound); }
}
