/*
 * Gives AssistanceZipProvider the directory to write the zip into and the list of files to pack.
 */
package it.galnolix.android.lib.notifications.utils;

import java.io.File;
import java.util.List;

public interface ZipDataProvider {

    File getOutputDir();

    List<File> getFiles();
}
