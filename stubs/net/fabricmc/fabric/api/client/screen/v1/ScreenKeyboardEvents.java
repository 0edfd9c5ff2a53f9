// Stand-in for Fabric API's ScreenKeyboardEvents (stubs/: not the loader's code).
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;

public final class ScreenKeyboardEvents {
    public static Event<AllowKeyPress> allowKeyPress(Screen screen) { return ScreenEvents.ScreenExtensions.of(screen).allowKeyPress; }

    public static Event<AfterKeyRelease> afterKeyRelease(Screen screen) { return ScreenEvents.ScreenExtensions.of(screen).afterKeyRelease; }

    public interface AllowKeyPress {
        boolean allowKeyPress(Screen screen, KeyEvent context);
    }

    public interface AfterKeyRelease {
        void afterKeyRelease(Screen screen, KeyEvent context);
    }
}
