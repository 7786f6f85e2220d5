/*
 * Checked exception that wraps a failure while producing a key.
 */
package it.galnolix.android.lib.auth.qr;

public class KeyGenerationException extends Exception {
    public KeyGenerationException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
