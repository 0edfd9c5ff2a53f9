// Stand-in for Forge's EventBus (stubs/: not the loader's code): one bus per event type, listeners called in
// registration order.
package net.minecraftforge.eventbus.api.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class EventBus<T> {
    /** Each listener answers whether it cancelled the event; only a cancellable bus has listeners that can. */
    final List<Predicate<T>> listeners = new CopyOnWriteArrayList<>();

    EventBus() {}

    public static <T> EventBus<T> create(Class<T> eventType) { return new EventBus<>(); }

    public void addListener(Consumer<T> listener) {
        listeners.add(event -> {
            listener.accept(event);
            return false;
        });
    }

    /** Posts the event; true when a listener cancelled it, and then no later listener sees it. */
    public boolean post(T event) {
        for (Predicate<T> listener : listeners) if (listener.test(event)) return true;
        return false;
    }
}
