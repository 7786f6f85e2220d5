/*
 * Maps ScalesEntity objects to rows of the SQLite table scales through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. The bindValues overloads write an entity's fields
 * into a statement, and readKey and readEntity rebuild the id or the entity from a cursor row. The
 * fields span three storage kinds: Integer and Long values go to INTEGER columns and the Float
 * result goes to a REAL column, all in one fixed order from id at 0 to result at 9. The id is
 * assigned by SQLite on insert and copied back by updateKeyAfterInsert.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ScalesEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "scales".
*/
public class ScalesEntityDao extends AbstractDao<ScalesEntity, Long> {

    /**
     * Duplicated as a literal in createTable and dropTable; keep them in sync.
     */
    public static final String TABLENAME = "scales";

    /**
     * Properties of entity ScalesEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals give the column's position in the table and in a cursor row, and bind indexes
         * are the ordinal plus one. Id is the only primary key and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property Atr = new Property(3, Integer.class, "atr", false, "ATR");
        public final static Property Ats = new Property(4, Integer.class, "ats", false, "ATS");
        public final static Property Cge = new Property(5, Integer.class, "cge", false, "CGE");
        public final static Property Ana = new Property(6, Integer.class, "ana", false, "ANA");
        /**
         * Since and Until are Long, not Integer, so they are bound with bindLong and read with
         * getLong. Reading them with getInt would cut off values outside the int range.
         */
        public final static Property Since = new Property(7, Long.class, "since", false, "SINCE");
        public final static Property Until = new Property(8, Long.class, "until", false, "UNTIL");
        /**
         * Result is a Float stored in a REAL column.
         */
        public final static Property Result = new Property(9, Float.class, "result", false, "RESULT");
    }


    public ScalesEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session as well as the config; the other constructor omits the session.
     */
    public ScalesEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only KEY and SYNC_STATUS are NOT NULL; the other eight data columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"scales\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"ATR\" INTEGER," + // 3: atr
                "\"ATS\" INTEGER," + // 4: ats
                "\"CGE\" INTEGER," + // 5: cge
                "\"ANA\" INTEGER," + // 6: ana
                "\"SINCE\" INTEGER," + // 7: since
                "\"UNTIL\" INTEGER," + // 8: until
                "\"RESULT\" REAL);"); // 9: result
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes the drop fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"scales\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScalesEntity entity) {
        // Clearing means each null field skipped below is stored as NULL, not as a value bound for
        // a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving the id unbound lets SQLite assign the AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unconditionally at indexes 2 and 3, so key and syncStatus must not be null.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer atr = entity.getAtr();
        if (atr != null) {
            stmt.bindLong(4, atr);
        }
 
        Integer ats = entity.getAts();
        if (ats != null) {
            stmt.bindLong(5, ats);
        }
 
        Integer cge = entity.getCge();
        if (cge != null) {
            stmt.bindLong(6, cge);
        }
 
        Integer ana = entity.getAna();
        if (ana != null) {
            stmt.bindLong(7, ana);
        }
 
        Long since = entity.getSince();
        if (since != null) {
            stmt.bindLong(8, since);
        }
 
        Long until = entity.getUntil();
        if (until != null) {
            stmt.bindLong(9, until);
        }
 
        Float result = entity.getResult();
        if (result != null) {
            // The float is widened to double for bindDouble. For example, 2.5f is bound as 2.5,
            // and getFloat later reads it back as 2.5f, since widening a float to double loses
            // nothing.
            stmt.bindDouble(10, result);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; change both
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScalesEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer atr = entity.getAtr();
        if (atr != null) {
            stmt.bindLong(4, atr);
        }
 
        Integer ats = entity.getAts();
        if (ats != null) {
            stmt.bindLong(5, ats);
        }
 
        Integer cge = entity.getCge();
        if (cge != null) {
            stmt.bindLong(6, cge);
        }
 
        Integer ana = entity.getAna();
        if (ana != null) {
            stmt.bindLong(7, ana);
        }
 
        Long since = entity.getSince();
        if (since != null) {
            stmt.bindLong(8, since);
        }
 
        Long until = entity.getUntil();
        if (until != null) {
            stmt.bindLong(9, until);
        }
 
        Float result = entity.getResult();
        if (result != null) {
            stmt.bindDouble(10, result);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ScalesEntity readEntity(Cursor cursor, int offset) {
        // With offset 0, result is read from column 9 and since from column 7. isNull is checked
        // before each primitive getter so that NULL columns become null fields.
        ScalesEntity entity = new ScalesEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // atr
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ats
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // cge
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // ana
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // since
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // until
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9) // result
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ScalesEntity entity, int offset) {
        // Refreshes an existing entity from a row with the same layout, overwriting every field
        // and writing null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setAtr(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setAts(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCge(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setAna(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSince(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUntil(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setResult(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ScalesEntity entity, long rowId) {
        // Sets the entity's id to the row id that SQLite assigned and returns it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ScalesEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(ScalesEntity entity) {
        // Needs a non-null entity; the result is false until an id exists.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true for every instance of this entity.
        return true;
    }
    
}
