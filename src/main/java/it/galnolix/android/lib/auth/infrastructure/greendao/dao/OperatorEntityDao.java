/*
 * Maps OperatorEntity objects to rows of the operators table and back. Properties fixes each
 * field's position, Java type and column name. createTable writes the same columns in that order,
 * bindValues binds field n at statement index n + 1, and the readEntity methods read field n at
 * cursor column offset + n, so all four must change together. Inserted rows get their _id from
 * SQLite, which updateKeyAfterInsert copies back into the entity, and attached entities receive
 * the session this DAO was built with.
 */
package it.galnolix.android.lib.auth.infrastructure.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OperatorEntity;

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
        /**
         * Ordinals 0 to 10 match the column order of createTable and the cursor positions read in
         * readEntity; the fourth argument marks id as the primary key, and the last is the column
         * name used in SQL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property Usr = new Property(3, Integer.class, "usr", false, "USR");
        public final static Property Ria = new Property(4, Integer.class, "ria", false, "RIA");
        public final static Property Rol = new Property(5, Integer.class, "rol", false, "ROL");
        public final static Property Cge = new Property(6, Integer.class, "cge", false, "CGE");
        public final static Property Profiles = new Property(7, String.class, "profiles", false, "PROFILES");
        public final static Property Lastname = new Property(8, String.class, "lastname", false, "LASTNAME");
        public final static Property Firstname = new Property(9, String.class, "firstname", false, "FIRSTNAME");
        public final static Property PhotoName = new Property(10, String.class, "photoName", false, "PHOTO_NAME");
    }

    /**
     * Stays null when the single-argument constructor is used, in which case attachEntity hands
     * the entities null.
     */
    private DaoSession daoSession;


    public OperatorEntityDao(DaoConfig config) {
        super(config);
    }
    
    public OperatorEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts CREATE TABLE IF NOT EXISTS "operators", so
        // it does nothing on a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEY and SYNC_STATUS are the only non-key columns declared NOT NULL; every other column
        // accepts NULL, which matches the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"operators\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"USR\" INTEGER," + // 3: usr
                "\"RIA\" INTEGER," + // 4: ria
                "\"ROL\" INTEGER," + // 5: rol
                "\"CGE\" INTEGER," + // 6: cge
                "\"PROFILES\" TEXT," + // 7: profiles
                "\"LASTNAME\" TEXT," + // 8: lastname
                "\"FIRSTNAME\" TEXT," + // 9: firstname
                "\"PHOTO_NAME\" TEXT);"); // 10: photoName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"operators\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OperatorEntity entity) {
        // Statements are reused across entities, so bindings are cleared first; a field skipped
        // below because it is null then goes in as SQL NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 unbound, so an insert stores NULL in _id and SQLite assigns the
        // next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // These two are bound without a check because their columns are NOT NULL, so the entity
        // must carry a key and a sync status.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer usr = entity.getUsr();
        if (usr != null) {
            // Integer fields are bound as long; for example, usr 7 becomes the INTEGER 7 at index
            // 4.
            stmt.bindLong(4, usr);
        }
 
        Integer ria = entity.getRia();
        if (ria != null) {
            stmt.bindLong(5, ria);
        }
 
        Integer rol = entity.getRol();
        if (rol != null) {
            stmt.bindLong(6, rol);
        }
 
        Integer cge = entity.getCge();
        if (cge != null) {
            stmt.bindLong(7, cge);
        }
 
        String profiles = entity.getProfiles();
        if (profiles != null) {
            stmt.bindString(8, profiles);
        }
 
        String lastname = entity.getLastname();
        if (lastname != null) {
            stmt.bindString(9, lastname);
        }
 
        String firstname = entity.getFirstname();
        if (firstname != null) {
            stmt.bindString(10, firstname);
        }
 
        String photoName = entity.getPhotoName();
        if (photoName != null) {
            stmt.bindString(11, photoName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OperatorEntity entity) {
        // Makes the same bindings as the DatabaseStatement overload, for a plain Android
        // statement; the two overloads must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer usr = entity.getUsr();
        if (usr != null) {
            stmt.bindLong(4, usr);
        }
 
        Integer ria = entity.getRia();
        if (ria != null) {
            stmt.bindLong(5, ria);
        }
 
        Integer rol = entity.getRol();
        if (rol != null) {
            stmt.bindLong(6, rol);
        }
 
        Integer cge = entity.getCge();
        if (cge != null) {
            stmt.bindLong(7, cge);
        }
 
        String profiles = entity.getProfiles();
        if (profiles != null) {
            stmt.bindString(8, profiles);
        }
 
        String lastname = entity.getLastname();
        if (lastname != null) {
            stmt.bindString(9, lastname);
        }
 
        String firstname = entity.getFirstname();
        if (firstname != null) {
            stmt.bindString(10, firstname);
        }
 
        String photoName = entity.getPhotoName();
        if (photoName != null) {
            stmt.bindString(11, photoName);
        }
    }

    @Override
    protected final void attachEntity(OperatorEntity entity) {
        super.attachEntity(entity);
        // Runs after the base class attaches the entity and gives the entity this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor; offset is where that
        // block starts, which is 0 for a plain query on operators.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OperatorEntity readEntity(Cursor cursor, int offset) {
        // Columns that allow NULL are checked with isNull first, because a primitive getter cannot
        // return null; key and syncStatus are read directly since their columns are NOT NULL. With
        // offset 11, for example, id comes from column 11 and photoName from column 21.
        OperatorEntity entity = new OperatorEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // usr
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ria
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // rol
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // cge
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // profiles
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lastname
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // firstname
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // photoName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OperatorEntity entity, int offset) {
        // Overwrites every field of an existing instance in place, so an object already held
        // elsewhere shows the row's current values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setUsr(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setRia(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setRol(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCge(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setProfiles(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLastname(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFirstname(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPhotoName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OperatorEntity entity, long rowId) {
        // rowId is the new row's id, because an INTEGER PRIMARY KEY column holds the row id;
        // writing it back lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OperatorEntity entity) {
        // Returns null for a null entity; hasKey below instead requires a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(OperatorEntity entity) {
        // An entity with no id has not been inserted yet, or was built without one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
