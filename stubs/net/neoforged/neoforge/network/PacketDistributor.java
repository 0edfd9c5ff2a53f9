// Stand-in for NeoForge's PacketDistributor (stubs/: not the loader's code).
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

import standin.Payloads;

public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) { Payloads.sendToClient(player, payload); }
}
