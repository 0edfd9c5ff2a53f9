// Stand-in for Fabric API's ScreenEvents (stubs/: not the loader's code), with its ScreenExtensions: each screen's own events.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/**
 * Only AFTER_INIT and the per-screen remove event are offered here, while Fabric also has
 * BEFORE_INIT and per-screen render and tick events.
 */
public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT = new Event<>(listeners -> (client, screen, scaledWidth, scaledHeight) ->
            listeners.forEach(l -> l.afterInit(client, screen, scaledWidth, scaledHeight)));

    public static Event<Remove> remove(Screen screen) { return ScreenExtensions.of(screen).remove; }

    public interface AfterInit {
        void afterInit(Minecraft client, Screen screen, int scaledWidth, int scaledHeight);
    }

    public interface Remove {
        void onRemove(Screen screen);
    }

    public static final class ScreenExtensions {
        private static final Map<Screen, ScreenExtensions> SCREENS = new WeakHashMap<>();
        final Event<Remove> remove = new Event<>(listeners -> screen -> listeners.forEach(l -> l.onRemove(screen)));
        final Event<ScreenKeyboardEvents.AllowKeyPress> allowKeyPress = new Event<>(listeners -> (screen, event) ->
                listeners.stream().allMatch(l -> l.allowKeyPress(screen, event)));
        final Event<ScreenKeyboardEvents.AfterKeyRelease> afterKeyRelease = new Event<>(listeners -> (screen, event) ->
                listeners.forEach(l -> l.afterKeyRelease(screen, event)));
        final Event<ScreenMouseEvents.AllowMouseClick> allowMouseClick = new Event<>(listeners -> (screen, event) ->
                listeners.stream().allMatch(l -> l.allowMouseClick(screen, event)));

        static ScreenExtensions of(Screen screen) { return SCREENS.computeIfAbsent(screen, s -> new ScreenExtensions()); }

        /** Drops the listeners of the screen's previous init, as Fabric's Screen mixin does. */
        public static void reset(Screen screen) { SCREENS.put(screen, new ScreenExtensions()); }
    }
}
