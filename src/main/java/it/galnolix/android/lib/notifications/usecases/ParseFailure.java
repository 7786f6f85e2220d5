/*
 * Unchecked exception that parsers throw when command data is missing or malformed.
 */
package it.galnolix.android.lib.notifications.usecases;

public class ParseFailure extends RuntimeException {
    public ParseFailure(String text) {
        super(text);
    }
}
