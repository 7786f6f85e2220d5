/*
 * Maps a path string to a File; AndroidFileProvider resolves it under the app's files directory.
 */
package it.galnolix.android.lib.notifications.utils;

import java.io.File;

public interface FileProvider {

    File getFile(String filePath);
}
