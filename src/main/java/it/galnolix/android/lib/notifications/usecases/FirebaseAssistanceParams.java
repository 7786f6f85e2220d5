/*
 * Parsed data of the Firebase assistance command: the message text plus a flag.
 */
package it.galnolix.android.lib.notifications.usecases;

public class FirebaseAssistanceParams extends ParsedParams  {
    public String message;
    public boolean isUserInitiated;
}
