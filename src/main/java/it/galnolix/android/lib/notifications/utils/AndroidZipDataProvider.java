/*
 * Puts the zip output directory in a "zip" folder under the app's external cache directory.
 * Subclasses still have to supply the files to pack.
 */
package it.galnolix.android.lib.notifications.utils;

import android.content.Context;

import java.io.File;

public abstract class AndroidZipDataProvider implements ZipDataProvider {

    protected final Context context;

    public AndroidZipDataProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public File getOutputDir()
    {
        return new File(context.getExternalCacheDir(), "zip");
    }
}
