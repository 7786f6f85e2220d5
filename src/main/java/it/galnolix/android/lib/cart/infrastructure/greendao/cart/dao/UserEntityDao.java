/*
 * Maps UserEntity objects to rows of the "users" SQLite table through greenDAO's AbstractDao. The
 * Properties ordinals, the column order in createTable, the 1-based parameter indexes in both
 * bindValues overloads and the cursor offsets in readKey and readEntity all follow one sequence,
 * from id to profile, so a change to one must be made in all of them. On insert greenDAO calls
 * bindValues, and then updateKeyAfterInsert writes the new row id back into the entity. On load it
 * calls readKey and readEntity with the cursor position where this table's columns begin.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.UserEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "users".
*/
public class UserEntityDao extends AbstractDao<UserEntity, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "users";

    /**
     * Properties of entity UserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the "_id" column. Every ordinal n is bound as
         * SQL parameter n + 1 and read from cursor column offset + n, so Surname (6) goes to
         * parameter 7 and is read at offset + 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property Ria = new Property(3, Integer.class, "ria", false, "RIA");
        public final static Property Cge = new Property(4, Integer.class, "cge", false, "CGE");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Surname = new Property(6, String.class, "surname", false, "SURNAME");
        public final static Property Profile = new Property(7, String.class, "profile", false, "PROFILE");
    }


    /**
     * The one-argument form passes no DaoSession to AbstractDao; the second constructor hands one
     * on.
     */
    public UserEntityDao(DaoConfig config) {
        super(config);
    }
    
    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "users" (...), so
        // calling it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // As an INTEGER PRIMARY KEY AUTOINCREMENT, _id is assigned by SQLite when NULL is
        // inserted, and ids of deleted rows are not reused. KEY and SYNC_STATUS are NOT NULL,
        // while the other columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"users\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"RIA\" INTEGER," + // 3: ria
                "\"CGE\" INTEGER," + // 4: cge
                "\"NAME\" TEXT," + // 5: name
                "\"SURNAME\" TEXT," + // 6: surname
                "\"PROFILE\" TEXT);"); // 7: profile
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists the DROP fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"users\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserEntity entity) {
        // A statement may serve several entities in turn. Clearing it first makes every parameter
        // skipped below NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite picks the id for a new row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // key and syncStatus are bound with no null check. They must be set before writing because
        // their columns are NOT NULL.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer ria = entity.getRia();
        // Integer values are widened to long for bindLong; a null leaves the column NULL.
        if (ria != null) {
            stmt.bindLong(4, ria);
        }
 
        Integer cge = entity.getCge();
        if (cge != null) {
            stmt.bindLong(5, cge);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String surname = entity.getSurname();
        if (surname != null) {
            stmt.bindString(7, surname);
        }
 
        String profile = entity.getProfile();
        if (profile != null) {
            stmt.bindString(8, profile);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; the two
     * must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserEntity entity) {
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
 
        Integer cge = entity.getCge();
        if (cge != null) {
            stmt.bindLong(5, cge);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String surname = entity.getSurname();
        if (surname != null) {
            stmt.bindString(7, surname);
        }
 
        String profile = entity.getProfile();
        if (profile != null) {
            stmt.bindString(8, profile);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column is NULL, otherwise the id at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order: with offset 2, key is read from cursor column 3 and
        // profile from column 9. key and syncStatus are read without an isNull check because their
        // columns are NOT NULL.
        UserEntity entity = new UserEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // ria
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // cge
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // surname
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // profile
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        // Fills an existing entity in place, using the same column positions as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setRia(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCge(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSurname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProfile(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserEntity entity, long rowId) {
        // rowId is the id SQLite assigned. Storing it makes hasKey true and lets later updates and
        // deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(UserEntity entity) {
        // Unlike getKey, there is no null check: a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true: UserEntity is changed in place, as updateKeyAfterInsert and the
        // three-argument readEntity do.
        return true;
    }
    
}
