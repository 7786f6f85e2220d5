/*
 * Maps DocumentEntity objects to the documents table for greenDAO's AbstractDao. AbstractDao calls
 * createTable for the schema, bindValues before executing insert or update statements, and
 * readEntity or readKey when turning cursor rows into entities. Columns run in the order id, key,
 * syncStatus, ara, descr, date, server_filename, folder. That order gives the Properties ordinal
 * and the cursor offset, and plus one it gives the bind index. Only key and syncStatus must be
 * present; the id is filled in after insert when it was null.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DocumentEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "documents".
*/
public class DocumentEntityDao extends AbstractDao<DocumentEntity, Long> {

    /**
     * Must equal the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "documents";

    /**
     * Properties of entity DocumentEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property Ara = new Property(3, Integer.class, "ara", false, "ARA");
        public final static Property Descr = new Property(4, String.class, "descr", false, "DESCR");
        /**
         * date is a Long stored in an INTEGER column; its ordinal 5 is bind index 6 and cursor
         * offset offset+5.
         */
        public final static Property Date = new Property(5, Long.class, "date", false, "DATE");
        public final static Property Server_filename = new Property(6, String.class, "server_filename", false, "SERVER_FILENAME");
        public final static Property Folder = new Property(7, String.class, "folder", false, "FOLDER");
    }


    public DocumentEntityDao(DaoConfig config) {
        super(config);
    }
    
    public DocumentEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Passing ifNotExists true lets this run on a database where the table already exists
        // without error.
        db.execSQL("CREATE TABLE " + constraint + "\"documents\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"ARA\" INTEGER," + // 3: ara
                "\"DESCR\" TEXT," + // 4: descr
                "\"DATE\" INTEGER," + // 5: date
                "\"SERVER_FILENAME\" TEXT," + // 6: server_filename
                "\"FOLDER\" TEXT);"); // 7: folder
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"documents\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DocumentEntity entity) {
        // Clears leftover bindings so each nullable field skipped below binds as NULL rather than
        // keeping a value from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // key and syncStatus are bound unconditionally and must not be null, as their columns are
        // NOT NULL.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        // ara is Integer; bindLong widens a set value to long, and a null leaves parameter 4 NULL.
        Integer ara = entity.getAra();
        if (ara != null) {
            stmt.bindLong(4, ara);
        }
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(5, descr);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(6, date);
        }
 
        String server_filename = entity.getServer_filename();
        if (server_filename != null) {
            stmt.bindString(7, server_filename);
        }
 
        String folder = entity.getFolder();
        if (folder != null) {
            stmt.bindString(8, folder);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DocumentEntity entity) {
        // Same sequence as the DatabaseStatement overload for a plain Android SQLiteStatement,
        // whose bindString throws IllegalArgumentException on null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer ara = entity.getAra();
        if (ara != null) {
            stmt.bindLong(4, ara);
        }
 
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(5, descr);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(6, date);
        }
 
        String server_filename = entity.getServer_filename();
        if (server_filename != null) {
            stmt.bindString(7, server_filename);
        }
 
        String folder = entity.getFolder();
        if (folder != null) {
            stmt.bindString(8, folder);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; for example, offset 0 gives _id from column 0, and
        // NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DocumentEntity readEntity(Cursor cursor, int offset) {
        // Reads eight consecutive columns from offset; with offset 0, folder comes from column 7.
        // Every nullable column is checked with isNull, so a NULL comes back as null rather than 0
        // for ara or date.
        DocumentEntity entity = new DocumentEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // ara
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // descr
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // date
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // server_filename
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // folder
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DocumentEntity entity, int offset) {
        // Refills an existing entity from the row using the same offsets as the constructor
        // version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setAra(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDescr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setServer_filename(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFolder(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DocumentEntity entity, long rowId) {
        // Copies the rowid produced by the insert into the entity's id and returns it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DocumentEntity entity) {
        // Null input gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(DocumentEntity entity) {
        // entity must be non-null here; returns whether an id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, declaring these entities mutable, as the setters used in readEntity and
        // updateKeyAfterInsert need.
        return true;
    }
    
}
