/*
 * Resolves relative file paths against the app's private files directory. It keeps the application
 * context rather than the context it was given.
 */
package it.galnolix.android.lib.notifications.utils;

import android.content.Context;

import java.io.File;

public class AndroidFileProvider implements FileProvider {

    private final Context context;

    public AndroidFileProvider(Context context)
    {
        this.context = context.getApplicationContext();
    }

    @Override
    public File getFile(String filePath) {
        File path = context.getFilesDir();
        return new File(path, filePath);
    }
}
