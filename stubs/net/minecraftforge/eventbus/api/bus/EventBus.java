// Stand-in for Forge's EventBus (stubs/: not the loader's code): one bus per event type, listeners in registration order.
package net.minecraftforge.eventbus.api.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class EventBus<T> {
    /** Each listener answers whether it cancelled the event. */
    final List<Predicate<T>> listeners = new CopyOnWriteArrayList<>();

    public static <T> EventBus<T> create(Class<T> eventType) { return new EventBus<>(); }

    public void addListener(Consumer<T> listener) {
        listeners.add(event -> {
            listener.accept(event);
            return false;
        });
    }

    /** True when a listener cancelled the event; no later listener sees it then. */
    public boolean post(T event) { return listeners.stream().anyMatch(listener -> listener.test(event)); }
}
