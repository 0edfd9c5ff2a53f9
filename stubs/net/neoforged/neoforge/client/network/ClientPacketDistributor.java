// Stand-in for NeoForge's ClientPacketDistributor (stubs/: not the loader's code).
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class ClientPacketDistributor {
    private ClientPacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection == null) throw new IllegalStateException("Cannot send payloads to the server while not connected");
        NetworkRegistry.send(false, payload, connection.registryAccess(), connection::sendPayload);
        for (CustomPacketPayload more : payloads) sendToServer(more);
    }
}
