/*
 * Copies fields from a source onto an existing target; deserialize uses it to fill local entities
 * from server items.
 */
package it.galnolix.android.osscart.data;

public interface SyncMapper<TFrom, TTo> {
    void map(TFrom source, TTo target);
}
