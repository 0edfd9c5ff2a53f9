// Stand-in for Fabric API's FabricClientCommandSource (stubs/: not the loader's code): feedback goes to the chat.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public record FabricClientCommandSource(Minecraft getClient) {
    public void sendFeedback(Component message) { getClient.gui.hud.getChat().addMessage(message); }
}
