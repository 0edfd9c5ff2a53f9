// Stand-in for Fabric API's ScreenKeyboardEvents (stubs/: not the loader's code).
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.impl.client.screen.ScreenExtensions;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;

public final class ScreenKeyboardEvents {
    private ScreenKeyboardEvents() {}

    public static Event<AllowKeyPress> allowKeyPress(Screen screen) { return ScreenExtensions.of(screen).allowKeyPress; }

    public static Event<AfterKeyRelease> afterKeyRelease(Screen screen) { return ScreenExtensions.of(screen).afterKeyRelease; }

    @FunctionalInterface
    public interface AllowKeyPress {
        boolean allowKeyPress(Screen screen, KeyEvent context);
    }

    @FunctionalInterface
    public interface AfterKeyRelease {
        void afterKeyRelease(Screen screen, KeyEvent context);
    }
}
