// Stand-in for Fabric API's ScreenExtensions (stubs/: not the loader's code): a screen's own events, made anew
// each time the screen is initialised, as Fabric's Screen mixin does.
package net.fabricmc.fabric.impl.client.screen;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenExtensions {
    private static final Map<Screen, ScreenExtensions> SCREENS = new WeakHashMap<>();
    public final Event<ScreenEvents.Remove> remove = new Event<>(listeners -> screen -> listeners.forEach(l -> l.onRemove(screen)));
    public final Event<ScreenKeyboardEvents.AllowKeyPress> allowKeyPress = new Event<>(listeners -> (screen, event) ->
            listeners.stream().allMatch(l -> l.allowKeyPress(screen, event)));
    public final Event<ScreenKeyboardEvents.AfterKeyRelease> afterKeyRelease = new Event<>(listeners -> (screen, event) ->
            listeners.forEach(l -> l.afterKeyRelease(screen, event)));
    public final Event<ScreenMouseEvents.AllowMouseClick> allowMouseClick = new Event<>(listeners -> (screen, event) ->
            listeners.stream().allMatch(l -> l.allowMouseClick(screen, event)));

    private ScreenExtensions() {}

    public static synchronized ScreenExtensions of(Screen screen) {
        return SCREENS.computeIfAbsent(screen, s -> new ScreenExtensions());
    }

    /** Drops the listeners of the screen's previous initialisation. */
    public static synchronized void reset(Screen screen) {
        SCREENS.put(screen, new ScreenExtensions());
    }
}
