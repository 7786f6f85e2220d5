/*
 * Unchecked exception thrown when a blocking selector call runs on the main thread.
 */
package it.galnolix.android.lib.stepselector;

public class SyncOperationFromMainThread extends RuntimeException {
    public SyncOperationFromMainThread(String message) {
        super(message);
    }
}
