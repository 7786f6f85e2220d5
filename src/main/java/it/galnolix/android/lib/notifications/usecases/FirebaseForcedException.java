/*
 * Unchecked exception thrown on purpose by the default force-exception command.
 */
package it.galnolix.android.lib.notifications.usecases;

public class FirebaseForcedException extends RuntimeException {
    public FirebaseForcedException(String message) {
        super(message);
    }
}
