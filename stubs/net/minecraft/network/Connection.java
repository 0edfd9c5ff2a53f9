// Stand-in for Minecraft's Connection (stubs/: not the game's code): one end of an in-memory link; frames wait
// in the peer's queue until the game pumps them, as packets wait for the other thread in the game.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.function.Consumer;

public final class Connection {
    private final Queue<byte[]> inbox = new ArrayDeque<>();
    private Connection peer;
    private Consumer<RegistryFriendlyByteBuf> handler;
    private boolean connected = true;

    public static Connection[] pair() {
        Connection a = new Connection(), b = new Connection();
        a.peer = b;
        b.peer = a;
        return new Connection[] {a, b};
    }

    public void setHandler(Consumer<RegistryFriendlyByteBuf> handler) { this.handler = handler; }

    public boolean isConnected() { return connected; }

    public void send(FriendlyByteBuf frame) {
        if (connected) peer.inbox.add(frame.toByteArray());
    }

    /** Handles the frames that arrived; true when there were any. */
    public boolean pump(net.minecraft.core.RegistryAccess registries) {
        boolean any = false;
        for (byte[] frame; connected && (frame = inbox.poll()) != null; any = true) {
            handler.accept(new RegistryFriendlyByteBuf(frame, registries));
        }
        return any;
    }

    public void disconnect() {
        connected = false;
        peer.connected = false;
        inbox.clear();
    }
}
