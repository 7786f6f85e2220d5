/*
 * Persists MaintenanceEntity objects in the maintenances SQLite table through greenDAO's
 * AbstractDao, which calls these overrides when it inserts, updates, loads or refreshes rows. Ten
 * columns are described four times in the same order: by Properties ordinals, by the CREATE TABLE
 * text, by bind indexes and by cursor offsets, and these must agree. Inserting binds the fields
 * and lets SQLite choose _id when the entity has none. It then copies that row id back via
 * updateKeyAfterInsert.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.MaintenanceEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "maintenances".
*/
public class MaintenanceEntityDao extends AbstractDao<MaintenanceEntity, Long> {

    /**
     * Also written literally in createTable and dropTable, so a rename has to change all three.
     */
    public static final String TABLENAME = "maintenances";

    /**
     * Properties of entity MaintenanceEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position used by readEntity, so ordinals run 0 to 9
         * without gaps. The last argument is the column name, and Id alone is the primary key,
         * stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property Txt = new Property(3, Integer.class, "txt", false, "TXT");
        public final static Property Ria = new Property(4, Integer.class, "ria", false, "RIA");
        public final static Property Ria_name = new Property(5, String.class, "ria_name", false, "RIA_NAME");
        public final static Property Text_content = new Property(6, String.class, "text_content", false, "TEXT_CONTENT");
        /**
         * Date is an Integer, so it only holds values in the 32-bit int range, and it is read back
         * with getInt.
         */
        public final static Property Date = new Property(7, Integer.class, "date", false, "DATE");
        public final static Property Recipients_unread = new Property(8, String.class, "recipients_unread", false, "RECIPIENTS_UNREAD");
        public final static Property Recipients_read = new Property(9, String.class, "recipients_read", false, "RECIPIENTS_READ");
    }


    public MaintenanceEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Hands the session to AbstractDao along with the config; the one-argument constructor leaves
     * the DAO without one.
     */
    public MaintenanceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"maintenances\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"TXT\" INTEGER," + // 3: txt
                "\"RIA\" INTEGER," + // 4: ria
                "\"RIA_NAME\" TEXT," + // 5: ria_name
                "\"TEXT_CONTENT\" TEXT," + // 6: text_content
                "\"DATE\" INTEGER," + // 7: date
                "\"RECIPIENTS_UNREAD\" TEXT," + // 8: recipients_unread
                "\"RECIPIENTS_READ\" TEXT);"); // 9: recipients_read
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"maintenances\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MaintenanceEntity entity) {
        // Only non-null optional fields are bound below, so this reset is what makes skipped ones
        // NULL rather than leftovers from an earlier entity bound to the same statement.
        stmt.clearBindings();
 
        // A null id stays unbound so the insert gets a fresh key; an id that is set is bound at
        // index 1 and used as the row's key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // No null check here: key and syncStatus have NOT NULL columns and must be set before the
        // entity is saved.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer txt = entity.getTxt();
        if (txt != null) {
            stmt.bindLong(4, txt);
        }
 
        Integer ria = entity.getRia();
        if (ria != null) {
            stmt.bindLong(5, ria);
        }
 
        // Each bind index is the Property ordinal plus one because SQL parameters count from 1;
        // ria_name has ordinal 5 and binds at 6.
        String ria_name = entity.getRia_name();
        if (ria_name != null) {
            stmt.bindString(6, ria_name);
        }
 
        String text_content = entity.getText_content();
        if (text_content != null) {
            stmt.bindString(7, text_content);
        }
 
        Integer date = entity.getDate();
        if (date != null) {
            stmt.bindLong(8, date);
        }
 
        String recipients_unread = entity.getRecipients_unread();
        if (recipients_unread != null) {
            stmt.bindString(9, recipients_unread);
        }
 
        String recipients_read = entity.getRecipients_read();
        if (recipients_read != null) {
            // recipients_read is the last of ten columns, at index 10, matching ordinal 9.
            stmt.bindString(10, recipients_read);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MaintenanceEntity entity) {
        // Mirror of the DatabaseStatement overload for a raw SQLiteStatement; keep the two in step
        // field for field.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer txt = entity.getTxt();
        if (txt != null) {
            stmt.bindLong(4, txt);
        }
 
        Integer ria = entity.getRia();
        if (ria != null) {
            stmt.bindLong(5, ria);
        }
 
        String ria_name = entity.getRia_name();
        if (ria_name != null) {
            stmt.bindString(6, ria_name);
        }
 
        String text_content = entity.getText_content();
        if (text_content != null) {
            stmt.bindString(7, text_content);
        }
 
        Integer date = entity.getDate();
        if (date != null) {
            stmt.bindLong(8, date);
        }
 
        String recipients_unread = entity.getRecipients_unread();
        if (recipients_unread != null) {
            stmt.bindString(9, recipients_unread);
        }
 
        String recipients_read = entity.getRecipients_read();
        if (recipients_read != null) {
            stmt.bindString(10, recipients_read);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MaintenanceEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+9 in constructor order. With offset 0 the row comes
        // from columns 0 to 9, and with offset 4 the recipients_read value comes from column 13.
        MaintenanceEntity entity = new MaintenanceEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // txt
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ria
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ria_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // text_content
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // date
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // recipients_unread
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // recipients_read
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MaintenanceEntity entity, int offset) {
        // Overwrites every field of an existing entity from the cursor instead of building a new
        // one, using the same positions as the other overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setTxt(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setRia(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setRia_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setText_content(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // getInt matches the Integer type of Date, and a NULL column gives null rather than 0.
        entity.setDate(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setRecipients_unread(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRecipients_read(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MaintenanceEntity entity, long rowId) {
        // Stores the id SQLite assigned on insert so the entity now has a key; the returned value
        // is that same rowId as a Long.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MaintenanceEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(MaintenanceEntity entity) {
        // Reports whether the entity already has a database id; it needs a non-null entity, unlike
        // getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write into entities, as updateKeyAfterInsert does with
        // the id.
        return true;
    }
    
}
