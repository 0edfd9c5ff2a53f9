// Stand-in for Minecraft's Gui (stubs/: not the game's code): the open screen, the chat and the overlay line.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import standin.Game;

public class Gui {
    public final Hud hud = new Hud();
    private final Minecraft minecraft;
    private Screen screen;

    public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

    public Screen screen() { return screen; }

    public void setScreen(Screen next) {
        Screen old = screen;
        if (old != null) {
            Game.bridge.screenRemoved(old);
            old.removed();
        }
        // A null screen stays null here; the game opens the title screen instead when no world is
        // loaded.
        screen = next;
        if (next != null) {
            next.init(minecraft, minecraft.getWidth(), minecraft.getHeight());
            Game.bridge.screenInit(next);
        }
    }

    public void setOverlayMessage(Component message) { Game.print("[overlay] " + Game.describe(message)); }

    public static final class Hud {
        private final ChatComponent chat = new ChatComponent();

        public ChatComponent getChat() { return chat; }
    }
}
