/*
 * Persists TurnEntity objects in the "turns" SQLite table through greenDAO's AbstractDao. Only key
 * and syncStatus are NOT NULL. ats, code, descr, from_time and to_time are nullable and round-trip
 * null as SQL NULL by being skipped on bind and null-checked on read. from_time and to_time are
 * Long values stored in INTEGER columns and read back with getLong, so the full 64-bit range
 * survives. Statement slots, Properties ordinals and cursor offsets share the CREATE TABLE column
 * order, and updateKeyAfterInsert links a new row back to its entity.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.TurnEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "turns".
*/
public class TurnEntityDao extends AbstractDao<TurnEntity, Long> {

    public static final String TABLENAME = "turns";

    /**
     * Properties of entity TurnEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property Ats = new Property(3, Integer.class, "ats", false, "ATS");
        public final static Property Code = new Property(4, String.class, "code", false, "CODE");
        public final static Property Descr = new Property(5, String.class, "descr", false, "DESCR");
        /**
         * Long-typed and stored in an INTEGER column; SQLite integers hold up to 8 bytes, so any
         * Java long fits.
         */
        public final static Property From_time = new Property(6, Long.class, "from_time", false, "FROM_TIME");
        public final static Property To_time = new Property(7, Long.class, "to_time", false, "TO_TIME");
    }


    public TurnEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TurnEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes this CREATE TABLE IF NOT EXISTS "turns" (...), leaving an
        // existing table untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"turns\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"ATS\" INTEGER," + // 3: ats
                "\"CODE\" TEXT," + // 4: code
                "\"DESCR\" TEXT," + // 5: descr
                "\"FROM_TIME\" INTEGER," + // 6: from_time
                "\"TO_TIME\" INTEGER);"); // 7: to_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false this is a plain DROP TABLE, which fails in SQLite if "turns" is
        // missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"turns\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TurnEntity entity) {
        // Clears values left from the previous entity, so each skipped slot stores NULL.
        stmt.clearBindings();
 
        // Leaving _id NULL lets SQLite pick the row id; AUTOINCREMENT never reuses the ids of
        // deleted rows.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without checks, matching the NOT NULL KEY and SYNC_STATUS columns.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer ats = entity.getAts();
        if (ats != null) {
            stmt.bindLong(4, ats);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(6, descr);
        }
 
        // A null from_time leaves slot 7 NULL; a value such as 1000 is bound as-is, with no
        // conversion.
        Long from_time = entity.getFrom_time();
        if (from_time != null) {
            stmt.bindLong(7, from_time);
        }
 
        Long to_time = entity.getTo_time();
        if (to_time != null) {
            stmt.bindLong(8, to_time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TurnEntity entity) {
        // Uses the same slots as the DatabaseStatement overload; keep the two identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Android's SQLiteStatement.bindString throws on null, so key and syncStatus must be
        // non-null here.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer ats = entity.getAts();
        if (ats != null) {
            stmt.bindLong(4, ats);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(6, descr);
        }
 
        Long from_time = entity.getFrom_time();
        if (from_time != null) {
            stmt.bindLong(7, from_time);
        }
 
        Long to_time = entity.getTo_time();
        if (to_time != null) {
            stmt.bindLong(8, to_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the _id column at the offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TurnEntity readEntity(Cursor cursor, int offset) {
        // Columns offset to offset + 7 feed the constructor in order; the nullable ones test
        // isNull first, since primitive getters cannot return null.
        TurnEntity entity = new TurnEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // ats
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // code
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // descr
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // from_time
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // to_time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TurnEntity entity, int offset) {
        // Applies the same conversions as the constructor path to an existing entity in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setAts(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescr(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFrom_time(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setTo_time(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TurnEntity entity, long rowId) {
        // The insert's row id is the new _id because _id aliases the SQLite row id, so the entity
        // and its row now share a key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TurnEntity entity) {
        // Null in, null out, rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(TurnEntity entity) {
        // True when the entity already has an id; needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Fixed answer for every TurnEntity.
        return true;
    }
    
}
