/*
 * Maps MealWhereEatEntity objects to rows of the meal_where_eat table for the greenDAO base class,
 * which uses these methods to manage the table, fill insert and update statements, and build
 * entities from cursors. Eight columns share one order across the Properties ordinals, the CREATE
 * TABLE text, bind slots 1 to 8 and cursor offsets 0 to 7. Key, syncStatus, atr and ana are
 * required. Atr and ana are primitive ints, so they are always written and always read without a
 * null test, while descr, notes and until are optional.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.MealWhereEatEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "meal_where_eat".
*/
public class MealWhereEatEntityDao extends AbstractDao<MealWhereEatEntity, Long> {

    public static final String TABLENAME = "meal_where_eat";

    /**
     * Properties of entity MealWhereEatEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        /**
         * int.class marks a primitive property with no null state, matching the NOT NULL ATR and
         * ANA columns.
         */
        public final static Property Atr = new Property(3, int.class, "atr", false, "ATR");
        public final static Property Ana = new Property(4, int.class, "ana", false, "ANA");
        public final static Property Descr = new Property(5, String.class, "descr", false, "DESCR");
        public final static Property Notes = new Property(6, String.class, "notes", false, "NOTES");
        public final static Property Until = new Property(7, Long.class, "until", false, "UNTIL");
    }


    public MealWhereEatEntityDao(DaoConfig config) {
        super(config);
    }
    
    public MealWhereEatEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Passing ifNotExists false makes the CREATE fail if meal_where_eat already exists; true
        // adds IF NOT EXISTS so the statement does nothing in that case.
        db.execSQL("CREATE TABLE " + constraint + "\"meal_where_eat\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"ATR\" INTEGER NOT NULL ," + // 3: atr
                "\"ANA\" INTEGER NOT NULL ," + // 4: ana
                "\"DESCR\" TEXT," + // 5: descr
                "\"NOTES\" TEXT," + // 6: notes
                "\"UNTIL\" INTEGER);"); // 7: until
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"meal_where_eat\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MealWhereEatEntity entity) {
        // Optional fields that are null are skipped, so clearing first resets their slots to NULL
        // and no value survives from an earlier bind on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With no id, slot 1 stays NULL and SQLite picks the next AUTOINCREMENT value on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
        // Slots 4 and 5 are bound unconditionally from the primitive getters, so these columns
        // never receive NULL from this method.
        stmt.bindLong(4, entity.getAtr());
        stmt.bindLong(5, entity.getAna());
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(6, descr);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(7, notes);
        }
 
        // until is a Long and keeps its full 64-bit range through bindLong and getLong, unlike the
        // int columns.
        Long until = entity.getUntil();
        if (until != null) {
            stmt.bindLong(8, until);
        }
    }

    /**
     * Uses the same slots and order as the DatabaseStatement overload above; a change to one must
     * be made in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MealWhereEatEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
        stmt.bindLong(4, entity.getAtr());
        stmt.bindLong(5, entity.getAna());
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(6, descr);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(7, notes);
        }
 
        Long until = entity.getUntil();
        if (until != null) {
            stmt.bindLong(8, until);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MealWhereEatEntity readEntity(Cursor cursor, int offset) {
        // Reads from offset onward, so with offset 0 id is column 0 and until is column 7. Key,
        // syncStatus, atr and ana are read without isNull because their columns are NOT NULL.
        MealWhereEatEntity entity = new MealWhereEatEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.getInt(offset + 3), // atr
            cursor.getInt(offset + 4), // ana
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // descr
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // notes
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // until
        );
        return entity;
    }
     
    /**
     * Sets every field on the given instance, so a NULL descr, notes or until replaces any earlier
     * value with null.
     */
    @Override
    public void readEntity(Cursor cursor, MealWhereEatEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setAtr(cursor.getInt(offset + 3));
        entity.setAna(cursor.getInt(offset + 4));
        entity.setDescr(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNotes(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUntil(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MealWhereEatEntity entity, long rowId) {
        // The insert's row id equals _id, since an INTEGER PRIMARY KEY aliases the SQLite rowid,
        // so it becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MealWhereEatEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(MealWhereEatEntity entity) {
        // Needs a non-null entity and returns false while the entity has no id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
