/*
 * Maps MaintenanceEntity objects to rows of the maintenances table for greenDAO. The ten
 * Properties ordinals, the column order in createTable, the parameter numbers in bindValues
 * (ordinal plus one) and the cursor positions in readEntity (offset plus ordinal) describe the
 * same layout and must stay aligned. The primary key is the autoincrement _id column. An entity
 * inserted with a null id receives its new row id through updateKeyAfterInsert.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.communications.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities.MaintenanceEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "maintenances".
*/
public class MaintenanceEntityDao extends AbstractDao<MaintenanceEntity, Long> {

    public static final String TABLENAME = "maintenances";

    /**
     * Properties of entity MaintenanceEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag; greenDAO uses this property's column _id for load,
         * update and delete by key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        /**
         * Txt and Ria are Integer fields stored as SQLite INTEGER columns; a null value maps to a
         * NULL column.
         */
        public final static Property Txt = new Property(3, Integer.class, "txt", false, "TXT");
        public final static Property Ria = new Property(4, Integer.class, "ria", false, "RIA");
        public final static Property RiaName = new Property(5, String.class, "riaName", false, "RIA_NAME");
        public final static Property TextContent = new Property(6, String.class, "textContent", false, "TEXT_CONTENT");
        /**
         * Date is a Long stored as INTEGER; this DAO applies no unit or conversion.
         */
        public final static Property Date = new Property(7, Long.class, "date", false, "DATE");
        /**
         * Both recipient lists are single TEXT columns; any structure inside the strings is built
         * and parsed by the code that sets them, not here.
         */
        public final static Property RecipientsUnread = new Property(8, String.class, "recipientsUnread", false, "RECIPIENTS_UNREAD");
        public final static Property RecipientsRead = new Property(9, String.class, "recipientsRead", false, "RECIPIENTS_READ");
    }


    public MaintenanceEntityDao(DaoConfig config) {
        super(config);
    }
    
    public MaintenanceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Chooses between plain CREATE TABLE and CREATE TABLE IF NOT EXISTS; without the clause, a
        // second call fails with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only KEY and SYNC_STATUS carry NOT NULL; every other column except _id accepts NULL,
        // which matches the null checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"maintenances\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"TXT\" INTEGER," + // 3: txt
                "\"RIA\" INTEGER," + // 4: ria
                "\"RIA_NAME\" TEXT," + // 5: riaName
                "\"TEXT_CONTENT\" TEXT," + // 6: textContent
                "\"DATE\" INTEGER," + // 7: date
                "\"RECIPIENTS_UNREAD\" TEXT," + // 8: recipientsUnread
                "\"RECIPIENTS_READ\" TEXT);"); // 9: recipientsRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"maintenances\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MaintenanceEntity entity) {
        // Because greenDAO reuses compiled statements, bindings are cleared first; otherwise a
        // field skipped below for being null would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An absent id leaves parameter 1 unbound (NULL), so the insert lets SQLite pick the
        // autoincrement id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Key and sync status are bound unconditionally, so both must be set before inserting or
        // updating.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        // Each optional field is bound only when present, at its ordinal plus one; for example,
        // txt (ordinal 3) goes to parameter 4.
        Integer txt = entity.getTxt();
        if (txt != null) {
            stmt.bindLong(4, txt);
        }
 
        Integer ria = entity.getRia();
        if (ria != null) {
            stmt.bindLong(5, ria);
        }
 
        String riaName = entity.getRiaName();
        if (riaName != null) {
            stmt.bindString(6, riaName);
        }
 
        String textContent = entity.getTextContent();
        if (textContent != null) {
            stmt.bindString(7, textContent);
        }
 
        // Parameter 8 is the DATE column, ordinal 7.
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(8, date);
        }
 
        String recipientsUnread = entity.getRecipientsUnread();
        if (recipientsUnread != null) {
            stmt.bindString(9, recipientsUnread);
        }
 
        String recipientsRead = entity.getRecipientsRead();
        if (recipientsRead != null) {
            stmt.bindString(10, recipientsRead);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MaintenanceEntity entity) {
        // Binds exactly as the DatabaseStatement version does, for the raw Android statement; any
        // change to one must be repeated in the other.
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
 
        String riaName = entity.getRiaName();
        if (riaName != null) {
            stmt.bindString(6, riaName);
        }
 
        String textContent = entity.getTextContent();
        if (textContent != null) {
            stmt.bindString(7, textContent);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(8, date);
        }
 
        String recipientsUnread = entity.getRecipientsUnread();
        if (recipientsUnread != null) {
            stmt.bindString(9, recipientsUnread);
        }
 
        String recipientsRead = entity.getRecipientsRead();
        if (recipientsRead != null) {
            stmt.bindString(10, recipientsRead);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's cursor columns, so the offset lets the same
        // code read a row that also holds other tables' columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MaintenanceEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the ten columns in ordinal order; key and syncStatus skip the
        // isNull check because their columns are NOT NULL.
        MaintenanceEntity entity = new MaintenanceEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // txt
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ria
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // riaName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // textContent
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // date
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // recipientsUnread
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // recipientsRead
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MaintenanceEntity entity, int offset) {
        // Overwrites every field of an existing object from the cursor, as used when greenDAO
        // refreshes an entity it already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setTxt(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setRia(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setRiaName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTextContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDate(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setRecipientsUnread(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRecipientsRead(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MaintenanceEntity entity, long rowId) {
        // Stores the assigned row id on the entity so that the same object can later be updated or
        // deleted; for example, the third row inserted into an empty table gets id 3.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MaintenanceEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(MaintenanceEntity entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update and refresh on these entities.
        return true;
    }
    
}
