/*
 * Stores GuestEntity objects in the guests table through greenDAO's AbstractDao. AbstractDao calls
 * createTable and dropTable for the schema, bindValues to fill insert and update statements, and
 * readKey and the readEntity methods to rebuild entities from cursor rows. Seventeen fields share
 * one position scheme: Properties ordinal n is column n of the table, cursor offset offset+n and
 * bind index n+1, so server_photo_name, ordinal 16, is bound at 17. key and syncStatus are
 * required and every other field may be null; a null id is assigned by SQLite on insert.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.GuestEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "guests".
*/
public class GuestEntityDao extends AbstractDao<GuestEntity, Long> {

    /**
     * Same table name as the quoted one in createTable and dropTable; they must change together.
     */
    public static final String TABLENAME = "guests";

    /**
     * Properties of entity GuestEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Primary key property mapped to _id; readKey reads it at cursor offset offset+0, and
         * bindValues binds it at index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property Ana = new Property(3, Integer.class, "ana", false, "ANA");
        public final static Property Ric = new Property(4, Integer.class, "ric", false, "RIC");
        public final static Property Cf = new Property(5, String.class, "cf", false, "CF");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property Surname = new Property(7, String.class, "surname", false, "SURNAME");
        /**
         * birthday is Integer, so it is stored in an INTEGER column, bound with bindLong and read
         * back with getInt.
         */
        public final static Property Birthday = new Property(8, Integer.class, "birthday", false, "BIRTHDAY");
        public final static Property Sex = new Property(9, String.class, "sex", false, "SEX");
        public final static Property Town = new Property(10, String.class, "town", false, "TOWN");
        public final static Property Doctor = new Property(11, String.class, "doctor", false, "DOCTOR");
        /**
         * bed, bed_order and zone are Integer values handled the same way as birthday; bed_descr
         * is a separate TEXT column.
         */
        public final static Property Bed = new Property(12, Integer.class, "bed", false, "BED");
        public final static Property Bed_descr = new Property(13, String.class, "bed_descr", false, "BED_DESCR");
        public final static Property Bed_order = new Property(14, Integer.class, "bed_order", false, "BED_ORDER");
        public final static Property Zone = new Property(15, Integer.class, "zone", false, "ZONE");
        /**
         * server_photo_name is the last property, ordinal 16; a new property would take ordinal
         * 17, cursor offset offset+17 and bind index 18.
         */
        public final static Property Server_photo_name = new Property(16, String.class, "server_photo_name", false, "SERVER_PHOTO_NAME");
    }


    public GuestEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GuestEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Seventeen columns in Properties order; _id is AUTOINCREMENT, KEY and SYNC_STATUS are NOT
        // NULL, and all the rest accept NULL. Calling this with ifNotExists false when the table
        // exists fails with an SQL error.
        db.execSQL("CREATE TABLE " + constraint + "\"guests\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"ANA\" INTEGER," + // 3: ana
                "\"RIC\" INTEGER," + // 4: ric
                "\"CF\" TEXT," + // 5: cf
                "\"NAME\" TEXT," + // 6: name
                "\"SURNAME\" TEXT," + // 7: surname
                "\"BIRTHDAY\" INTEGER," + // 8: birthday
                "\"SEX\" TEXT," + // 9: sex
                "\"TOWN\" TEXT," + // 10: town
                "\"DOCTOR\" TEXT," + // 11: doctor
                "\"BED\" INTEGER," + // 12: bed
                "\"BED_DESCR\" TEXT," + // 13: bed_descr
                "\"BED_ORDER\" INTEGER," + // 14: bed_order
                "\"ZONE\" INTEGER," + // 15: zone
                "\"SERVER_PHOTO_NAME\" TEXT);"); // 16: server_photo_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true turns the drop of an absent table into a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"guests\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GuestEntity entity) {
        // Clears all parameters first: the nullable fields below are skipped when null, and on a
        // reused statement a skipped parameter would otherwise keep the previous guest's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so the insert gets a new AUTOINCREMENT key that
        // updateKeyAfterInsert then stores.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without null checks; callers must set key and syncStatus, whose columns are NOT
        // NULL.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        // From here on each field follows one pattern: read it once and bind it only if non-null,
        // at its ordinal plus one; Integer values are widened to long for bindLong.
        Integer ana = entity.getAna();
        if (ana != null) {
            stmt.bindLong(4, ana);
        }
 
        Integer ric = entity.getRic();
        if (ric != null) {
            stmt.bindLong(5, ric);
        }
 
        String cf = entity.getCf();
        if (cf != null) {
            stmt.bindString(6, cf);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String surname = entity.getSurname();
        if (surname != null) {
            stmt.bindString(8, surname);
        }
 
        Integer birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindLong(9, birthday);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(10, sex);
        }
 
        String town = entity.getTown();
        if (town != null) {
            stmt.bindString(11, town);
        }
 
        String doctor = entity.getDoctor();
        if (doctor != null) {
            stmt.bindString(12, doctor);
        }
 
        Integer bed = entity.getBed();
        if (bed != null) {
            stmt.bindLong(13, bed);
        }
 
        String bed_descr = entity.getBed_descr();
        if (bed_descr != null) {
            stmt.bindString(14, bed_descr);
        }
 
        Integer bed_order = entity.getBed_order();
        if (bed_order != null) {
            stmt.bindLong(15, bed_order);
        }
 
        Integer zone = entity.getZone();
        if (zone != null) {
            stmt.bindLong(16, zone);
        }
 
        String server_photo_name = entity.getServer_photo_name();
        if (server_photo_name != null) {
            // Last parameter, 17, matching the seventeenth column in createTable.
            stmt.bindString(17, server_photo_name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GuestEntity entity) {
        // Overload for a plain Android SQLiteStatement with the same indexes as the
        // DatabaseStatement version; keep both in step when adding a column. Android's bindString
        // throws IllegalArgumentException for null, so a null key or syncStatus fails at this
        // point.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer ana = entity.getAna();
        if (ana != null) {
            stmt.bindLong(4, ana);
        }
 
        Integer ric = entity.getRic();
        if (ric != null) {
            stmt.bindLong(5, ric);
        }
 
        String cf = entity.getCf();
        if (cf != null) {
            stmt.bindString(6, cf);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String surname = entity.getSurname();
        if (surname != null) {
            stmt.bindString(8, surname);
        }
 
        Integer birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindLong(9, birthday);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(10, sex);
        }
 
        String town = entity.getTown();
        if (town != null) {
            stmt.bindString(11, town);
        }
 
        String doctor = entity.getDoctor();
        if (doctor != null) {
            stmt.bindString(12, doctor);
        }
 
        Integer bed = entity.getBed();
        if (bed != null) {
            stmt.bindLong(13, bed);
        }
 
        String bed_descr = entity.getBed_descr();
        if (bed_descr != null) {
            stmt.bindString(14, bed_descr);
        }
 
        Integer bed_order = entity.getBed_order();
        if (bed_order != null) {
            stmt.bindLong(15, bed_order);
        }
 
        Integer zone = entity.getZone();
        if (zone != null) {
            stmt.bindLong(16, zone);
        }
 
        String server_photo_name = entity.getServer_photo_name();
        if (server_photo_name != null) {
            stmt.bindString(17, server_photo_name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this table's first column in the row, so the key is always read
        // at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GuestEntity readEntity(Cursor cursor, int offset) {
        // Constructs a guest from seventeen columns starting at offset. With offset 0, name comes
        // from column 6 and zone from column 15; with offset 5, as when five other columns precede
        // them, name comes from column 11. Each nullable column is checked with isNull, so NULL
        // integers become null instead of 0. key and syncStatus are read directly since their
        // columns are NOT NULL.
        GuestEntity entity = new GuestEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // ana
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ric
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cf
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // surname
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // birthday
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sex
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // town
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // doctor
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // bed
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // bed_descr
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // bed_order
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // zone
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // server_photo_name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GuestEntity entity, int offset) {
        // Refreshes an existing guest object in place from the row, field by field, using the same
        // offsets as the constructor version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setAna(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setRic(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCf(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSurname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBirthday(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setSex(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTown(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDoctor(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBed(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setBed_descr(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBed_order(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setZone(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setServer_photo_name(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GuestEntity entity, long rowId) {
        // Called after insert with the rowid SQLite assigned; storing it on the entity makes
        // hasKey true and lets later updates target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GuestEntity entity) {
        // Accepts null and returns null, as also happens for a guest that has no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(GuestEntity entity) {
        // Calls getId directly, so entity must not be null; false means the guest has no id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks GuestEntity as mutable, matching the setters used by readEntity and
        // updateKeyAfterInsert.
        return true;
    }
    
}
