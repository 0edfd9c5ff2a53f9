// Stand-in for Forge's CustomPayloadEvent (stubs/: not the loader's code): only the Context a channel's handler gets.
package net.minecraftforge.event.network;

import net.minecraft.server.level.ServerPlayer;

public final class CustomPayloadEvent {
    /** getSender: the player who sent it, on the server; null on the client. */
    public record Context(ServerPlayer getSender) {}
}
