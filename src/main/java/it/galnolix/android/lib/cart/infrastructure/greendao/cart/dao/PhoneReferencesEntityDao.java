/*
 * Maps PhoneReferencesEntity objects to rows of the SQLite table phone_references through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema. The bindValues methods copy
 * entity fields into a prepared statement for writes, and readKey and the two readEntity methods
 * turn a cursor row back into an id or an entity. All of them rely on one column order, from id
 * first to notes last, which is shared by Properties, the CREATE TABLE text, the bind indexes and
 * the cursor offsets. After an insert, the row id that SQLite assigns is written back into the
 * entity's id.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.PhoneReferencesEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "phone_references".
*/
public class PhoneReferencesEntityDao extends AbstractDao<PhoneReferencesEntity, Long> {

    /**
     * The table name appears here and again as quoted literals inside createTable and dropTable,
     * so a rename has to change all three.
     */
    public static final String TABLENAME = "phone_references";

    /**
     * Properties of entity PhoneReferencesEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which equals the column's position in
         * CREATE TABLE and its cursor offset. The last argument is the SQL column name. Only Id is
         * flagged as the primary key, and it maps to _id rather than to a name derived from the
         * field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        /**
         * Tel is a primitive int, unlike the boxed Integer of Ana_guest, so it can never hold
         * null. It is bound and read without a null check, and its column is NOT NULL.
         */
        public final static Property Tel = new Property(3, int.class, "tel", false, "TEL");
        public final static Property Ana_guest = new Property(4, Integer.class, "ana_guest", false, "ANA_GUEST");
        public final static Property Firstname = new Property(5, String.class, "firstname", false, "FIRSTNAME");
        public final static Property Lastname = new Property(6, String.class, "lastname", false, "LASTNAME");
        public final static Property Relation = new Property(7, String.class, "relation", false, "RELATION");
        public final static Property Phone_number = new Property(8, String.class, "phone_number", false, "PHONE_NUMBER");
        public final static Property Notes = new Property(9, String.class, "notes", false, "NOTES");
    }


    public PhoneReferencesEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session as well as the config to AbstractDao; the one-argument constructor above
     * passes only the config.
     */
    public PhoneReferencesEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEY, SYNC_STATUS and TEL are NOT NULL, which matches the three fields that bindValues
        // binds unconditionally. _id with AUTOINCREMENT lets SQLite choose the id when none is
        // bound.
        db.execSQL("CREATE TABLE " + constraint + "\"phone_references\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"TEL\" INTEGER NOT NULL ," + // 3: tel
                "\"ANA_GUEST\" INTEGER," + // 4: ana_guest
                "\"FIRSTNAME\" TEXT," + // 5: firstname
                "\"LASTNAME\" TEXT," + // 6: lastname
                "\"RELATION\" TEXT," + // 7: relation
                "\"PHONE_NUMBER\" TEXT," + // 8: phone_number
                "\"NOTES\" TEXT);"); // 9: notes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false the plain DROP TABLE fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"phone_references\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhoneReferencesEntity entity) {
        // Clearing first means that every field skipped below because it is null stays unbound and
        // is stored as NULL. If the statement is reused, a value left over from an earlier entity
        // would otherwise be written.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the insert gives NULL to the INTEGER PRIMARY KEY
        // AUTOINCREMENT column and SQLite picks the row id, which updateKeyAfterInsert then copies
        // back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indexes are one-based, one more than the Property ordinal: key has ordinal 1 and
        // binds at 2, and notes has ordinal 9 and binds at 10. Key and syncStatus are bound
        // without a null check, so the entity must hold non-null values for both.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
        stmt.bindLong(4, entity.getTel());
 
        Integer ana_guest = entity.getAna_guest();
        if (ana_guest != null) {
            stmt.bindLong(5, ana_guest);
        }
 
        String firstname = entity.getFirstname();
        if (firstname != null) {
            stmt.bindString(6, firstname);
        }
 
        String lastname = entity.getLastname();
        if (lastname != null) {
            stmt.bindString(7, lastname);
        }
 
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(8, relation);
        }
 
        String phone_number = entity.getPhone_number();
        if (phone_number != null) {
            stmt.bindString(9, phone_number);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(10, notes);
        }
    }

    /**
     * Holds the same bindings as the DatabaseStatement overload, but for Android's
     * SQLiteStatement. The two must be kept in step so that both write identical columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PhoneReferencesEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
        stmt.bindLong(4, entity.getTel());
 
        Integer ana_guest = entity.getAna_guest();
        if (ana_guest != null) {
            stmt.bindLong(5, ana_guest);
        }
 
        String firstname = entity.getFirstname();
        if (firstname != null) {
            stmt.bindString(6, firstname);
        }
 
        String lastname = entity.getLastname();
        if (lastname != null) {
            stmt.bindString(7, lastname);
        }
 
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(8, relation);
        }
 
        String phone_number = entity.getPhone_number();
        if (phone_number != null) {
            stmt.bindString(9, phone_number);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(10, notes);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column; a NULL there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PhoneReferencesEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity, passing values in the constructor's column order. The offset is
        // where this entity's columns start in the row: with offset 4, id is read from column 4
        // and notes from column 13. Nullable columns are tested with isNull first, because getInt
        // and getLong return primitives that cannot express null.
        PhoneReferencesEntity entity = new PhoneReferencesEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.getInt(offset + 3), // tel
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ana_guest
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // firstname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lastname
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // relation
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // phone_number
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // notes
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PhoneReferencesEntity entity, int offset) {
        // Overwrites every field of an existing entity from the same layout the constructor form
        // uses, setting null wherever the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setTel(cursor.getInt(offset + 3));
        entity.setAna_guest(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setFirstname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRelation(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhone_number(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNotes(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PhoneReferencesEntity entity, long rowId) {
        // rowId is the id SQLite assigned to the new row. Storing it makes hasKey true and lets
        // later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PhoneReferencesEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(PhoneReferencesEntity entity) {
        // Unlike getKey, this reads the id without checking the entity, so the caller must pass a
        // non-null one. A false result means the entity has not yet been given an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true for every instance of this entity.
        return true;
    }
    
}
