/*
 * Opens the scale SQLite database through Room. createOpenHelper builds the open callback that
 * creates, drops and checks the single scale_index table. createInvalidationTracker watches that
 * table, and indexDao hands out one lazily built IndexDao_Impl. The schema is version 1 and
 * defines no auto-migrations. The identity hash written into room_master_table is the same one
 * passed to RoomOpenHelper, so Room can compare the two on open.
 */
package it.galnolix.android.osscart.scales.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the form Room generates (no annotation processor runs). The scale_index table
 * has the columns, in the order, that IndexDao_Impl binds.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ScaleDatabase_Impl extends ScaleDatabase {
  // The field is volatile so that the unlocked first check in indexDao sees a fully built instance
  // published by another thread.
  private volatile IndexDao _indexDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) carries the schema version. The two equal strings passed after the delegate are
    // the identity hash and the legacy hash that Room compares with the stored one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Column types, NOT NULL flags and the primary key must match the TableInfo built in
        // onValidateSchema, or a freshly created table fails its own validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `scale_index` (`scaleId` INTEGER NOT NULL, `description` TEXT, `value` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT, `sync_status` TEXT, `server_id` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must equal the one given to RoomOpenHelper, or opening the file is
        // rejected as a different schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cdb182e30a20d0d012dd335869f3d40c')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs on a destructive migration. The callbacks are told after the table is gone, so they
        // see the emptied schema.
        db.execSQL("DROP TABLE IF EXISTS `scale_index`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The open handle is stored and the invalidation tracker is set up before user callbacks
        // run, so callbacks can already query and observe.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Room's standard step before any migration, which removes its FTS sync triggers.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Describes the expected scale_index table with the same seven columns as createAllTables.
        // id is the only primary-key column (position 1), and scaleId and id are the only NOT NULL
        // columns.
        final HashMap<String, TableInfo.Column> _columnsScaleIndex = new HashMap<String, TableInfo.Column>(7);
        _columnsScaleIndex.put("scaleId", new TableInfo.Column("scaleId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScaleIndex.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScaleIndex.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScaleIndex.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScaleIndex.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScaleIndex.put("sync_status", new TableInfo.Column("sync_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScaleIndex.put("server_id", new TableInfo.Column("server_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScaleIndex = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScaleIndex = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScaleIndex = new TableInfo("scale_index", _columnsScaleIndex, _foreignKeysScaleIndex, _indicesScaleIndex);
        // TableInfo.read builds the same description from the live schema. Any difference in a
        // column's type, nullability or key position fails validation, and the message shows both
        // descriptions.
        final TableInfo _existingScaleIndex = TableInfo.read(db, "scale_index");
        if (!_infoScaleIndex.equals(_existingScaleIndex)) {
          return new RoomOpenHelper.ValidationResult(false, "scale_index(it.galnolix.android.osscart.scales.data.Index).\n"
                  + " Expected:\n" + _infoScaleIndex + "\n"
                  + " Found:\n" + _existingScaleIndex);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cdb182e30a20d0d012dd335869f3d40c", "cdb182e30a20d0d012dd335869f3d40c");
    // The helper comes from the configured factory, using the configured file name and the
    // callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only scale_index is tracked: there are no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "scale_index");
  }

  @Override
  public void clearAllTables() {
    // Deleting every row does disk work, so it must not run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `scale_index`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After commit, a full WAL checkpoint and VACUUM give the space back to the file. VACUUM is
      // skipped while an outer transaction is still open, because SQLite refuses to vacuum inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the type converters that IndexDao_Impl declares, so Room can check them against the
    // converters supplied when the database is built.
    _typeConvertersMap.put(IndexDao.class, IndexDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Empty because the database defines no auto-migration specs.
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public IndexDao indexDao() {
    // Double-checked locking: once the DAO exists, the fast path skips the lock. The second check
    // inside the lock stops two racing threads from each building their own DAO.
    if (_indexDao != null) {
      return _indexDao;
    } else {
      synchronized(this) {
        if(_indexDao == null) {
          _indexDao = new IndexDao_Impl(this);
        }
        return _indexDao;
      }
    }
  }
}
