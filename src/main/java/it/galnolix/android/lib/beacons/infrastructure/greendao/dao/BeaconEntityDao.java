/*
 * greenDAO data-access object that maps BeaconEntity to the beacons table, keyed by an
 * autoincrement Long id. The Properties ordinals match both the column order in createTable and
 * the cursor offsets in readEntity. The bind indexes are those ordinals plus one, because SQLite
 * parameters start at 1. After an insert, the row id is written back into the entity, which makes
 * hasKey true and lets a later update find the row.
 */
package it.galnolix.android.lib.beacons.infrastructure.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.beacons.infrastructure.greendao.entities.BeaconEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BeaconEntityDao extends AbstractDao<BeaconEntity, Long> {

    public static final String TABLENAME = "beacons";

    /**
     * Each ordinal must equal the column's position in createTable, because readEntity reads at
     * offset plus ordinal; Id is the only primary key and maps to _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property MacAddress = new Property(3, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property AssociatedItemKey = new Property(4, String.class, "associatedItemKey", false, "ASSOCIATED_ITEM_KEY");
        public final static Property AssociatedItemType = new Property(5, String.class, "associatedItemType", false, "ASSOCIATED_ITEM_TYPE");
    }


    public BeaconEntityDao(DaoConfig config) {
        super(config);
    }

    public BeaconEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // KEY has no UNIQUE constraint in the schema, while MAC_ADDRESS does, so an insert with an
        // already stored MAC fails.
        db.execSQL("CREATE TABLE " + constraint + "\"beacons\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"MAC_ADDRESS\" TEXT NOT NULL UNIQUE ," + // 3: macAddress
                "\"ASSOCIATED_ITEM_KEY\" TEXT," + // 4: associated Item Key
                "\"ASSOCIATED_ITEM_TYPE\" TEXT);"); // 5: associated Item Type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"beacons\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BeaconEntity entity) {
        // Bindings are cleared first because the statement is reused; a skipped nullable value
        // then binds as NULL rather than the previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT column assigns the id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // KEY, SYNC_STATUS and MAC_ADDRESS are bound without null checks, matching their NOT NULL
        // columns.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
        stmt.bindString(4, entity.getMacAddress());

        String associatedItemKey = entity.getAssociatedItemKey();
        if (associatedItemKey != null) {
            stmt.bindString(5, associatedItemKey);
        }

        String associatedItemType = entity.getAssociatedItemType();
        if (associatedItemType != null) {
            stmt.bindString(6, associatedItemType);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw SQLiteStatement; the two must
     * stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BeaconEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // On an SQLiteStatement, bindString with null throws IllegalArgumentException, so these
        // three fields must be set before an insert or update.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
        stmt.bindString(4, entity.getMacAddress());

        String associatedItemKey = entity.getAssociatedItemKey();
        if (associatedItemKey != null) {
            stmt.bindString(5, associatedItemKey);
        }

        String associatedItemType = entity.getAssociatedItemType();
        if (associatedItemType != null) {
            stmt.bindString(6, associatedItemType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id is at offset + 0; a NULL id reads as null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public BeaconEntity readEntity(Cursor cursor, int offset) {
        // offset lets the entity start partway through a row. Offsets 1 to 3 skip isNull because
        // their columns are NOT NULL; 4 and 5 may be NULL.
        BeaconEntity entity = new BeaconEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // key
                cursor.getString(offset + 2), // syncStatus
                cursor.getString(offset + 3), // macAddress
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BeaconEntity entity, int offset) {
        // Refills an existing entity in the same column order as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setMacAddress(cursor.getString(offset + 3));
        entity.setAssociatedItemKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAssociatedItemType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(BeaconEntity entity, long rowId) {
        // Stores the SQLite row id in the entity, so that, for example, an insert that returns row
        // 7 leaves getId() equal to 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BeaconEntity entity) {
        // A null entity yields null instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BeaconEntity entity) {
        // Unlike getKey, this throws NullPointerException on a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
