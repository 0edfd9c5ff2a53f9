// Stand-in for Minecraft's MultiPlayerGameMode (stubs/: not the game's code): a click is applied here at once
// and sent to the server, which answers with its own contents.
package net.minecraft.client.multiplayer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerInput;

public class MultiPlayerGameMode {
    private final ClientPacketListener connection;

    public MultiPlayerGameMode(ClientPacketListener connection) { this.connection = connection; }

    public void handleContainerInput(int containerId, int slot, int button, ContainerInput input, Player player) {
        if (containerId != player.containerMenu.containerId) return;
        player.containerMenu.clicked(slot, button, input, player);
        RegistryFriendlyByteBuf frame = connection.frame(ServerGamePacketListenerImpl.CLICK);
        frame.writeVarInt(containerId);
        frame.writeVarInt(slot);
        frame.writeVarInt(button);
        frame.writeVarInt(input.ordinal());
        connection.send(frame);
    }
}
