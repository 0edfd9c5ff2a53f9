// Stand-in for NeoForge's RegisterClientPayloadHandlersEvent (stubs/: not the loader's code).
package net.neoforged.neoforge.client.network.event;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

import standin.Payloads;

public class RegisterClientPayloadHandlersEvent extends Event implements IModBusEvent {
    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, IPayloadHandler<T> handler) {
        // Contexts give only player(); NeoForge's also reply and enqueue work.
        Payloads.CLIENTBOUND.handler(type, (payload, player) -> handler.handle(payload, () -> player));
    }
}
