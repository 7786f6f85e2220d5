/*
 * Implements MealDatabase for Room: it creates the five tables and their indices, checks that the
 * file on disk has exactly the expected columns and indices, and hands out one DAO of each type.
 * RoomOpenHelper drives the open: on a new file it calls createAllTables then onCreate, on a
 * version change it runs the migrations between onPreMigrate, onValidateSchema and onPostMigrate,
 * and on every open it checks the stored identity hash before onOpen. The table list, the version,
 * the validation entries and the two hashes must change together whenever an entity changes.
 */
package it.galnolix.android.osscart.meal.data;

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

import it.galnolix.android.osscart.meal.data.dao.CourseDefinitionSyncDao;
import it.galnolix.android.osscart.meal.data.dao.CourseDefinitionSyncDao_Impl;
import it.galnolix.android.osscart.meal.data.dao.DishDefinitionSyncDao;
import it.galnolix.android.osscart.meal.data.dao.DishDefinitionSyncDao_Impl;
import it.galnolix.android.osscart.meal.data.dao.MealDao;
import it.galnolix.android.osscart.meal.data.dao.MealDao_Impl;
import it.galnolix.android.osscart.meal.data.dao.MealDefinitionSyncDao;
import it.galnolix.android.osscart.meal.data.dao.MealDefinitionSyncDao_Impl;
import it.galnolix.android.osscart.meal.data.dao.MenuDefinitionSyncDao;
import it.galnolix.android.osscart.meal.data.dao.MenuDefinitionSyncDao_Impl;
import it.galnolix.android.osscart.meal.data.dao.SelectedDishSyncDao;
import it.galnolix.android.osscart.meal.data.dao.SelectedDishSyncDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the form Room generates (no annotation processor runs). Each table has the
 * columns, in the order, that the DAOs' *_Impl statements bind, and the indices its entity
 * declares.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MealDatabase_Impl extends MealDatabase {
  // Volatile so that a DAO built under the lock in one thread is seen fully built by another
  // thread's unlocked first read; the other five fields follow the same rule.
  private volatile MealDao _mealDao;

  private volatile MenuDefinitionSyncDao _menuDefinitionSyncDao;

  private volatile MealDefinitionSyncDao _mealDefinitionSyncDao;

  private volatile CourseDefinitionSyncDao _courseDefinitionSyncDao;

  private volatile DishDefinitionSyncDao _dishDefinitionSyncDao;

  private volatile SelectedDishSyncDao _selectedDishSyncDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The Delegate version, 2, must equal the version in the @Database annotation. The two strings
    // after the delegate are the identity hash and the legacy hash: on open RoomOpenHelper reads
    // room_master_table and throws if the stored value matches neither, so the first string must
    // be the same text that createAllTables writes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Every table ends in id, key, sync_status and server_id; id is the only primary key and
        // is AUTOINCREMENT, so SQLite never reuses the id of a deleted row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MenuDefinition` (`name` TEXT, `date` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT, `sync_status` TEXT, `server_id` TEXT)");
        // Each index created here must appear in onValidateSchema with the same name, non-unique
        // flag and single column, or the check after a migration fails.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MenuDefinition_server_id` ON `MenuDefinition` (`server_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MenuDefinition_sync_status` ON `MenuDefinition` (`sync_status`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MenuDefinition_date` ON `MenuDefinition` (`date`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MenuDefinition_name` ON `MenuDefinition` (`name`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MenuDefinition_key` ON `MenuDefinition` (`key`)");
        // order is quoted with backticks because ORDER is an SQL keyword; here and in
        // CourseDefinition it is NOT NULL, matching notNull true in validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MealDefinition` (`menuDefinition` TEXT, `name` TEXT, `order` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT, `sync_status` TEXT, `server_id` TEXT)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MealDefinition_server_id` ON `MealDefinition` (`server_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MealDefinition_sync_status` ON `MealDefinition` (`sync_status`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MealDefinition_order` ON `MealDefinition` (`order`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MealDefinition_menuDefinition` ON `MealDefinition` (`menuDefinition`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MealDefinition_key` ON `MealDefinition` (`key`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CourseDefinition` (`name` TEXT, `mealDefinition` TEXT, `order` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT, `sync_status` TEXT, `server_id` TEXT)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CourseDefinition_server_id` ON `CourseDefinition` (`server_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CourseDefinition_sync_status` ON `CourseDefinition` (`sync_status`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CourseDefinition_order` ON `CourseDefinition` (`order`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CourseDefinition_mealDefinition` ON `CourseDefinition` (`mealDefinition`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CourseDefinition_key` ON `CourseDefinition` (`key`)");
        // DishDefinition.order has no NOT NULL, unlike the other order columns, so a migration
        // that adds it must add it nullable or validation fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DishDefinition` (`mealDefinition` TEXT, `courseDefinition` TEXT, `name` TEXT, `isDefault` INTEGER NOT NULL, `order` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT, `sync_status` TEXT, `server_id` TEXT)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_DishDefinition_server_id` ON `DishDefinition` (`server_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_DishDefinition_sync_status` ON `DishDefinition` (`sync_status`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_DishDefinition_order` ON `DishDefinition` (`order`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_DishDefinition_mealDefinition` ON `DishDefinition` (`mealDefinition`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_DishDefinition_key` ON `DishDefinition` (`key`)");
        // Twelve columns, the same twelve that onValidateSchema checks; personId, blend and
        // isOperator are NOT NULL, so SQLite rejects a row with null in any of them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SelectedDish` (`dishDefinition` TEXT, `mealDefinition` TEXT, `courseDefinition` TEXT, `personId` INTEGER NOT NULL, `notes` TEXT, `blend` INTEGER NOT NULL, `day` INTEGER, `isOperator` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT, `sync_status` TEXT, `server_id` TEXT)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SelectedDish_server_id` ON `SelectedDish` (`server_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SelectedDish_sync_status` ON `SelectedDish` (`sync_status`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SelectedDish_blend` ON `SelectedDish` (`blend`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SelectedDish_mealDefinition` ON `SelectedDish` (`mealDefinition`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SelectedDish_day` ON `SelectedDish` (`day`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SelectedDish_key` ON `SelectedDish` (`key`)");
        // Created with IF NOT EXISTS and filled with INSERT OR REPLACE, so running createAllTables
        // again over an existing file keeps a single row with id 42 holding the current hash.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2ec5378b8d91869aef4c4fda0aa1c52c')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops only the entity tables; room_master_table stays and createAllTables later replaces
        // its row.
        db.execSQL("DROP TABLE IF EXISTS `MenuDefinition`");
        db.execSQL("DROP TABLE IF EXISTS `MealDefinition`");
        db.execSQL("DROP TABLE IF EXISTS `CourseDefinition`");
        db.execSQL("DROP TABLE IF EXISTS `DishDefinition`");
        db.execSQL("DROP TABLE IF EXISTS `SelectedDish`");
        // Copied to a local and checked for null because mCallbacks is null when no callback was
        // added on the builder; each callback hears of the destructive migration after the tables
        // are gone.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs after the tables exist, so a callback may insert starting rows.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set and the invalidation tracker prepared before the callbacks run, so an
        // onOpen callback already works on an open database with the tracker ready.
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
        // Removes Room's FTS sync triggers before migrating; none of these tables is an FTS table,
        // so there is nothing of that kind to drop here.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty because, with no FTS tables, no triggers have to be recreated after a
      // migration.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Each Column gives name, type, notNull and primary key position; the map size, here 6, is
        // the table's column count. The map is compared with what is on disk by name, so a missing
        // or extra column, or one with different nullability, fails the check.
        final HashMap<String, TableInfo.Column> _columnsMenuDefinition = new HashMap<String, TableInfo.Column>(6);
        _columnsMenuDefinition.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuDefinition.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is the only column with primary key position 1 and notNull true, matching INTEGER
        // PRIMARY KEY AUTOINCREMENT NOT NULL; the same holds in every table below.
        _columnsMenuDefinition.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuDefinition.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuDefinition.put("sync_status", new TableInfo.Column("sync_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuDefinition.put("server_id", new TableInfo.Column("server_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are declared, so none may exist on disk either: the sets are compared as
        // a whole.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMenuDefinition = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMenuDefinition = new HashSet<TableInfo.Index>(5);
        // Index arguments are name, unique flag, columns and their orders; every index here is
        // non-unique, single-column and ascending, so duplicate values are allowed in every
        // indexed column, key and server_id included.
        _indicesMenuDefinition.add(new TableInfo.Index("index_MenuDefinition_server_id", false, Arrays.asList("server_id"), Arrays.asList("ASC")));
        _indicesMenuDefinition.add(new TableInfo.Index("index_MenuDefinition_sync_status", false, Arrays.asList("sync_status"), Arrays.asList("ASC")));
        _indicesMenuDefinition.add(new TableInfo.Index("index_MenuDefinition_date", false, Arrays.asList("date"), Arrays.asList("ASC")));
        _indicesMenuDefinition.add(new TableInfo.Index("index_MenuDefinition_name", false, Arrays.asList("name"), Arrays.asList("ASC")));
        _indicesMenuDefinition.add(new TableInfo.Index("index_MenuDefinition_key", false, Arrays.asList("key"), Arrays.asList("ASC")));
        final TableInfo _infoMenuDefinition = new TableInfo("MenuDefinition", _columnsMenuDefinition, _foreignKeysMenuDefinition, _indicesMenuDefinition);
        // TableInfo.read builds the same description from SQLite's table, foreign key and index
        // info; a table that does not exist reads as empty and fails the comparison.
        final TableInfo _existingMenuDefinition = TableInfo.read(db, "MenuDefinition");
        // The check stops at the first wrong table; the message names the table and its entity
        // class and prints the expected and found shapes, and Room then throws instead of opening
        // the database.
        if (!_infoMenuDefinition.equals(_existingMenuDefinition)) {
          return new RoomOpenHelper.ValidationResult(false, "MenuDefinition(it.galnolix.android.osscart.meal.data.entities.MenuDefinition).\n"
                  + " Expected:\n" + _infoMenuDefinition + "\n"
                  + " Found:\n" + _existingMenuDefinition);
        }
        final HashMap<String, TableInfo.Column> _columnsMealDefinition = new HashMap<String, TableInfo.Column>(7);
        _columnsMealDefinition.put("menuDefinition", new TableInfo.Column("menuDefinition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMealDefinition.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull true matches the NOT NULL in createAllTables; a migration that creates this
        // column without NOT NULL would be read back with notNull false and fail.
        _columnsMealDefinition.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMealDefinition.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMealDefinition.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMealDefinition.put("sync_status", new TableInfo.Column("sync_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMealDefinition.put("server_id", new TableInfo.Column("server_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMealDefinition = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMealDefinition = new HashSet<TableInfo.Index>(5);
        _indicesMealDefinition.add(new TableInfo.Index("index_MealDefinition_server_id", false, Arrays.asList("server_id"), Arrays.asList("ASC")));
        _indicesMealDefinition.add(new TableInfo.Index("index_MealDefinition_sync_status", false, Arrays.asList("sync_status"), Arrays.asList("ASC")));
        _indicesMealDefinition.add(new TableInfo.Index("index_MealDefinition_order", false, Arrays.asList("order"), Arrays.asList("ASC")));
        _indicesMealDefinition.add(new TableInfo.Index("index_MealDefinition_menuDefinition", false, Arrays.asList("menuDefinition"), Arrays.asList("ASC")));
        _indicesMealDefinition.add(new TableInfo.Index("index_MealDefinition_key", false, Arrays.asList("key"), Arrays.asList("ASC")));
        final TableInfo _infoMealDefinition = new TableInfo("MealDefinition", _columnsMealDefinition, _foreignKeysMealDefinition, _indicesMealDefinition);
        final TableInfo _existingMealDefinition = TableInfo.read(db, "MealDefinition");
        if (!_infoMealDefinition.equals(_existingMealDefinition)) {
          return new RoomOpenHelper.ValidationResult(false, "MealDefinition(it.galnolix.android.osscart.meal.data.entities.MealDefinition).\n"
                  + " Expected:\n" + _infoMealDefinition + "\n"
                  + " Found:\n" + _existingMealDefinition);
        }
        final HashMap<String, TableInfo.Column> _columnsCourseDefinition = new HashMap<String, TableInfo.Column>(7);
        _columnsCourseDefinition.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseDefinition.put("mealDefinition", new TableInfo.Column("mealDefinition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseDefinition.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseDefinition.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseDefinition.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseDefinition.put("sync_status", new TableInfo.Column("sync_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseDefinition.put("server_id", new TableInfo.Column("server_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourseDefinition = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCourseDefinition = new HashSet<TableInfo.Index>(5);
        _indicesCourseDefinition.add(new TableInfo.Index("index_CourseDefinition_server_id", false, Arrays.asList("server_id"), Arrays.asList("ASC")));
        _indicesCourseDefinition.add(new TableInfo.Index("index_CourseDefinition_sync_status", false, Arrays.asList("sync_status"), Arrays.asList("ASC")));
        _indicesCourseDefinition.add(new TableInfo.Index("index_CourseDefinition_order", false, Arrays.asList("order"), Arrays.asList("ASC")));
        _indicesCourseDefinition.add(new TableInfo.Index("index_CourseDefinition_mealDefinition", false, Arrays.asList("mealDefinition"), Arrays.asList("ASC")));
        _indicesCourseDefinition.add(new TableInfo.Index("index_CourseDefinition_key", false, Arrays.asList("key"), Arrays.asList("ASC")));
        final TableInfo _infoCourseDefinition = new TableInfo("CourseDefinition", _columnsCourseDefinition, _foreignKeysCourseDefinition, _indicesCourseDefinition);
        final TableInfo _existingCourseDefinition = TableInfo.read(db, "CourseDefinition");
        if (!_infoCourseDefinition.equals(_existingCourseDefinition)) {
          return new RoomOpenHelper.ValidationResult(false, "CourseDefinition(it.galnolix.android.osscart.meal.data.entities.CourseDefinition).\n"
                  + " Expected:\n" + _infoCourseDefinition + "\n"
                  + " Found:\n" + _existingCourseDefinition);
        }
        final HashMap<String, TableInfo.Column> _columnsDishDefinition = new HashMap<String, TableInfo.Column>(9);
        _columnsDishDefinition.put("mealDefinition", new TableInfo.Column("mealDefinition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishDefinition.put("courseDefinition", new TableInfo.Column("courseDefinition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishDefinition.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishDefinition.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Example: a file migrated with ALTER TABLE DishDefinition ADD COLUMN `order` INTEGER
        // reads back as a nullable INTEGER column, which equals this entry, so validation passes.
        _columnsDishDefinition.put("order", new TableInfo.Column("order", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishDefinition.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishDefinition.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishDefinition.put("sync_status", new TableInfo.Column("sync_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDishDefinition.put("server_id", new TableInfo.Column("server_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDishDefinition = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDishDefinition = new HashSet<TableInfo.Index>(5);
        _indicesDishDefinition.add(new TableInfo.Index("index_DishDefinition_server_id", false, Arrays.asList("server_id"), Arrays.asList("ASC")));
        _indicesDishDefinition.add(new TableInfo.Index("index_DishDefinition_sync_status", false, Arrays.asList("sync_status"), Arrays.asList("ASC")));
        _indicesDishDefinition.add(new TableInfo.Index("index_DishDefinition_order", false, Arrays.asList("order"), Arrays.asList("ASC")));
        _indicesDishDefinition.add(new TableInfo.Index("index_DishDefinition_mealDefinition", false, Arrays.asList("mealDefinition"), Arrays.asList("ASC")));
        _indicesDishDefinition.add(new TableInfo.Index("index_DishDefinition_key", false, Arrays.asList("key"), Arrays.asList("ASC")));
        final TableInfo _infoDishDefinition = new TableInfo("DishDefinition", _columnsDishDefinition, _foreignKeysDishDefinition, _indicesDishDefinition);
        final TableInfo _existingDishDefinition = TableInfo.read(db, "DishDefinition");
        if (!_infoDishDefinition.equals(_existingDishDefinition)) {
          return new RoomOpenHelper.ValidationResult(false, "DishDefinition(it.galnolix.android.osscart.meal.data.entities.DishDefinition).\n"
                  + " Expected:\n" + _infoDishDefinition + "\n"
                  + " Found:\n" + _existingDishDefinition);
        }
        final HashMap<String, TableInfo.Column> _columnsSelectedDish = new HashMap<String, TableInfo.Column>(12);
        _columnsSelectedDish.put("dishDefinition", new TableInfo.Column("dishDefinition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelectedDish.put("mealDefinition", new TableInfo.Column("mealDefinition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelectedDish.put("courseDefinition", new TableInfo.Column("courseDefinition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelectedDish.put("personId", new TableInfo.Column("personId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelectedDish.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelectedDish.put("blend", new TableInfo.Column("blend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelectedDish.put("day", new TableInfo.Column("day", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelectedDish.put("isOperator", new TableInfo.Column("isOperator", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelectedDish.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelectedDish.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelectedDish.put("sync_status", new TableInfo.Column("sync_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelectedDish.put("server_id", new TableInfo.Column("server_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSelectedDish = new HashSet<TableInfo.ForeignKey>(0);
        // Six indices, one column each; dishDefinition, courseDefinition and personId have none.
        final HashSet<TableInfo.Index> _indicesSelectedDish = new HashSet<TableInfo.Index>(6);
        _indicesSelectedDish.add(new TableInfo.Index("index_SelectedDish_server_id", false, Arrays.asList("server_id"), Arrays.asList("ASC")));
        _indicesSelectedDish.add(new TableInfo.Index("index_SelectedDish_sync_status", false, Arrays.asList("sync_status"), Arrays.asList("ASC")));
        _indicesSelectedDish.add(new TableInfo.Index("index_SelectedDish_blend", false, Arrays.asList("blend"), Arrays.asList("ASC")));
        _indicesSelectedDish.add(new TableInfo.Index("index_SelectedDish_mealDefinition", false, Arrays.asList("mealDefinition"), Arrays.asList("ASC")));
        _indicesSelectedDish.add(new TableInfo.Index("index_SelectedDish_day", false, Arrays.asList("day"), Arrays.asList("ASC")));
        _indicesSelectedDish.add(new TableInfo.Index("index_SelectedDish_key", false, Arrays.asList("key"), Arrays.asList("ASC")));
        final TableInfo _infoSelectedDish = new TableInfo("SelectedDish", _columnsSelectedDish, _foreignKeysSelectedDish, _indicesSelectedDish);
        final TableInfo _existingSelectedDish = TableInfo.read(db, "SelectedDish");
        if (!_infoSelectedDish.equals(_existingSelectedDish)) {
          return new RoomOpenHelper.ValidationResult(false, "SelectedDish(it.galnolix.android.osscart.meal.data.entities.SelectedDish).\n"
                  + " Expected:\n" + _infoSelectedDish + "\n"
                  + " Found:\n" + _existingSelectedDish);
        }
        // Reached only when all five tables match; RoomOpenHelper then runs onPostMigrate and
        // stores the new identity hash.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2ec5378b8d91869aef4c4fda0aa1c52c", "07aad656ce7ca54407fc222eba87da82");
    // config.name is the file name given to the builder, and null for an in-memory database; the
    // factory chooses the SQLite implementation, by default the framework one.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The helper is created but not opened; the callback above runs on the first
    // getWritableDatabase or getReadableDatabase call.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views. Each listed table
    // is watched, so writes to it notify observers of queries on it; a new entity table must be
    // added to this list as well.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MenuDefinition","MealDefinition","CourseDefinition","DishDefinition","SelectedDish");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // If this is the first access, opening the writable database here may itself run the create or
    // migration steps above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The five deletes share one transaction: if any throws, setTransactionSuccessful is never
      // reached and endTransaction rolls all of them back. With no foreign keys the delete order
      // does not matter, and room_master_table is not touched, so the identity hash stays.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MenuDefinition`");
      _db.execSQL("DELETE FROM `MealDefinition`");
      _db.execSQL("DELETE FROM `CourseDefinition`");
      _db.execSQL("DELETE FROM `DishDefinition`");
      _db.execSQL("DELETE FROM `SelectedDish`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the deletes into the main file,
      // then VACUUM shrinks it; VACUUM is skipped while an outer transaction is still open, since
      // SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Lists, for each DAO interface, the converter classes its _Impl needs supplied at build time;
    // Room checks this list when it sets up the database and throws if the builder did not provide
    // one of them.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MealDao.class, MealDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MenuDefinitionSyncDao.class, MenuDefinitionSyncDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MealDefinitionSyncDao.class, MealDefinitionSyncDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CourseDefinitionSyncDao.class, CourseDefinitionSyncDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DishDefinitionSyncDao.class, DishDefinitionSyncDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SelectedDishSyncDao.class, SelectedDishSyncDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because the database declares no auto migrations; version steps come only from
    // migrations added on the builder, so the list below is empty whatever specs are passed.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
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
  public MealDao mealDao() {
    // Fast path without the lock once the DAO exists; the second null check inside synchronized
    // stops two threads that both saw null from building two instances. Every accessor below
    // follows the same pattern and locks on this database.
    if (_mealDao != null) {
      return _mealDao;
    } else {
      synchronized(this) {
        if(_mealDao == null) {
          // The DAO keeps this database, so its statements run on the open helper and invalidation
          // tracker built above.
          _mealDao = new MealDao_Impl(this);
        }
        return _mealDao;
      }
    }
  }

  @Override
  public MenuDefinitionSyncDao menuDao() {
    if (_menuDefinitionSyncDao != null) {
      return _menuDefinitionSyncDao;
    } else {
      synchronized(this) {
        if(_menuDefinitionSyncDao == null) {
          _menuDefinitionSyncDao = new MenuDefinitionSyncDao_Impl(this);
        }
        return _menuDefinitionSyncDao;
      }
    }
  }

  @Override
  public MealDefinitionSyncDao mealSyncDao() {
    if (_mealDefinitionSyncDao != null) {
      return _mealDefinitionSyncDao;
    } else {
      synchronized(this) {
        if(_mealDefinitionSyncDao == null) {
          _mealDefinitionSyncDao = new MealDefinitionSyncDao_Impl(this);
        }
        return _mealDefinitionSyncDao;
      }
    }
  }

  @Override
  public CourseDefinitionSyncDao courseSyncDao() {
    if (_courseDefinitionSyncDao != null) {
      return _courseDefinitionSyncDao;
    } else {
      synchronized(this) {
        if(_courseDefinitionSyncDao == null) {
          _courseDefinitionSyncDao = new CourseDefinitionSyncDao_Impl(this);
        }
        return _courseDefinitionSyncDao;
      }
    }
  }

  @Override
  public DishDefinitionSyncDao dishSyncDao() {
    if (_dishDefinitionSyncDao != null) {
      return _dishDefinitionSyncDao;
    } else {
      synchronized(this) {
        if(_dishDefinitionSyncDao == null) {
          _dishDefinitionSyncDao = new DishDefinitionSyncDao_Impl(this);
        }
        return _dishDefinitionSyncDao;
      }
    }
  }

  @Override
  public SelectedDishSyncDao selectedDishSyncDao() {
    if (_selectedDishSyncDao != null) {
      return _selectedDishSyncDao;
    } else {
      synchronized(this) {
        if(_selectedDishSyncDao == null) {
          // Created lazily, so a database that never uses selected dishes never builds this DAO.
          _selectedDishSyncDao = new SelectedDishSyncDao_Impl(this);
        }
        return _selectedDishSyncDao;
      }
    }
  }
}
