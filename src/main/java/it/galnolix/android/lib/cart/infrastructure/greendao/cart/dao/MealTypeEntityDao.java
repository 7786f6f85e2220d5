/*
 * Maps MealTypeEntity objects to rows of the meal_types SQLite table. The greenDAO base class
 * calls these methods to create or drop the table, to bind an entity's fields into insert and
 * update statements, and to rebuild entities from query cursors. One six-column order is shared by
 * the Properties ordinals, the CREATE TABLE text, the 1-based bind slots and the 0-based cursor
 * offsets, so a column must be added or moved in all four places together. Only key and syncStatus
 * are required, and a null id is left for SQLite to assign on insert.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.MealTypeEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "meal_types".
*/
public class MealTypeEntityDao extends AbstractDao<MealTypeEntity, Long> {

    public static final String TABLENAME = "meal_types";

    /**
     * Properties of entity MealTypeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's cursor offset in readEntity and its bind slot minus one, so
         * Cge at ordinal 3 binds to slot 4 and is read from offset + 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property Cge = new Property(3, Integer.class, "cge", false, "CGE");
        public final static Property Descr = new Property(4, String.class, "descr", false, "DESCR");
        public final static Property Position = new Property(5, Integer.class, "position", false, "POSITION");
    }


    public MealTypeEntityDao(DaoConfig config) {
        super(config);
    }
    
    public MealTypeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the text becomes CREATE TABLE IF NOT EXISTS "meal_types" (...), so
        // repeating the call on an existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"meal_types\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"CGE\" INTEGER," + // 3: cge
                "\"DESCR\" TEXT," + // 4: descr
                "\"POSITION\" INTEGER);"); // 5: position
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"meal_types\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MealTypeEntity entity) {
        // Null fields below are skipped rather than bound, so clearing first turns those slots
        // into NULL instead of keeping values from a previous use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving slot 1 NULL on insert lets SQLite generate the AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check to match the NOT NULL columns, so key and syncStatus must be
        // set before saving.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer cge = entity.getCge();
        if (cge != null) {
            stmt.bindLong(4, cge);
        }
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(5, descr);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(6, position);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MealTypeEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer cge = entity.getCge();
        if (cge != null) {
            stmt.bindLong(4, cge);
        }
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(5, descr);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(6, position);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor; with offset 0 the id comes
        // from column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MealTypeEntity readEntity(Cursor cursor, int offset) {
        // Key and syncStatus skip the isNull test because their columns are NOT NULL; every other
        // column maps SQL NULL back to Java null.
        MealTypeEntity entity = new MealTypeEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // cge
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // descr
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // position
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance, so a NULL column clears a value the instance
     * held before.
     */
    @Override
    public void readEntity(Cursor cursor, MealTypeEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setCge(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDescr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPosition(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MealTypeEntity entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the row id returned by the insert is the new key and
        // is stored on the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MealTypeEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(MealTypeEntity entity) {
        // Unlike getKey this dereferences the entity, so it needs a non-null argument; it returns
        // false while no id has been assigned.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
