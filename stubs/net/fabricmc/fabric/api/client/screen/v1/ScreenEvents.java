// Stand-in for Fabric API's ScreenEvents (stubs/: not the loader's code).
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.impl.client.screen.ScreenExtensions;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT = new Event<>(listeners -> (client, screen, scaledWidth, scaledHeight) ->
            listeners.forEach(l -> l.afterInit(client, screen, scaledWidth, scaledHeight)));

    private ScreenEvents() {}

    public static Event<Remove> remove(Screen screen) { return ScreenExtensions.of(screen).remove; }

    @FunctionalInterface
    public interface AfterInit {
        void afterInit(Minecraft client, Screen screen, int scaledWidth, int scaledHeight);
    }

    @FunctionalInterface
    public interface Remove {
        void onRemove(Screen screen);
    }
}
