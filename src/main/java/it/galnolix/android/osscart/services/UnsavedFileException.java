/*
 * Checked exception that carries the key of a file that could not be saved. getMessage builds its
 * text from that key alone and does not include the cause's message.
 */
package it.galnolix.android.osscart.services;

public class UnsavedFileException extends Exception {

    private static final long serialVersionUID = -8056984516721210645L;

    private final String mKey;

    public UnsavedFileException(String key, Throwable cause) {
        super(cause);
        this.mKey = key;
    }

    public UnsavedFileException(String key) {
        this(key, null);
    }

    @Override
    public String getMessage() {
        return "Unable to save file with key " + mKey;
    }
}
