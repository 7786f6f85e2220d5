package it.galnolix.android.lib.scales.entries;

/**
 * A mutable holder, so several entries (a radio group and its buttons) share one value.
 */
public class Store<T> {
    private T value;

    public Store(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
