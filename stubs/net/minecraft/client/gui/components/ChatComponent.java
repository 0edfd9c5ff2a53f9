// Stand-in for Minecraft's ChatComponent (stubs/: not the game's code): chat lines are printed.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

import standin.Game;

public class ChatComponent {
    public final List<Component> messages = new ArrayList<>();

    public void addMessage(Component message) {
        messages.add(message);
        Game.print("[chat] " + Game.describe(message));
    }

    public void addClientSystemMessage(Component message) { addMessage(message); }
}
