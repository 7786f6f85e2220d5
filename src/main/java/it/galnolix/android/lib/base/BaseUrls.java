/*
 * Declares the two URL getters, sync and file sync, that BaseContext holds.
 */
package it.galnolix.android.lib.base;

public interface BaseUrls {
    String getSync();
    String getSyncFile();
}
