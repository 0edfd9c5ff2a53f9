// Stand-in for Forge's ChannelBuilder (stubs/: not the loader's code).
package net.minecraftforge.network;

import net.minecraft.resources.Identifier;
import net.minecraftforge.network.payload.PayloadProtocol;

public final class ChannelBuilder {
    private final Identifier name;

    private ChannelBuilder(Identifier name) { this.name = name; }

    public static ChannelBuilder named(Identifier name) { return new ChannelBuilder(name); }

    /** Both ends of a connection run in this JVM with this same channel, so their versions always agree. */
    public ChannelBuilder networkProtocolVersion(int version) { return this; }

    /** Peers without the channel may connect; senders ask Channel.isRemotePresent. */
    public ChannelBuilder optional() { return this; }

    public PayloadProtocol payloadChannel() { return new PayloadProtocol(name); }
}
