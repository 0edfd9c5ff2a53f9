package de.rensaza;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/**
 * Server side of TradeViewClientNetwork: each loader sets the transport that reaches its clients.
 */
public final class TradeViewNetwork {
    private static Transport transport;

    private TradeViewNetwork() {}

    public static void initialize(Transport value) {
        transport = value;
    }

    /**
     * False until a transport has been set.
     */
    public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        return transport != null && transport.canSend(player, type);
    }

    /**
     * Payloads the player's client cannot receive are dropped without notice.
     */
    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        if (canSend(player, payload.type())) transport.send(player, payload);
    }

    public interface Transport {
        boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type);
        void send(ServerPlayer player, CustomPacketPayload payload);
    }
}
