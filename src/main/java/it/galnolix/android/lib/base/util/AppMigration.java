package it.galnolix.android.lib.base.util;

import android.content.SharedPreferences;

public class AppMigration {

    /**
     * Preference key holding the highest version code whose migrations have run; it is absent
     * (read as -1) before the first migration.
     */
    private static String LAST_VERSION = "AppMigration.lastVersion";

    private SharedPreferences preferences;
    private int currentVersion;

    public AppMigration(SharedPreferences preferences, int versionCode) {
        this.preferences = preferences;
        this.currentVersion = versionCode;
    }

    public void migrate(final int versionCode, final Runnable migration) {
        // Runs the migration only when the stored version is below its code. Example: stored 5,
        // migrate(6, r) runs r and stores 6, and a later migrate(4, r) is skipped. Calls must
        // therefore go in ascending order.
        if (preferences.getInt(LAST_VERSION, -1) < versionCode) {
            migration.run();
            updateLastVersion(versionCode);
        }
    }

    public void endMigrations() {
        // Stores the current version code, so on the next launch only migrations with a higher
        // code run.
        updateLastVersion(currentVersion);
    }

    private void updateLastVersion(final int versionCode) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(LAST_VERSION, versionCode);
        // apply() updates the in-memory value at once, so the next migrate call in the same
        // process already sees it.
        editor.apply();
    }

    /**
     * Returns the AppMigration with the default {@link PreferencesManager} in the application.
     * The currentVersion must always be the current version code of the app.
     *
     * @return the default instance of AppMigration
     */
    public static AppMigration getDefault(final int currentVersion) {
        return new AppMigration(PreferencesManager.getInstance().mPreferences, currentVersion);
    }
}
