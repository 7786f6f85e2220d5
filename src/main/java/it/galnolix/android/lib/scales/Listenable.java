/*
 * Exposes the registration side of an event, letting callers add, remove or clear listeners
 * without raising them.
 */
package it.galnolix.android.lib.scales;

public interface Listenable<T> {
    void add(T t);
    void remove(T t);
    void clear();
}
