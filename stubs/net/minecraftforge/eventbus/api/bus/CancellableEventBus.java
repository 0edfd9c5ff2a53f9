// Stand-in for Forge's CancellableEventBus (stubs/: not the loader's code): a listener returning true cancels.
package net.minecraftforge.eventbus.api.bus;

import java.util.function.Predicate;

public final class CancellableEventBus<T> extends EventBus<T> {
    public static <T> CancellableEventBus<T> create(Class<T> eventType) { return new CancellableEventBus<>(); }

    public void addListener(Predicate<T> listener) { listeners.add(listener); }
}
