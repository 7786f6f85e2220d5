/*
 * Maps AidEntity objects to rows of the aids table for greenDAO. Each Property's ordinal is the
 * column's position in createTable and the cursor column read at offset plus ordinal, and its bind
 * index is the ordinal plus one. bindValues, both readEntity methods and createTable must
 * therefore keep one order. greenDAO calls bindValues for writes, readEntity for loads and
 * updateKeyAfterInsert once a row has its id.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.AidEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "aids".
*/
public class AidEntityDao extends AbstractDao<AidEntity, Long> {

    /**
     * The table name greenDAO's DaoConfig takes for this DAO, and the one DbUpgradeHelper rebuilds
     * under; it has to equal the name written in createTable and dropTable.
     */
    public static final String TABLENAME = "aids";

    /**
     * Properties of entity AidEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks the primary key, stored in _id. Every type here is boxed, so when
         * DbUpgradeHelper finds one of these columns missing from an old table, it leaves it NULL
         * rather than 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * KEY and SYNC_STATUS are the only NOT NULL columns, which is why they are bound and read
         * without null checks.
         */
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        /**
         * Integer fields are widened to long when bound and read back with getInt.
         */
        public final static Property Atr = new Property(3, Integer.class, "atr", false, "ATR");
        public final static Property Ana = new Property(4, Integer.class, "ana", false, "ANA");
        public final static Property Since = new Property(5, Long.class, "since", false, "SINCE");
        public final static Property Code = new Property(6, String.class, "code", false, "CODE");
        public final static Property Descr = new Property(7, String.class, "descr", false, "DESCR");
        public final static Property Notes = new Property(8, String.class, "notes", false, "NOTES");
        public final static Property Inventory_number = new Property(9, String.class, "inventory_number", false, "INVENTORY_NUMBER");
    }


    public AidEntityDao(DaoConfig config) {
        super(config);
    }
    
    public AidEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's rowid, and AUTOINCREMENT keeps the ids of deleted
        // rows from being given out again. Without ifNotExists an existing table makes this fail,
        // which DbUpgradeHelper avoids by renaming first.
        db.execSQL("CREATE TABLE " + constraint + "\"aids\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"ATR\" INTEGER," + // 3: atr
                "\"ANA\" INTEGER," + // 4: ana
                "\"SINCE\" INTEGER," + // 5: since
                "\"CODE\" TEXT," + // 6: code
                "\"DESCR\" TEXT," + // 7: descr
                "\"NOTES\" TEXT," + // 8: notes
                "\"INVENTORY_NUMBER\" TEXT);"); // 9: inventory_number
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws instead of passing silently.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"aids\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AidEntity entity) {
        // Drops values bound for an earlier entity, so any parameter skipped below is NULL rather
        // than stale.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, and SQLite then gives the new row the next rowid.
            stmt.bindLong(1, id);
        }
        // Bound without a null check, and Android's bindString rejects null, so key and sync
        // status must be set before saving.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer atr = entity.getAtr();
        if (atr != null) {
            stmt.bindLong(4, atr);
        }
 
        Integer ana = entity.getAna();
        if (ana != null) {
            stmt.bindLong(5, ana);
        }
 
        Long since = entity.getSince();
        if (since != null) {
            stmt.bindLong(6, since);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(7, code);
        }
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(8, descr);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(9, notes);
        }
 
        String inventory_number = entity.getInventory_number();
        if (inventory_number != null) {
            stmt.bindString(10, inventory_number);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AidEntity entity) {
        // Same bindings as the DatabaseStatement version, for the plain Android statement type; a
        // column added to one must be added to the other.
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
 
        Integer ana = entity.getAna();
        if (ana != null) {
            stmt.bindLong(5, ana);
        }
 
        Long since = entity.getSince();
        if (since != null) {
            stmt.bindLong(6, since);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(7, code);
        }
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(8, descr);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(9, notes);
        }
 
        String inventory_number = entity.getInventory_number();
        if (inventory_number != null) {
            stmt.bindString(10, inventory_number);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, and the id is read there.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AidEntity readEntity(Cursor cursor, int offset) {
        // Columns are read in Properties order; nullable ones go through isNull so an empty column
        // becomes null instead of 0.
        AidEntity entity = new AidEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // atr
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ana
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // since
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // code
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // descr
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // notes
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // inventory_number
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AidEntity entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setAtr(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setAna(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSince(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescr(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNotes(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setInventory_number(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AidEntity entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the row id is the _id value, so the entity learns its
        // new id here.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AidEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(AidEntity entity) {
        // The entity must not be null here, unlike in getKey; an id is present once the entity was
        // loaded or inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update and refresh these entities, which the in-place readEntity
        // serves.
        return true;
    }
    
}
