/*
 * Keeps listeners in a list and raises them in registration order; a listener added twice is
 * invoked twice.
 */
package it.galnolix.android.lib.scales;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class ListenerHandler<T> implements Listenable<T> {
    private final List<T> listeners = new ArrayList<>();

    @Override
    public void add(T t) {
        listeners.add(t);
    }

    @Override
    public void remove(T t) {
        // Removes only the first occurrence of a duplicated listener.
        listeners.remove(t);
    }

    @Override
    public void clear() {
        listeners.clear();
    }

    public int size() {
        return listeners.size();
    }

    public void raiseAll(Consumer<T> raiseAction) {
        // Iterates over a copy, so a listener can add or remove listeners while being raised.
        for(T toInvoke: new ArrayList<>(listeners)) {
            raiseAction.accept(toInvoke);
        }
    }
}
