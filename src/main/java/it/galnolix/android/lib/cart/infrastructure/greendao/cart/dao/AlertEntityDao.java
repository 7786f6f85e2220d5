/*
 * Maps AlertEntity objects to the alerts table for greenDAO. Its fifteen columns follow one order
 * throughout: their place in createTable, the Properties ordinals, the bind indexes (ordinal plus
 * one) and the cursor reads (offset plus ordinal). Writes go through bindValues and loads through
 * the two readEntity methods, and an insert hands its row id back through updateKeyAfterInsert.
 * The two Boolean flags are stored as 0 or 1 in INTEGER columns.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.AlertEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "alerts".
*/
public class AlertEntityDao extends AbstractDao<AlertEntity, Long> {

    /**
     * The table name greenDAO's DaoConfig takes for this DAO, and the one DbUpgradeHelper rebuilds
     * under; it must match the literal in createTable and dropTable.
     */
    public static final String TABLENAME = "alerts";

    /**
     * Properties of entity AlertEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks the primary key, kept in _id. All fifteen types are boxed, so a
         * column DbUpgradeHelper cannot find in an old table is left NULL rather than 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * KEY and SYNC_STATUS are created NOT NULL, so they are bound and read without null
         * checks.
         */
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property Ana = new Property(3, Integer.class, "ana", false, "ANA");
        public final static Property Ats = new Property(4, Integer.class, "ats", false, "ATS");
        public final static Property Alert_type = new Property(5, String.class, "alert_type", false, "ALERT_TYPE");
        public final static Property Text = new Property(6, String.class, "text", false, "TEXT");
        public final static Property Since = new Property(7, Long.class, "since", false, "SINCE");
        /**
         * since, expired_date and upd_ts are Longs in INTEGER columns; the DAO stores whatever
         * number the entity holds.
         */
        public final static Property Expired_date = new Property(8, Long.class, "expired_date", false, "EXPIRED_DATE");
        public final static Property Frequency = new Property(9, String.class, "frequency", false, "FREQUENCY");
        /**
         * The Boolean properties have INTEGER columns; bindValues and readEntity convert between
         * them and true or false.
         */
        public final static Property Is_monitoring_active = new Property(10, Boolean.class, "is_monitoring_active", false, "IS_MONITORING_ACTIVE");
        public final static Property Is_temp_done = new Property(11, Boolean.class, "is_temp_done", false, "IS_TEMP_DONE");
        public final static Property Visibility_profiles_cge = new Property(12, String.class, "visibility_profiles_cge", false, "VISIBILITY_PROFILES_CGE");
        public final static Property Upd_ts = new Property(13, Long.class, "upd_ts", false, "UPD_TS");
        /**
         * upd_usr, ordinal 14, is the last column, so its bind index is 15.
         */
        public final static Property Upd_usr = new Property(14, Integer.class, "upd_usr", false, "UPD_USR");
    }


    public AlertEntityDao(DaoConfig config) {
        super(config);
    }
    
    public AlertEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Quoting every name lets TEXT serve as a column name although it is also a type name. _id
        // as INTEGER PRIMARY KEY aliases the rowid, and AUTOINCREMENT keeps deleted ids from
        // coming back.
        db.execSQL("CREATE TABLE " + constraint + "\"alerts\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"ANA\" INTEGER," + // 3: ana
                "\"ATS\" INTEGER," + // 4: ats
                "\"ALERT_TYPE\" TEXT," + // 5: alert_type
                "\"TEXT\" TEXT," + // 6: text
                "\"SINCE\" INTEGER," + // 7: since
                "\"EXPIRED_DATE\" INTEGER," + // 8: expired_date
                "\"FREQUENCY\" TEXT," + // 9: frequency
                "\"IS_MONITORING_ACTIVE\" INTEGER," + // 10: is_monitoring_active
                "\"IS_TEMP_DONE\" INTEGER," + // 11: is_temp_done
                "\"VISIBILITY_PROFILES_CGE\" TEXT," + // 12: visibility_profiles_cge
                "\"UPD_TS\" INTEGER," + // 13: upd_ts
                "\"UPD_USR\" INTEGER);"); // 14: upd_usr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS a missing table makes the drop throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"alerts\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlertEntity entity) {
        // Drops values bound for a previous entity, so every parameter skipped below ends up NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite assigns the next rowid on insert.
            stmt.bindLong(1, id);
        }
        // No null check here, and Android's bindString rejects null, so key and sync status must
        // be set before a save.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer ana = entity.getAna();
        if (ana != null) {
            stmt.bindLong(4, ana);
        }
 
        Integer ats = entity.getAts();
        if (ats != null) {
            stmt.bindLong(5, ats);
        }
 
        String alert_type = entity.getAlert_type();
        if (alert_type != null) {
            stmt.bindString(6, alert_type);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(7, text);
        }
 
        Long since = entity.getSince();
        if (since != null) {
            stmt.bindLong(8, since);
        }
 
        Long expired_date = entity.getExpired_date();
        if (expired_date != null) {
            stmt.bindLong(9, expired_date);
        }
 
        String frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindString(10, frequency);
        }
 
        Boolean is_monitoring_active = entity.getIs_monitoring_active();
        if (is_monitoring_active != null) {
            // true is stored as 1 and false as 0; null stays unbound and therefore NULL, so the
            // column keeps three states.
            stmt.bindLong(11, is_monitoring_active ? 1L: 0L);
        }
 
        Boolean is_temp_done = entity.getIs_temp_done();
        if (is_temp_done != null) {
            stmt.bindLong(12, is_temp_done ? 1L: 0L);
        }
 
        String visibility_profiles_cge = entity.getVisibility_profiles_cge();
        if (visibility_profiles_cge != null) {
            stmt.bindString(13, visibility_profiles_cge);
        }
 
        Long upd_ts = entity.getUpd_ts();
        if (upd_ts != null) {
            // Example: an alert with null upd_ts and upd_usr leaves parameters 14 and 15 NULL,
            // since clearBindings removed any earlier values.
            stmt.bindLong(14, upd_ts);
        }
 
        Integer upd_usr = entity.getUpd_usr();
        if (upd_usr != null) {
            stmt.bindLong(15, upd_usr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlertEntity entity) {
        // Same bindings as the DatabaseStatement version, for the plain Android statement type; a
        // change to one must be made to the other.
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
 
        Integer ats = entity.getAts();
        if (ats != null) {
            stmt.bindLong(5, ats);
        }
 
        String alert_type = entity.getAlert_type();
        if (alert_type != null) {
            stmt.bindString(6, alert_type);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(7, text);
        }
 
        Long since = entity.getSince();
        if (since != null) {
            stmt.bindLong(8, since);
        }
 
        Long expired_date = entity.getExpired_date();
        if (expired_date != null) {
            stmt.bindLong(9, expired_date);
        }
 
        String frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindString(10, frequency);
        }
 
        Boolean is_monitoring_active = entity.getIs_monitoring_active();
        if (is_monitoring_active != null) {
            stmt.bindLong(11, is_monitoring_active ? 1L: 0L);
        }
 
        Boolean is_temp_done = entity.getIs_temp_done();
        if (is_temp_done != null) {
            stmt.bindLong(12, is_temp_done ? 1L: 0L);
        }
 
        String visibility_profiles_cge = entity.getVisibility_profiles_cge();
        if (visibility_profiles_cge != null) {
            stmt.bindString(13, visibility_profiles_cge);
        }
 
        Long upd_ts = entity.getUpd_ts();
        if (upd_ts != null) {
            stmt.bindLong(14, upd_ts);
        }
 
        Integer upd_usr = entity.getUpd_usr();
        if (upd_usr != null) {
            stmt.bindLong(15, upd_usr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, where the id lies.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AlertEntity readEntity(Cursor cursor, int offset) {
        // Columns are read in Properties order, with isNull turning an empty column into null.
        // Booleans are read with getShort, and any nonzero value counts as true, so a stored 1 or
        // 2 reads back true.
        AlertEntity entity = new AlertEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // ana
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ats
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // alert_type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // text
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // since
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // expired_date
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // frequency
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // is_monitoring_active
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // is_temp_done
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // visibility_profiles_cge
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // upd_ts
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // upd_usr
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AlertEntity entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setAna(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setAts(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAlert_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setText(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSince(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setExpired_date(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setFrequency(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Same nonzero test as the constructor form, so both read paths agree on what is true.
        entity.setIs_monitoring_active(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setIs_temp_done(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setVisibility_profiles_cge(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUpd_ts(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setUpd_usr(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AlertEntity entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the row id equals _id, so the inserted entity takes it
        // as its id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AlertEntity entity) {
        if(entity != null) {
            // A null entity yields a null key instead of an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(AlertEntity entity) {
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
