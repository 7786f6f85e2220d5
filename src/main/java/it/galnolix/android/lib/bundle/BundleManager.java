/*
 * Installs a prebuilt database by copying it, from an app asset or from a file, into a databases
 * directory under the parent of the FilesystemManager internal base directory. The copy overwrites
 * any existing file of that name. After each copy, the -wal and -shm companion files for that name
 * are deleted. Failures inside these steps are reported as IllegalArgumentException. Two helpers
 * also measure the time elapsed since a backup timestamp.
 */
package it.galnolix.android.lib.bundle;

import android.content.Context;
import android.content.res.AssetManager;

import it.galnolix.android.lib.filesmanager.FilesystemManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BundleManager {

    public final static String DB_DIR = "databases";
    public final static String WAL_SUFFIX = "-wal";
    public final static String SHM_SUFFIX = "-shm";

    private static BundleManager sInstance;

    // PUBLIC METHODS
    public static BundleManager getInstance() {
        if (sInstance == null) {
            sInstance = new BundleManager();
        }
        return sInstance;
    }

    public void inizializeBundleDb(String databaseName, Context context) throws IllegalArgumentException {
        // The asset name doubles as the database file name.
        inizializeBundleDb(databaseName, databaseName, context);
    }

    public void inizializeBundleDb(String assetFileName, String databaseName, Context context) throws IllegalArgumentException {
        AssetManager assetManager = context.getAssets();
        try (InputStream databaseStream = assetManager.open(assetFileName)) {
            FilesystemManager appFs = FilesystemManager.getInstance(context);
            File appDatabaseDirectory = appFs.getSubdirectory(appFs.getInternalBaseDir().getParentFile(), DB_DIR);
            File databaseFile = appFs.getFile(appDatabaseDirectory, databaseName);
            FilesystemManager.createFileIfNotExists(databaseFile);
            // Opening a FileOutputStream truncates the existing file, so the old database contents
            // are replaced rather than appended to.
            try (FileOutputStream databaseOutput = new FileOutputStream(databaseFile)) {
                FilesystemManager.writeIO(databaseStream, databaseOutput);
            }
            // The write-ahead log and shared-memory files belong to the replaced database, and a
            // stale -wal left beside the new file could be applied to it by SQLite when it opens.
            // This step runs only after the copy has finished.
            deleteDBProblematicFiles(databaseName, context);
        } catch (NullPointerException | IOException e) {
            // Only the fixed message reaches the caller; the original exception is printed but not
            // attached.
            e.printStackTrace();
            throw new IllegalArgumentException("Errore nella copiatura del DB bundle");
        }
    }

    public void inizializeBundleDb(File databaseFile, String databaseName, Context context) throws IllegalArgumentException {
        try (InputStream databaseStream = new FileInputStream(databaseFile)) {
            FilesystemManager appFs = FilesystemManager.getInstance(context);
            File appDatabaseDirectory = appFs.getSubdirectory(appFs.getInternalBaseDir().getParentFile(), DB_DIR);
            File newDatabaseFile = appFs.getFile(appDatabaseDirectory, databaseName);
            FilesystemManager.createFileIfNotExists(newDatabaseFile);
            try (FileOutputStream databaseOutput = new FileOutputStream(newDatabaseFile)) {
                FilesystemManager.writeIO(databaseStream, databaseOutput);
            }
            deleteDBProblematicFiles(databaseName, context);
        } catch (NullPointerException | IOException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Errore nella copiatura del DB bundle");
        }
    }

    public void deleteDBProblematicFiles(String databaseName, Context context) throws IllegalArgumentException {
        try {
            // The null check throws into the catch below, so null inputs also surface as
            // IllegalArgumentException.
            if (databaseName == null || context == null)
                throw new NullPointerException("Input params cannot be null");

            context.getAssets();
            FilesystemManager appFs = FilesystemManager.getInstance(context);

            File appDatabaseDirectory = appFs.getSubdirectory(appFs.getInternalBaseDir().getParentFile(), DB_DIR);
            File walDatabaseFile = appFs.getFile(appDatabaseDirectory, databaseName + WAL_SUFFIX);
            File shmDatabaseFile = appFs.getFile(appDatabaseDirectory, databaseName + SHM_SUFFIX);
            if (FilesystemManager.fileOrDirectoryExists(walDatabaseFile))
                FilesystemManager.deleteFile(walDatabaseFile);
            if (FilesystemManager.fileOrDirectoryExists(shmDatabaseFile))
                FilesystemManager.deleteFile(shmDatabaseFile);
        } catch (NullPointerException | IOException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Errore nella copiatura del DB bundle");
        }
    }

    public long getOffsetInMillis(long lastBackupInMillis) {
        // The result is negative when the timestamp lies in the future.
        return System.currentTimeMillis() - lastBackupInMillis;
    }

    public long getDayOffset(long lastBackupInMillis) {
        // Integer division truncates toward zero. A timestamp 36 hours ago gives 129,600,000 /
        // 86,400,000 = 1 day, and one 12 hours ahead gives 0.
        return getOffsetInMillis(lastBackupInMillis) / (24 * 60 * 60 * 1000);
    }

}
