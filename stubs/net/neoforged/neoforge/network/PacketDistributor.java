// Stand-in for NeoForge's PacketDistributor (stubs/: not the loader's code).
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        NetworkRegistry.send(true, payload, player.level().getServer().registryAccess(), player.connection::sendPayload);
        for (CustomPacketPayload more : payloads) sendToPlayer(player, more);
    }
}
