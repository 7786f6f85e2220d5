/*
 * Supplies both sync URLs from the string resources url_sync and url_sync_file, reading them
 * through the application context on every call.
 */
package it.galnolix.android.lib.base;

import android.content.Context;

public class FromResourcesUrls implements BaseUrls {

    private final Context context;

    public FromResourcesUrls(Context context) {
        // Keeps the application context rather than the passed one, so a shorter-lived context
        // such as an activity is not retained.
        this.context = context.getApplicationContext();
    }

    @Override
    public String getSync() {
        return context.getString(R.string.url_sync);
    }

    @Override
    public String getSyncFile() {
        return context.getString(R.string.url_sync_file);
    }

}
