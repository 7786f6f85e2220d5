/*
 * Supplies the locale to use; DefaultLocaleProvider returns the JVM default.
 */
package it.galnolix.android.lib.services;

import java.util.Locale;

public interface LocaleProvider {

    Locale getLocale();

}
