// Stand-in for Forge's ScreenEvent (stubs/: not the loader's code).
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraftforge.eventbus.api.bus.CancellableEventBus;
import net.minecraftforge.eventbus.api.bus.EventBus;

public abstract class ScreenEvent {
    private final Screen screen;

    protected ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    public static final class Init {
        private Init() {}

        public static final class Post extends ScreenEvent {
            public static final EventBus<Post> BUS = EventBus.create(Post.class);

            public Post(Screen screen) { super(screen); }
        }
    }

    public abstract static class KeyInput extends ScreenEvent {
        private final KeyEvent info;

        protected KeyInput(Screen screen, KeyEvent info) {
            super(screen);
            this.info = info;
        }

        public KeyEvent getInfo() { return info; }
    }

    public static final class KeyPressed {
        private KeyPressed() {}

        public static final class Pre extends KeyInput {
            public static final CancellableEventBus<Pre> BUS = CancellableEventBus.create(Pre.class);

            public Pre(Screen screen, KeyEvent info) { super(screen, info); }
        }
    }

    public static final class KeyReleased {
        private KeyReleased() {}

        /** Not cancellable here: the game hands every release to the screen. */
        public static final class Pre extends KeyInput {
            public static final EventBus<Pre> BUS = EventBus.create(Pre.class);

            public Pre(Screen screen, KeyEvent info) { super(screen, info); }
        }
    }

    public static final class MouseButtonPressed {
        private MouseButtonPressed() {}

        public static final class Pre extends ScreenEvent {
            public static final CancellableEventBus<Pre> BUS = CancellableEventBus.create(Pre.class);

            public Pre(Screen screen) { super(screen); }
        }
    }

    public static final class Closing extends ScreenEvent {
        public static final EventBus<Closing> BUS = EventBus.create(Closing.class);

        public Closing(Screen screen) { super(screen); }
    }
}
