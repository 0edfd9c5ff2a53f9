// Stand-in for Forge's CustomPayloadEvent (stubs/: not the loader's code): only its Context, which a channel's
// payload handler receives.
package net.minecraftforge.event.network;

import net.minecraft.server.level.ServerPlayer;

public final class CustomPayloadEvent {
    private CustomPayloadEvent() {}

    public static final class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) { this.sender = sender; }

        /** The player who sent it, on the server; null on the client. */
        public ServerPlayer getSender() { return sender; }
    }
}
