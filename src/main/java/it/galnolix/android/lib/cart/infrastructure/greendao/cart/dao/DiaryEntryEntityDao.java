/*
 * Maps DiaryEntryEntity objects to rows of the diary_entries SQLite table through greenDAO's
 * AbstractDao, with a Long id as key. Four things describe the same fourteen columns in the same
 * order: the Properties ordinals, the column list in createTable, the bind indices in both
 * bindValues overloads and the cursor offsets in readEntity. A change to one must be made in all
 * four. On insert, values are bound, SQLite assigns the id, and updateKeyAfterInsert copies it
 * back. On queries, keys and entities are read back from cursor rows.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryEntryEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "diary_entries".
*/
public class DiaryEntryEntityDao extends AbstractDao<DiaryEntryEntity, Long> {

    public static final String TABLENAME = "diary_entries";

    /**
     * Properties of entity DiaryEntryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column's position within an entity's block of a row: Date,
         * ordinal 9, is read from cursor column offset+9 and bound at statement index 10. Only Id
         * is the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property Txt = new Property(3, Integer.class, "txt", false, "TXT");
        public final static Property Ana = new Property(4, Integer.class, "ana", false, "ANA");
        public final static Property Ria = new Property(5, Integer.class, "ria", false, "RIA");
        public final static Property Rel = new Property(6, Integer.class, "rel", false, "REL");
        public final static Property Ria_name = new Property(7, String.class, "ria_name", false, "RIA_NAME");
        public final static Property Text_content = new Property(8, String.class, "text_content", false, "TEXT_CONTENT");
        public final static Property Date = new Property(9, Long.class, "date", false, "DATE");
        public final static Property Recipients_unread = new Property(10, String.class, "recipients_unread", false, "RECIPIENTS_UNREAD");
        public final static Property Recipients_read = new Property(11, String.class, "recipients_read", false, "RECIPIENTS_READ");
        public final static Property Service_id = new Property(12, Long.class, "service_id", false, "SERVICE_ID");
        /**
         * Declared as Boolean but stored in an INTEGER column as 1 or 0; bindValues and readEntity
         * do the conversion.
         */
        public final static Property UpdateWhileSync = new Property(13, Boolean.class, "updateWhileSync", false, "UPDATE_WHILE_SYNC");
    }


    public DiaryEntryEntityDao(DaoConfig config) {
        super(config);
    }
    
    public DiaryEntryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is an INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns it when a row is
        // inserted with a NULL id. Key and sync status are NOT NULL, and every other column
        // accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"diary_entries\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"TXT\" INTEGER," + // 3: txt
                "\"ANA\" INTEGER," + // 4: ana
                "\"RIA\" INTEGER," + // 5: ria
                "\"REL\" INTEGER," + // 6: rel
                "\"RIA_NAME\" TEXT," + // 7: ria_name
                "\"TEXT_CONTENT\" TEXT," + // 8: text_content
                "\"DATE\" INTEGER," + // 9: date
                "\"RECIPIENTS_UNREAD\" TEXT," + // 10: recipients_unread
                "\"RECIPIENTS_READ\" TEXT," + // 11: recipients_read
                "\"SERVICE_ID\" INTEGER," + // 12: service_id
                "\"UPDATE_WHILE_SYNC\" INTEGER);"); // 13: updateWhileSync
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there succeeds silently; otherwise
        // SQLite reports an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"diary_entries\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DiaryEntryEntity entity) {
        // Clearing first makes every field skipped below because it is null bind as SQL NULL,
        // rather than keep a value left on the statement from an earlier binding.
        stmt.clearBindings();
 
        // Bind indices are one-based, one above the Property ordinal: id (ordinal 0) binds at 1
        // and updateWhileSync (ordinal 13) at 14. A null id stays unbound, so SQLite generates the
        // key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Key and sync status are bound without a null check, so both must be set before the
        // entity is written; the table rejects NULL in these columns.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
 
        Integer txt = entity.getTxt();
        if (txt != null) {
            // Integer fields widen to long for binding and are stored as SQLite INTEGER.
            stmt.bindLong(4, txt);
        }
 
        Integer ana = entity.getAna();
        if (ana != null) {
            stmt.bindLong(5, ana);
        }
 
        Integer ria = entity.getRia();
        if (ria != null) {
            stmt.bindLong(6, ria);
        }
 
        Integer rel = entity.getRel();
        if (rel != null) {
            stmt.bindLong(7, rel);
        }
 
        String ria_name = entity.getRia_name();
        if (ria_name != null) {
            stmt.bindString(8, ria_name);
        }
 
        String text_content = entity.getText_content();
        if (text_content != null) {
            stmt.bindString(9, text_content);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(10, date);
        }
 
        String recipients_unread = entity.getRecipients_unread();
        if (recipients_unread != null) {
            stmt.bindString(11, recipients_unread);
        }
 
        String recipients_read = entity.getRecipients_read();
        if (recipients_read != null) {
            stmt.bindString(12, recipients_read);
        }
 
        Long service_id = entity.getService_id();
        if (service_id != null) {
            stmt.bindLong(13, service_id);
        }
 
        Boolean updateWhileSync = entity.getUpdateWhileSync();
        if (updateWhileSync != null) {
            // True is stored as 1 and false as 0. A null Boolean leaves the column NULL, which
            // readEntity turns back into null.
            stmt.bindLong(14, updateWhileSync ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DiaryEntryEntity entity) {
        // Same column order and null handling as the DatabaseStatement overload above, here for
        // Android's SQLiteStatement, so the two must change together.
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
 
        Integer ana = entity.getAna();
        if (ana != null) {
            stmt.bindLong(5, ana);
        }
 
        Integer ria = entity.getRia();
        if (ria != null) {
            stmt.bindLong(6, ria);
        }
 
        Integer rel = entity.getRel();
        if (rel != null) {
            stmt.bindLong(7, rel);
        }
 
        String ria_name = entity.getRia_name();
        if (ria_name != null) {
            stmt.bindString(8, ria_name);
        }
 
        String text_content = entity.getText_content();
        if (text_content != null) {
            stmt.bindString(9, text_content);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(10, date);
        }
 
        String recipients_unread = entity.getRecipients_unread();
        if (recipients_unread != null) {
            stmt.bindString(11, recipients_unread);
        }
 
        String recipients_read = entity.getRecipients_read();
        if (recipients_read != null) {
            stmt.bindString(12, recipients_read);
        }
 
        Long service_id = entity.getService_id();
        if (service_id != null) {
            stmt.bindLong(13, service_id);
        }
 
        Boolean updateWhileSync = entity.getUpdateWhileSync();
        if (updateWhileSync != null) {
            stmt.bindLong(14, updateWhileSync ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, at offset itself; a NULL there yields
        // a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DiaryEntryEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset+13 in Property order, so with offset 0 ria_name
        // comes from column 7, and with offset 5 it comes from column 12. Nullable columns are
        // checked with isNull first, so an absent value becomes null rather than a primitive
        // default.
        DiaryEntryEntity entity = new DiaryEntryEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.getString(offset + 2), // syncStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // txt
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ana
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // ria
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // rel
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ria_name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // text_content
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // date
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // recipients_unread
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // recipients_read
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // service_id
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0 // updateWhileSync
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DiaryEntryEntity entity, int offset) {
        // Refreshes an existing object in place, in the same column order as the constructor form.
        // Every field is overwritten, including those that become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setTxt(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setAna(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setRia(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setRel(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setRia_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setText_content(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDate(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setRecipients_unread(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRecipients_read(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setService_id(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        // Any nonzero stored value reads as true, zero as false and NULL as null.
        entity.setUpdateWhileSync(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DiaryEntryEntity entity, long rowId) {
        // Copies the row id of the insert into the entity, so the same object now carries its new
        // key. For a table with an INTEGER PRIMARY KEY, the row id and _id are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DiaryEntryEntity entity) {
        // Returns null both for a null entity and for one whose id is not yet set, such as before
        // its first insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(DiaryEntryEntity entity) {
        // An entity counts as stored once it has an id; unlike getKey, this expects a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks these entities as mutable to the base class, in line with
        // updateKeyAfterInsert and the in-place readEntity, which both write into the passed
        // object.
        return true;
    }
    
}
