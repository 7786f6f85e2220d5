/*
 * Contract for code run for one named command; it returns a result string.
 */
package it.galnolix.android.lib.notifications.usecases;

public interface CommandHandler<TParams extends ParsedParams> {
    String execute(NotificationParams<TParams> params);
}
