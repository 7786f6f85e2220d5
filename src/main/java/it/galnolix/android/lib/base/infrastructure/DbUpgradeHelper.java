/*
 * Rebuilds SQLite tables from greenDAO DAO classes while keeping their rows. migrate handles each
 * DAO in turn. If the DAO's table exists, it is moved aside under a temporary name, and the DAO's
 * own createTable builds the current layout. An INSERT ... SELECT then copies the matching columns
 * across, and the temporary table is dropped. tableExists decides whether there is anything to
 * keep, and getColumns lists the old layout to match against the DAO's properties.
 */
package it.galnolix.android.lib.base.infrastructure;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings tables in line with their greenDAO DAOs: each table is renamed, created again from its
 * DAO, and the rows are copied back for the columns both versions have. Columns the DAO no longer
 * has are dropped; new ones start empty, or at zero when their field is primitive.
 */
public class DbUpgradeHelper {

    /**
     * Appended to the table name for the copy kept during the rebuild, so a table "aids" is moved
     * to "aids_TEMP".
     */
    private static final String SUFFIX_TEMP = "_TEMP";

    @SafeVarargs
    @SuppressWarnings("unchecked")
    public static void migrate(SQLiteDatabase db, Class<? extends AbstractDao>... daoClasses) {
        // One wrapper serves every DAO, both for DaoConfig and for the reflective createTable
        // call.
        Database database = new StandardDatabase(db);
        for (Class<? extends AbstractDao> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(database, (Class<? extends AbstractDao<?, ?>>) daoClass);
            String table = config.tablename;
            String tempTable = table + SUFFIX_TEMP;
            // Taken before the rename, because after it the table no longer exists under its own
            // name and both later branches depend on this answer.
            boolean exists = tableExists(db, table);

            if (exists) {
                // A leftover temporary table would make the rename fail, so it is cleared first.
                db.execSQL("DROP TABLE IF EXISTS \"" + tempTable + "\"");
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + tempTable + "\"");
            }
            try {
                // Finds the DAO's public static createTable(Database, boolean) and calls it with
                // no instance; false means no IF NOT EXISTS, which works because the rename has
                // just freed the name.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, database, false);
            } catch (ReflectiveOperationException e) {
                throw new DaoException("Cannot create table " + table, e);
            }
            if (exists) {
                List<String> oldColumns = getColumns(db, tempTable);
                List<String> common = new ArrayList<>();
                List<String> values = new ArrayList<>();
                boolean shared = false;
                for (Property property : config.properties) {
                    String column = property.columnName;
                    // Fallback when the old table lacks the column: 0 for a primitive field, which
                    // cannot hold null in Java, otherwise null, which leaves the column out of the
                    // copy. Example: old columns _id and KEY, and properties _id, KEY, an Integer
                    // ATR and an int COUNT, give the columns _id, KEY, COUNT and the values _id,
                    // KEY, 0.
                    String value = property.type.isPrimitive() ? "0" : null;
                    for (String oldColumn : oldColumns) {
                        // Names are compared ignoring case, as SQLite compares identifiers.
                        if (oldColumn.equalsIgnoreCase(column)) {
                            value = "\"" + column + "\"";
                            shared = true;
                            break;
                        }
                    }
                    if (value != null) {
                        common.add("\"" + column + "\"");
                        values.add(value);
                    }
                }
                // With no column in common, nothing is copied, and the old rows go away with the
                // temporary table.
                if (shared) {
                    String columns = TextUtils.join(",", common);
                    db.execSQL("INSERT INTO \"" + table + "\" (" + columns + ") SELECT " + TextUtils.join(",", values)
                            + " FROM \"" + tempTable + "\"");
                }
                db.execSQL("DROP TABLE \"" + tempTable + "\"");
            }
        }
    }

    private static boolean tableExists(SQLiteDatabase db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table})) {
            // moveToFirst guards against an empty cursor; a count above 0 means a table of that
            // name is in sqlite_master.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> getColumns(SQLiteDatabase db, String table) {
        List<String> columns = new ArrayList<>();
        // LIMIT 0 fetches no rows, but the cursor still reports the table's column names.
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            for (String column : cursor.getColumnNames()) {
                columns.add(column);
            }
        }
        return columns;
    }
}
