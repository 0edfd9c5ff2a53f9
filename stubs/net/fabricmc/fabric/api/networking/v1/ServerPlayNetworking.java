// Stand-in for Fabric API's ServerPlayNetworking (stubs/: not the loader's code).
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import standin.Payloads;

public final class ServerPlayNetworking {
    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return Payloads.SERVERBOUND.handler(type, (payload, player) -> handler.receive(payload, new Context(player.level().getServer(), player)));
    }

    public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) { return player.connection.hasChannel(type); }

    public static void send(ServerPlayer player, CustomPacketPayload payload) { Payloads.sendToClient(player, payload); }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    /**
     * Fabric's Context is an interface that also gives a response sender; this record gives only
     * server and player.
     */
    public record Context(MinecraftServer server, ServerPlayer player) {}
}
