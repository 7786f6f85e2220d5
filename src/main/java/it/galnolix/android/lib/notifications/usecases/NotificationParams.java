/*
 * Pairs the command name with its parsed, typed parameters.
 */
package it.galnolix.android.lib.notifications.usecases;

public class NotificationParams<TParams extends ParsedParams> {
    public String commandName;
    public TParams commandParams;
}
