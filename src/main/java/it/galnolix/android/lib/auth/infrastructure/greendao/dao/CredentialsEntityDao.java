/*
 * Maps CredentialsEntity objects to rows of the credentials table for greenDAO. The column order
 * runs from id to operatorId, and Properties, the CREATE statement, both bindValues methods and
 * both readEntity methods must all keep it. Plain loads go through the base AbstractDao. The deep
 * methods instead build a SELECT that left-joins the operators table on OPERATOR_ID, so a single
 * query returns each credential with its operator set. The DaoSession given to the two-argument
 * constructor supplies the operator DAO for those joins, and attachEntity hands it to entities.
 */
package it.galnolix.android.lib.auth.infrastructure.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import it.galnolix.android.lib.auth.infrastructure.greendao.entities.CredentialsEntity;
import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OperatorEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "credentials".
 */
public class CredentialsEntityDao extends AbstractDao<CredentialsEntity, Long> {

    public static final String TABLENAME = "credentials";

    /**
     * Properties of entity CredentialsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor offset 0 and bind index 1; id is the primary key, stored in the
         * _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SyncStatus = new Property(2, String.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property Username = new Property(3, String.class, "username", false, "USERNAME");
        public final static Property Hash = new Property(4, String.class, "hash", false, "HASH");
        public final static Property HashAlgorithm = new Property(5, String.class, "hashAlgorithm", false, "HASH_ALGORITHM");
        public final static Property ExpireDate = new Property(6, Date.class, "expireDate", false, "EXPIRE_DATE");
        public final static Property IsResetByOtherUser = new Property(7, Boolean.class, "isResetByOtherUser", false, "IS_RESET_BY_OTHER_USER");
        /**
         * Primitive long, so operatorId is always bound and read back, matching its NOT NULL
         * column.
         */
        public final static Property OperatorId = new Property(8, long.class, "operatorId", false, "OPERATOR_ID");
    }

    /**
     * Cached text of the joined SELECT, built on first use by getSelectDeep.
     */
    private String selectDeep;
    /**
     * The deep methods ask this session for the operator DAO, so they need the two-argument
     * constructor.
     */
    private DaoSession daoSession;

    public CredentialsEntityDao(DaoConfig config) {
        super(config);
    }

    public CredentialsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone instead of raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // USERNAME is UNIQUE, so a second row with the same username is rejected; EXPIRE_DATE
        // holds epoch milliseconds and IS_RESET_BY_OTHER_USER holds 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"credentials\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"SYNC_STATUS\" TEXT NOT NULL ," + // 2: syncStatus
                "\"USERNAME\" TEXT NOT NULL UNIQUE ," + // 3: username
                "\"HASH\" TEXT NOT NULL ," + // 4: hash
                "\"HASH_ALGORITHM\" TEXT," + // 5: hashAlgorithm
                "\"EXPIRE_DATE\" INTEGER," + // 6: expireDate
                "\"IS_RESET_BY_OTHER_USER\" INTEGER," + // 7: isResetByOtherUser
                "\"OPERATOR_ID\" INTEGER NOT NULL );"); // 8: operatorId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"credentials\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CredentialsEntity entity) {
        // Statements are reused, so clearing first keeps a null optional field from inheriting the
        // value bound for the previous entity; unbound positions are written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 unbound, letting SQLite assign the next AUTOINCREMENT
            // value.
            stmt.bindLong(1, id);
        }
        // Key, syncStatus, username and hash are bound without null checks because their columns
        // are NOT NULL, so callers must set them before insert or update.
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
        stmt.bindString(4, entity.getUsername());
        stmt.bindString(5, entity.getHash());

        String hashAlgorithm = entity.getHashAlgorithm();
        if (hashAlgorithm != null) {
            stmt.bindString(6, hashAlgorithm);
        }

        // Dates become epoch milliseconds and booleans become 1 or 0, the forms that readEntity
        // converts back.
        Date expireDate = entity.getExpireDate();
        if (expireDate != null) {
            stmt.bindLong(7, expireDate.getTime());
        }

        Boolean isResetByOtherUser = entity.getIsResetByOtherUser();
        if (isResetByOtherUser != null) {
            stmt.bindLong(8, isResetByOtherUser ? 1L : 0L);
        }
        stmt.bindLong(9, entity.getOperatorId());
    }

    /**
     * Same binding as the DatabaseStatement version but for the platform SQLiteStatement; the two
     * must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CredentialsEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
        stmt.bindString(3, entity.getSyncStatus());
        stmt.bindString(4, entity.getUsername());
        stmt.bindString(5, entity.getHash());

        String hashAlgorithm = entity.getHashAlgorithm();
        if (hashAlgorithm != null) {
            stmt.bindString(6, hashAlgorithm);
        }

        Date expireDate = entity.getExpireDate();
        if (expireDate != null) {
            stmt.bindLong(7, expireDate.getTime());
        }

        Boolean isResetByOtherUser = entity.getIsResetByOtherUser();
        if (isResetByOtherUser != null) {
            stmt.bindLong(8, isResetByOtherUser ? 1L : 0L);
        }
        stmt.bindLong(9, entity.getOperatorId());
    }

    @Override
    protected final void attachEntity(CredentialsEntity entity) {
        super.attachEntity(entity);
        // Hands the entity the session kept by the two-argument constructor; with the one-argument
        // constructor this is null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the same reader work on joined rows, where this entity's columns need
        // not start at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CredentialsEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+8. Nullable columns are tested with isNull so they come
        // back as null rather than 0 or false. For example, a NULL IS_RESET_BY_OTHER_USER yields
        // null, while a stored 1 yields true.
        CredentialsEntity entity = new CredentialsEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // key
                cursor.getString(offset + 2), // syncStatus
                cursor.getString(offset + 3), // username
                cursor.getString(offset + 4), // hash
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // hashAlgorithm
                cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)), // expireDate
                cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isResetByOtherUser
                cursor.getLong(offset + 8) // operatorId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CredentialsEntity entity, int offset) {
        // Refills an existing entity in the same column order as the constructing readEntity
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setSyncStatus(cursor.getString(offset + 2));
        entity.setUsername(cursor.getString(offset + 3));
        entity.setHash(cursor.getString(offset + 4));
        entity.setHashAlgorithm(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExpireDate(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
        entity.setIsResetByOtherUser(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setOperatorId(cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(CredentialsEntity entity, long rowId) {
        // Copies the SQLite row id into the entity, since the AUTOINCREMENT _id column is the row
        // id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CredentialsEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CredentialsEntity entity) {
        // Unlike getKey, this does not guard against a null entity and throws NullPointerException
        // for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Produces SELECT with the T columns, then the T0 columns, FROM credentials T LEFT
            // JOIN operators T0 ON the operator id. The trailing space lets callers append a
            // clause directly.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOperatorEntityDao().getAllColumns());
            builder.append(" FROM credentials T");
            // LEFT JOIN keeps credentials that have no matching operator row; their T0 columns
            // come back as NULL.
            builder.append(" LEFT JOIN operators T0 ON T.\"OPERATOR_ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected CredentialsEntity loadCurrentDeep(Cursor cursor, boolean lock) {
        // Credential columns come first at offset 0, so the operator's columns start right after
        // them, at offset 9 for this table.
        CredentialsEntity entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        OperatorEntity operatorEntity = loadCurrentOther(daoSession.getOperatorEntityDao(), cursor, offset);
        if (operatorEntity != null) {
            entity.setOperatorEntity(operatorEntity);
        }

        return entity;
    }

    public CredentialsEntity loadDeep(Long key) {
        // Loading by key needs exactly one primary-key column; assertSinglePk throws otherwise.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on T."_id" with a placeholder, so the key is passed as a bound
        // text argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because no outer identity-scope lock is held here, unlike the list
            // loader, which passes false.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    public List<CredentialsEntity> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // Presized to the row count; an empty cursor skips the loop and returns an empty list.
        List<CredentialsEntity> list = new ArrayList<>(count);

        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope lock is held across the whole loop so each per-row load can pass lock
                // false, and finally releases it even if a row fails.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                }
                while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }

        return list;
    }

    protected List<CredentialsEntity> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed here whether loading succeeds or throws, so callers must not
            // reuse it.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * A raw-style query where you can pass any WHERE clause and arguments.
     */
    public List<CredentialsEntity> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the trailing space of the SELECT, so it must
        // supply its own keyword, as in WHERE T.USERNAME=?. Columns are referred to through the T
        // and T0 aliases.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
