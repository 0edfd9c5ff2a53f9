// Stand-in for Minecraft's CommandSourceStack (stubs/: not the game's code): a client command's source, whose
// feedback goes to the chat.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        Minecraft.getInstance().gui.hud.getChat().addMessage(message.get());
    }
}
