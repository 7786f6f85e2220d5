/*
 * Maps OperatorEntity objects to rows of the operators table for the greenDAO base class, which
 * calls these methods to create or drop the table, bind an operator into insert and update
 * statements, and rebuild it from cursors. Eleven columns share one order across the Properties
 * ordinals, the CREATE TABLE text, bind slots 1 to 11 and cursor offsets 0 to 10. Key, syncStatus
 * and the primitive ana are required. profilePhotoChanged is a nullable Boolean kept as an INTEGER
 * 1 or 0, and the remaining fields map SQL NULL to Java null.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.OperatorEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "operators".
*/
public class OperatorEntityDao extends AbstractDao<OperatorEntity, Long> {

    public static final String TABLENAME = "operators";

    /**
     * Properties of entity OperatorEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        /**
         * Ria is a boxed Integer and may be NULL, while Ana below is a primitive int backed by a
         * NOT NULL column.
         */
        public final static Property Ria = new Property(3, Integer.class, "ria", false, "RIA");
        public final static Property Ana = new Property(4, int.class, "ana", false, "ANA");
        public final static Property Cge = new Property(5, Integer.class, "cge", false, "CGE");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property Surname = new Property(7, String.class, "surname", false, "SURNAME");
        public final static Property Profile = new Property(8, String.class, "profile", false, "PROFILE");
        /**
         * SQLite has no boolean type, so this Boolean lives in an INTEGER column and is converted
         * in bindValues and readEntity.
         */
        public final static Property ProfilePhotoChanged = new Property(9, Boolean.class, "profilePhotoChanged", false, "PROFILE_PHOTO_CHANGED");
        public final static Property ProfilePhotoHash = new Property(10, String.class, "profilePhotoHash", false, "PROFILE_PHOTO_HASH");
    }


    public OperatorEntityDao(DaoConfig config) {
        super(config);
    }
    
    public OperatorEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS "operators" (...); the columns are
        // listed in the same order as the Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"operators\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"RIA\" INTEGER," + // 3: ria
                "\"ANA\" INTEGER NOT NULL ," + // 4: ana
                "\"CGE\" INTEGER," + // 5: cge
                "\"NAME\" TEXT," + // 6: name
                "\"SURNAME\" TEXT," + // 7: surname
                "\"PROFILE\" TEXT," + // 8: profile
                "\"PROFILE_PHOTO_CHANGED\" INTEGER," + // 9: profilePhotoChanged
                "\"PROFILE_PHOTO_HASH\" TEXT);"); // 10: profilePhotoHash
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true gives DROP TABLE IF EXISTS "operators", so a missing table is not an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"operators\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OperatorEntity entity) {
        // Null optional fields are skipped below, so clearing first makes them NULL instead of
        // carrying values from the statement's previous use.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, and SQLite assigns the next AUTOINCREMENT id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Key and syncStatus have no null check, matching their NOT NULL columns, so they must be
        // set before saving.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer ria = entity.getRia();
        if (ria != null) {
            stmt.bindLong(4, ria);
        }
        // ana comes from a primitive getter and is always bound, so slot 5 is never NULL.
        stmt.bindLong(5, entity.getAna());
 
        Integer cge = entity.getCge();
        if (cge != null) {
            stmt.bindLong(6, cge);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String surname = entity.getSurname();
        if (surname != null) {
            stmt.bindString(8, surname);
        }
 
        String profile = entity.getProfile();
        if (profile != null) {
            stmt.bindString(9, profile);
        }
 
        Boolean profilePhotoChanged = entity.getProfilePhotoChanged();
        if (profilePhotoChanged != null) {
            // True is stored as 1 and false as 0; null skips the bind and leaves the column NULL.
            stmt.bindLong(10, profilePhotoChanged ? 1L: 0L);
        }
 
        String profilePhotoHash = entity.getProfilePhotoHash();
        if (profilePhotoHash != null) {
            stmt.bindString(11, profilePhotoHash);
        }
    }

    /**
     * Binds the same eleven slots as the DatabaseStatement overload, so the two must be kept in
     * step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OperatorEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer ria = entity.getRia();
        if (ria != null) {
            stmt.bindLong(4, ria);
        }
        stmt.bindLong(5, entity.getAna());
 
        Integer cge = entity.getCge();
        if (cge != null) {
            stmt.bindLong(6, cge);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String surname = entity.getSurname();
        if (surname != null) {
            stmt.bindString(8, surname);
        }
 
        String profile = entity.getProfile();
        if (profile != null) {
            stmt.bindString(9, profile);
        }
 
        Boolean profilePhotoChanged = entity.getProfilePhotoChanged();
        if (profilePhotoChanged != null) {
            stmt.bindLong(10, profilePhotoChanged ? 1L: 0L);
        }
 
        String profilePhotoHash = entity.getProfilePhotoHash();
        if (profilePhotoHash != null) {
            stmt.bindString(11, profilePhotoHash);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OperatorEntity readEntity(Cursor cursor, int offset) {
        // Reads from offset onward; with offset 0, profilePhotoHash comes from column 10. ana is
        // read with getInt and no isNull test because its column is NOT NULL.
        OperatorEntity entity = new OperatorEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // ria
            cursor.getInt(offset + 4), // ana
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // cge
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // surname
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // profile
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // profilePhotoChanged
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // profilePhotoHash
        );
        return entity;
    }
     
    /**
     * Overwrites every field of the given instance, so NULL columns clear earlier values.
     */
    @Override
    public void readEntity(Cursor cursor, OperatorEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setRia(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setAna(cursor.getInt(offset + 4));
        entity.setCge(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSurname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProfile(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Any non-zero stored value reads as true: 1 gives true, 0 gives false, and NULL gives
        // null.
        entity.setProfilePhotoChanged(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setProfilePhotoHash(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OperatorEntity entity, long rowId) {
        // The insert's row id is the _id value, because an INTEGER PRIMARY KEY aliases the SQLite
        // rowid, and it becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OperatorEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(OperatorEntity entity) {
        // Dereferences the entity, so it needs a non-null argument, and returns false while no id
        // is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
