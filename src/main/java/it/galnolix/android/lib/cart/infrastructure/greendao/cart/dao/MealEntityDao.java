/*
 * Reads and writes MealEntity objects in the meals SQLite table as a subclass of greenDAO's
 * AbstractDao, which invokes these hooks for every insert, update, load and refresh. The nine
 * columns are _id, KEY, SYNC_STATUS, ATR, ANA, CGE, LIKES, DISLIKES and USE_ALCOHOL. They appear
 * in that order in Properties, createTable, bindValues and readEntity, and that shared order is
 * what ties a field to its column. New rows get their _id from SQLite, and updateKeyAfterInsert
 * copies it into the entity.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.MealEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "meals".
*/
public class MealEntityDao extends AbstractDao<MealEntity, Long> {

    public static final String TABLENAME = "meals";

    /**
     * Properties of entity MealEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal, 0 through 8, is both the column's place in the table and its offset in a
         * cursor row; only Id is marked as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property Atr = new Property(3, Integer.class, "atr", false, "ATR");
        public final static Property Ana = new Property(4, Integer.class, "ana", false, "ANA");
        /**
         * Cge, like Atr and Ana, is a boxed Integer so the entity can hold null, which becomes a
         * NULL column.
         */
        public final static Property Cge = new Property(5, Integer.class, "cge", false, "CGE");
        public final static Property Likes = new Property(6, String.class, "likes", false, "LIKES");
        public final static Property Dislikes = new Property(7, String.class, "dislikes", false, "DISLIKES");
        public final static Property Use_alcohol = new Property(8, String.class, "use_alcohol", false, "USE_ALCOHOL");
    }


    public MealEntityDao(DaoConfig config) {
        super(config);
    }
    
    public MealEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeated calls harmless; without it, a second call fails because the
        // table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"meals\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"ATR\" INTEGER," + // 3: atr
                "\"ANA\" INTEGER," + // 4: ana
                "\"CGE\" INTEGER," + // 5: cge
                "\"LIKES\" TEXT," + // 6: likes
                "\"DISLIKES\" TEXT," + // 7: dislikes
                "\"USE_ALCOHOL\" TEXT);"); // 8: use_alcohol
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"meals\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MealEntity entity) {
        // Resets all nine slots to NULL so that a field skipped below for being null does not
        // inherit a value bound for a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unconditionally: key and syncStatus must be non-null, matching their NOT NULL
        // columns.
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
 
        Integer cge = entity.getCge();
        if (cge != null) {
            // cge (ordinal 5) binds at index 6; every index is the ordinal plus one because SQL
            // parameters start at 1.
            stmt.bindLong(6, cge);
        }
 
        String likes = entity.getLikes();
        if (likes != null) {
            stmt.bindString(7, likes);
        }
 
        String dislikes = entity.getDislikes();
        if (dislikes != null) {
            stmt.bindString(8, dislikes);
        }
 
        String use_alcohol = entity.getUse_alcohol();
        if (use_alcohol != null) {
            // use_alcohol is last, with ordinal 8 at index 9.
            stmt.bindString(9, use_alcohol);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MealEntity entity) {
        // Identical binding for a plain SQLiteStatement; a field added to one overload must be
        // added to the other.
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
 
        Integer cge = entity.getCge();
        if (cge != null) {
            stmt.bindLong(6, cge);
        }
 
        String likes = entity.getLikes();
        if (likes != null) {
            stmt.bindString(7, likes);
        }
 
        String dislikes = entity.getDislikes();
        if (dislikes != null) {
            stmt.bindString(8, dislikes);
        }
 
        String use_alcohol = entity.getUse_alcohol();
        if (use_alcohol != null) {
            stmt.bindString(9, use_alcohol);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MealEntity readEntity(Cursor cursor, int offset) {
        // Columns are taken at offset plus the ordinal, in constructor order; with offset 2, likes
        // is read from column 8. Nullable columns are checked with isNull first so that NULL
        // yields null rather than a default value.
        MealEntity entity = new MealEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // atr
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ana
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // cge
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // likes
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dislikes
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // use_alcohol
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MealEntity entity, int offset) {
        // In-place variant that refreshes an existing object, setting all nine fields from the
        // same positions.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setAtr(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setAna(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCge(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLikes(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDislikes(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUse_alcohol(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MealEntity entity, long rowId) {
        // The assigned row id becomes the entity's id, which hasKey then reports as present.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MealEntity entity) {
        // Returns null for a null entity instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(MealEntity entity) {
        // True only once an id is set, either by insert or by the caller.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the DAO to set fields on the entity after insert.
        return true;
    }
    
}
