// Stand-in for Minecraft's LocalPlayer (stubs/: not the game's code): the client's player.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, String name) {
        super(level, name);
        this.minecraft = minecraft;
    }

    @Override public void sendSystemMessage(Component message) { minecraft.gui.hud.getChat().addMessage(message); }

    @Override public void sendOverlayMessage(Component message) { minecraft.gui.setOverlayMessage(message); }

    /** Tells the server the container closed, then closes it here. */
    public void closeContainer() {
        RegistryFriendlyByteBuf frame = minecraft.getConnection().frame(ServerGamePacketListenerImpl.CLOSE);
        frame.writeVarInt(containerMenu.containerId);
        minecraft.getConnection().send(frame);
        clientSideCloseContainer();
    }

    public void clientSideCloseContainer() {
        containerMenu = inventoryMenu;
        minecraft.setScreen(null);
    }
}
