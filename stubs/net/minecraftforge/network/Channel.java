// Stand-in for Forge's Channel (stubs/: not the loader's code).
package net.minecraftforge.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class Channel<T extends CustomPacketPayload> {
    /** One JVM holds both ends, so the peer has the channel while connected. */
    public boolean isRemotePresent(Connection connection) { return connection.isConnected(); }

    public void send(T payload, PacketDistributor.PacketTarget target) { target.sender().accept(payload); }
}
