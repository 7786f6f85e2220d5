package it.galnolix.android.lib.auth.qr;

/**
 * Checked exception that wraps any failure during QR message encryption.
 */
public class QREncryptionException extends Exception {
    public QREncryptionException(final String message, final Throwable throwable) {
        super(message, throwable);
    }
}
