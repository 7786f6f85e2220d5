/*
 * Base SQLiteOpenHelper that pins one schema version for all subclasses and records the database
 * file name in a static field, readable without holding a helper instance.
 */
package it.galnolix.android.osscart.provider;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {
    public static final int DATABASE_VERSION = 23;
    public static final String DATABASE_NAME = "osscart.db";
    private static String sDatabaseName;

    protected final Context mContext;

    protected BaseDatabaseHelper(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
        mContext = context.getApplicationContext();
        // Static and overwritten by each new helper, so the last one constructed decides what
        // getDatabaseFilename returns.
        sDatabaseName = name;
    }

    public static String getDatabaseFilename() {
        return sDatabaseName;
    }
}
