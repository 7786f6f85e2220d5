/*
 * LocaleProvider that returns the JVM's default locale on each call.
 */
package it.galnolix.android.lib.services;

import java.util.Locale;

public class DefaultLocaleProvider implements LocaleProvider {

    @Override
    public Locale getLocale() {
        return Locale.getDefault();
    }
}
