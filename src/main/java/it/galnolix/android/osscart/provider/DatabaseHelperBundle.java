/*
 * Opens the app database through the shared base helper and can seed it from a SQL script stored
 * in the assets. After seeding, it moves the stored dates forward by the whole days elapsed since
 * fixed reference instants, so the bundled rows line up with the current day. The create and
 * upgrade hooks do no work here.
 */
package it.galnolix.android.osscart.provider;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateUtils;

import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.utils.OssToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DatabaseHelperBundle extends BaseDatabaseHelper {
    private static final String BUNDLE_SCRIPT_SQLITE_NAME = "agenda_bundle.txt";
    private static final String BUNDLE_SCRIPT_SQLITE_CHARSET = "UTF-8";

    /**
     * Reference instants in epoch milliseconds. Bundled diary, document and news dates are shifted
     * relative to the first, and service times relative to the second.
     */
    private static final long BUNDLE_TIME_REF = 1400198400000L;
    private static final long BUNDLE_SERVICE_TIME_REF = 1418169600000L;

    public DatabaseHelperBundle(Context context) {
        super(context, DATABASE_NAME);
    }

    /**
     * Returns null instead of throwing when the base helper raises IllegalStateException, so
     * callers must check for null.
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase readable = null;
        try {
            readable = super.getReadableDatabase();
        } catch (IllegalStateException ignored) {
        }
        return readable;
    }

    /**
     * Runs the asset script and then the date shifts on the given database, in that order, so the
     * shifts apply to rows the script just inserted.
     */
    private void createBundleDatabase(SQLiteDatabase db) {
        AssetManager am = mContext.getAssets();
        BufferedReader in = null;
        InputStream ss = null;
        try {
            //load the sql script from asset file
            ss = am.open(BUNDLE_SCRIPT_SQLITE_NAME);
            in = new BufferedReader(new InputStreamReader(ss, BUNDLE_SCRIPT_SQLITE_CHARSET));
            String line;

            //execute line by line the sql commands...
            db.beginTransaction();
            try {
                while ((line = in.readLine()) != null) {
                    // Each line of the asset must hold exactly one complete SQL statement, because
                    // statements are never joined across lines.
                    db.execSQL(line);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (IOException e) {
            //We have problems reading the bundle file
            OssToast.getInstance(mContext).showToast(R.string.toast_bundle_init_error);
            LogManager.getInstance().logEvent("Unable to create database bundle version", LogManager.LOG_LEVEL_ERROR);
        } finally {
            //close resources
            if (in != null)
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            if (ss != null)
                try {
                    ss.close();
                } catch (IOException ignored) {
                }
        }

        long bundleDate = System.currentTimeMillis();

        // Integer division truncates to whole days. For example, 10.5 days after the reference
        // gives deltaDay 10, so every date moves by 10 * DAY_IN_MILLIS. A clock earlier than the
        // reference gives a negative shift.
        long deltaDay = (bundleDate - BUNDLE_TIME_REF) / DateUtils.DAY_IN_MILLIS;

        StringBuilder sql = new StringBuilder();

        //shift the dates properly
        sql.setLength(0);
        sql.append("UPDATE ").append("diary_entries").append(" SET ").append("date").append(" = ").append("date").append(" + ");
        sql.append(deltaDay * DateUtils.DAY_IN_MILLIS).append(";");
        db.execSQL(sql.toString());

        sql.setLength(0);
        sql.append("UPDATE ").append("documents").append(" SET ").append("date").append(" = ").append("date").append(" + ");
        sql.append(deltaDay * DateUtils.DAY_IN_MILLIS).append(";");
        db.execSQL(sql.toString());

        sql.setLength(0);
        sql.append("UPDATE ").append("news").append(" SET ").append("date").append(" = ").append("date").append(" + ");
        sql.append(deltaDay * DateUtils.DAY_IN_MILLIS).append(";");
        db.execSQL(sql.toString());

        bundleDate = System.currentTimeMillis();
        // Recomputed against the service reference, so service times can move by a different
        // number of days than the tables above.
        deltaDay = (bundleDate - BUNDLE_SERVICE_TIME_REF) / DateUtils.DAY_IN_MILLIS;

        sql.setLength(0);
        // Both time_exp and time_done move by the same amount, which keeps the gap between them
        // unchanged.
        sql.append("UPDATE ").append("services").append(" SET ").append("time_exp").append(" = ").append("time_exp").append(" + ");
        sql.append(deltaDay * DateUtils.DAY_IN_MILLIS).append(", ").append("time_done").append(" = ").append("time_done").append(" + ");
        sql.append(deltaDay * DateUtils.DAY_IN_MILLIS).append(";");
        db.execSQL(sql.toString());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
