// Stand-in for Forge's ScreenEvent (stubs/: not the loader's code).
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraftforge.eventbus.api.bus.CancellableEventBus;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class ScreenEvent {
    public static final class Init {
        public record Post(Screen getScreen) {
            public static final EventBus<Post> BUS = EventBus.create(Post.class);
        }
    }

    public static final class KeyPressed {
        public record Pre(Screen getScreen, KeyEvent getInfo) {
            public static final CancellableEventBus<Pre> BUS = CancellableEventBus.create(Pre.class);
        }
    }

    public static final class KeyReleased {
        /** Not cancellable here: the game hands every release to the screen. */
        public record Pre(Screen getScreen, KeyEvent getInfo) {
            public static final EventBus<Pre> BUS = EventBus.create(Pre.class);
        }
    }

    /**
     * Only the screen is carried; the game's event also gives the mouse position and button.
     */
    public static final class MouseButtonPressed {
        public record Pre(Screen getScreen) {
            public static final CancellableEventBus<Pre> BUS = CancellableEventBus.create(Pre.class);
        }
    }

    public record Closing(Screen getScreen) {
        public static final EventBus<Closing> BUS = EventBus.create(Closing.class);
    }
}
