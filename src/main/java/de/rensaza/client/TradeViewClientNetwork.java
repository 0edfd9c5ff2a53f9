/*
 * Holds the transport the client sends custom payloads through; until initialize sets one, canSend
 * is false and send does nothing.
 */
package de.rensaza.client;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class TradeViewClientNetwork {
    private static Transport transport;

    private TradeViewClientNetwork() {}

    public static void initialize(Transport value) {
        transport = value;
    }

    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        return transport != null && transport.canSend(type);
    }

    public static void send(CustomPacketPayload payload) {
        // Payloads the transport cannot carry are dropped silently.
        if (canSend(payload.type())) transport.send(payload);
    }

    public interface Transport {
        boolean canSend(CustomPacketPayload.Type<?> type);
        void send(CustomPacketPayload payload);
    }
}
