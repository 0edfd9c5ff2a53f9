// Stand-in for Fabric API's ClientPlayNetworking (stubs/: not the loader's code).
package net.fabricmc.fabric.api.client.networking.v1;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import standin.Payloads;

public final class ClientPlayNetworking {
    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return Payloads.CLIENTBOUND.handler(type, (payload, player) -> handler.receive(payload, () -> Minecraft.getInstance()));
    }

    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        return connection != null && connection.hasChannel(type);
    }

    public static void send(CustomPacketPayload payload) { Payloads.sendToServer(payload); }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    /**
     * Fabric's Context also gives the player and a response sender; this stub's gives only the
     * client.
     */
    public interface Context {
        Minecraft client();
    }
}
