// Stand-in for Fabric API's ScreenMouseEvents (stubs/: not the loader's code).
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;

public final class ScreenMouseEvents {
    public static Event<AllowMouseClick> allowMouseClick(Screen screen) { return ScreenEvents.ScreenExtensions.of(screen).allowMouseClick; }

    public interface AllowMouseClick {
        boolean allowMouseClick(Screen screen, MouseButtonEvent context);
    }
}
