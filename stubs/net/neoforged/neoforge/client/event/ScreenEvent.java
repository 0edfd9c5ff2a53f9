// Stand-in for NeoForge's ScreenEvent (stubs/: not the loader's code).
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    public abstract static class KeyInput extends ScreenEvent {
        private final KeyEvent keyEvent;

        protected KeyInput(Screen screen, KeyEvent keyEvent) {
            super(screen);
            this.keyEvent = keyEvent;
        }

        public KeyEvent getKeyEvent() { return keyEvent; }
    }

    public static final class Init {
        /**
         * Unlike NeoForge's, offers no way to add or remove the screen's widgets.
         */
        public static class Post extends ScreenEvent {
            public Post(Screen screen) { super(screen); }
        }
    }

    public static final class KeyPressed {
        public static class Pre extends KeyInput implements ICancellableEvent {
            public Pre(Screen screen, KeyEvent keyEvent) { super(screen, keyEvent); }
        }
    }

    public static final class KeyReleased {
        /** Not cancellable here: the game hands every release to the screen. */
        public static class Pre extends KeyInput {
            public Pre(Screen screen, KeyEvent keyEvent) { super(screen, keyEvent); }
        }
    }

    public static final class MouseButtonPressed {
        /**
         * Unlike NeoForge's, carries no mouse position or button, only the screen.
         */
        public static class Pre extends ScreenEvent implements ICancellableEvent {
            public Pre(Screen screen) { super(screen); }
        }
    }

    public static class Closing extends ScreenEvent {
        public Closing(Screen screen) { super(screen); }
    }
}
