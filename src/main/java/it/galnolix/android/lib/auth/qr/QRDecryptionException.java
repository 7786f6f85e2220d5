/*
 * Checked exception that wraps any failure during QR message decryption.
 */
package it.galnolix.android.lib.auth.qr;

public class QRDecryptionException extends Exception {
    public QRDecryptionException(final String message, final Throwable throwable) {
        super(message, throwable);
    }
}
