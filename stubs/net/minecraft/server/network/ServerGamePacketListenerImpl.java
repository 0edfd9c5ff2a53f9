// Stand-in for Minecraft's ServerGamePacketListenerImpl (stubs/: not the game's code): the server's end of a
// player's connection; handles what the client sends.
package net.minecraft.server.network;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.MerchantMenu;

import standin.Game;

public class ServerGamePacketListenerImpl {
    public static final int CLICK = 0, SELECT_TRADE = 1, CLOSE = 2, CUSTOM = 3;
    public final ServerPlayer player;
    private final Connection connection;

    public ServerGamePacketListenerImpl(Connection connection, ServerPlayer player) {
        this.connection = connection;
        this.player = player;
        player.connection = this;
        connection.setHandler(this::handle);
    }

    public Connection getConnection() { return connection; }

    /** Whether the client registered this payload type. */
    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return connection.isConnected() && Game.bridge.clientAccepts(type.id());
    }

    public RegistryFriendlyByteBuf frame(int packet) {
        RegistryFriendlyByteBuf frame = new RegistryFriendlyByteBuf(RegistryAccess.BUILTIN);
        frame.writeVarInt(packet);
        return frame;
    }

    public void send(RegistryFriendlyByteBuf frame) { connection.send(frame); }

    /** Sends a custom payload that a loader encoded into body. */
    public void sendPayload(Identifier id, RegistryFriendlyByteBuf body) {
        RegistryFriendlyByteBuf frame = frame(net.minecraft.client.multiplayer.ClientPacketListener.CUSTOM);
        frame.writeIdentifier(id);
        frame.writeByteArray(body.toByteArray());
        send(frame);
    }

    private void handle(RegistryFriendlyByteBuf frame) {
        switch (frame.readVarInt()) {
            case CLICK -> {
                int containerId = frame.readVarInt(), slot = frame.readVarInt(), button = frame.readVarInt();
                ContainerInput input = ContainerInput.values()[frame.readVarInt()];
                // Clicks carry no state id here, so there is no resync on stale state as in the
                // game.
                if (player.containerMenu.containerId == containerId && player.containerMenu.stillValid(player)) {
                    // The slot is passed on unchecked here, while the game first drops clicks with
                    // an invalid slot index.
                    player.containerMenu.clicked(slot, button, input, player);
                    player.containerMenu.broadcastChanges();
                }
            }
            case SELECT_TRADE -> {
                int index = frame.readVarInt();
                if (player.containerMenu instanceof MerchantMenu menu && menu.stillValid(player)) {
                    menu.setSelectionHint(index);
                    menu.tryMoveItems(index);
                    menu.broadcastChanges();
                }
            }
            case CLOSE -> {
                if (player.containerMenu.containerId == frame.readVarInt()) player.doCloseContainer();
            }
            case CUSTOM -> {
                Identifier id = frame.readIdentifier();
                Game.bridge.serverPayload(player, id, new RegistryFriendlyByteBuf(frame.readByteArray(), frame.registryAccess()));
            }
            default -> throw new IllegalStateException("Unknown serverbound packet");
        }
    }
}
