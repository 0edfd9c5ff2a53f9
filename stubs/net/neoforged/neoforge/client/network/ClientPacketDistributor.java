// Stand-in for NeoForge's ClientPacketDistributor (stubs/: not the loader's code).
package net.neoforged.neoforge.client.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import standin.Payloads;

public final class ClientPacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) { Payloads.sendToServer(payload); }
}
