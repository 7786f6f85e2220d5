/*
 * Empty parameter type for commands that take no data.
 */
package it.galnolix.android.lib.notifications.usecases;

public class NoParams extends ParsedParams {}
