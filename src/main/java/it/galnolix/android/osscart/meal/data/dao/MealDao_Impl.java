/*
 * Stores and reads meal-planning records in SQLite through Room. The constructor builds one
 * prepared insert adapter each for SelectedDish, MealDefinition, CourseDefinition and
 * DishDefinition, plus an update adapter for SelectedDish, and all of them share the RoomDatabase
 * kept in __db. Each save and update call runs its adapter inside its own transaction, so a
 * statement that throws is rolled back and one that succeeds is committed when endTransaction
 * runs. Each read method takes a pooled RoomSQLiteQuery, binds its arguments and runs it through
 * DBUtil.query. It then copies every row into a new entity column by column, and in finally it
 * closes the cursor and releases the statement. The day-based reads follow links through server_id
 * columns rather than the local id column.
 */
package it.galnolix.android.osscart.meal.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import it.galnolix.android.osscart.meal.data.entities.CourseDefinition;
import it.galnolix.android.osscart.meal.data.entities.DishDefinition;
import it.galnolix.android.osscart.meal.data.entities.LocalDateTypeConverter;
import it.galnolix.android.osscart.meal.data.entities.MealDefinition;
import it.galnolix.android.osscart.meal.data.entities.SelectedDish;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MealDao_Impl implements MealDao {
  // The one database handle that every adapter, transaction and cursor in this class works
  // against; it is set once in the constructor and never replaced.
  private final RoomDatabase __db;

  // Created once in the constructor and reused by every save(SelectedDish) call, so the insert SQL
  // is built only when the adapter first compiles it.
  private final EntityInsertionAdapter<SelectedDish> __insertionAdapterOfSelectedDish;

  private final EntityInsertionAdapter<MealDefinition> __insertionAdapterOfMealDefinition;

  private final EntityInsertionAdapter<CourseDefinition> __insertionAdapterOfCourseDefinition;

  private final EntityInsertionAdapter<DishDefinition> __insertionAdapterOfDishDefinition;

  // Used only by update(SelectedDish); it binds twelve SET values and then the id again for the
  // WHERE clause.
  private final EntityDeletionOrUpdateAdapter<SelectedDish> __updateAdapterOfSelectedDish;

  // In every adapter below, the numbers passed to bind calls must follow the order of the column
  // list in that adapter's createQuery. If a column is moved in one place and not the other,
  // values land silently in the wrong columns.
  public MealDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSelectedDish = new EntityInsertionAdapter<SelectedDish>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement, final SelectedDish entity) {
        // Each nullable string field is bound with bindNull when it is null, because Android's
        // statement binding rejects a null passed to bindString.
        if (entity.dishDefinition == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.dishDefinition);
        }
        if (entity.mealDefinition == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.mealDefinition);
        }
        if (entity.courseDefinition == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.courseDefinition);
        }
        // personId is a primitive, so it is always bound as a number and never as NULL.
        statement.bindLong(4, entity.personId);
        if (entity.notes == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.notes);
        }
        final int _tmp;
        // The boolean is stored as the integer 1 or 0. The read methods turn any nonzero value
        // back into true.
        _tmp = entity.blend ? 1 : 0;
        statement.bindLong(6, _tmp);
        // LocalDateTypeConverter turns the date into a Long. If the converter returns null, the
        // day column is stored as NULL.
        final Long _tmp_1 = LocalDateTypeConverter.fromLocalDate(entity.day);
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = entity.isOperator ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        // The id is bound unchanged. The nullif wrapper around the ninth placeholder in
        // createQuery is what changes an id of 0 into NULL.
        statement.bindLong(9, entity.id);
        if (entity.key == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.key);
        }
        if (entity.syncStatus == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.syncStatus);
        }
        if (entity.serverId == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.serverId);
        }
      }

      @Override
      protected String createQuery() {
        // With nullif(?, 0), an entity with id 0 is inserted with a NULL id, and an entity with id
        // 7 is inserted with 7. For an INTEGER PRIMARY KEY column, a NULL makes SQLite pick a new
        // rowid. OR ABORT means a constraint conflict makes insert throw, so save never marks its
        // transaction successful.
        return "INSERT OR ABORT INTO `SelectedDish` (`dishDefinition`,`mealDefinition`,`courseDefinition`,`personId`,`notes`,`blend`,`day`,`isOperator`,`id`,`key`,`sync_status`,`server_id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?)";
      }
    };
    this.__insertionAdapterOfMealDefinition = new EntityInsertionAdapter<MealDefinition>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement, final MealDefinition entity) {
        if (entity.menuDefinition == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.menuDefinition);
        }
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        // The order field is bound with bindLong and no null check, unlike DishDefinition's order,
        // which can be NULL.
        statement.bindLong(3, entity.order);
        // The fourth placeholder is wrapped in nullif in the query, so a MealDefinition with id 0
        // gets a NULL id.
        statement.bindLong(4, entity.id);
        if (entity.key == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.key);
        }
        if (entity.syncStatus == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.syncStatus);
        }
        if (entity.serverId == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.serverId);
        }
      }

      @Override
      protected String createQuery() {
        // The column list fixes the meaning of each bind index above: 1 is menuDefinition, 4 is
        // id, 7 is server_id.
        return "INSERT OR ABORT INTO `MealDefinition` (`menuDefinition`,`name`,`order`,`id`,`key`,`sync_status`,`server_id`) VALUES (?,?,?,nullif(?, 0),?,?,?)";
      }
    };
    this.__insertionAdapterOfCourseDefinition = new EntityInsertionAdapter<CourseDefinition>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement, final CourseDefinition entity) {
        if (entity.name == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.name);
        }
        if (entity.mealDefinition == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.mealDefinition);
        }
        // The order field is bound as a number without a null check.
        statement.bindLong(3, entity.order);
        statement.bindLong(4, entity.id);
        if (entity.key == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.key);
        }
        if (entity.syncStatus == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.syncStatus);
        }
        if (entity.serverId == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.serverId);
        }
      }

      @Override
      protected String createQuery() {
        // It uses the same 0-to-NULL handling of id as the other inserts; a conflicting row makes
        // the insert throw rather than replace anything.
        return "INSERT OR ABORT INTO `CourseDefinition` (`name`,`mealDefinition`,`order`,`id`,`key`,`sync_status`,`server_id`) VALUES (?,?,?,nullif(?, 0),?,?,?)";
      }
    };
    this.__insertionAdapterOfDishDefinition = new EntityInsertionAdapter<DishDefinition>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement, final DishDefinition entity) {
        if (entity.mealDefinition == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.mealDefinition);
        }
        if (entity.courseDefinition == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.courseDefinition);
        }
        if (entity.name == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.name);
        }
        final int _tmp;
        // isDefault is stored as 1 or 0 and read back as true for any nonzero value.
        _tmp = entity.isDefault ? 1 : 0;
        statement.bindLong(4, _tmp);
        // Here order may be null, so a missing order is stored as NULL. The ascending sort in
        // getDishDefs then puts such rows first, since SQLite orders NULL before numbers.
        if (entity.order == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.order);
        }
        statement.bindLong(6, entity.id);
        if (entity.key == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.key);
        }
        if (entity.syncStatus == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.syncStatus);
        }
        if (entity.serverId == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.serverId);
        }
      }

      @Override
      protected String createQuery() {
        // Nine placeholders match the nine bind calls above; id sits at position 6 inside nullif.
        return "INSERT OR ABORT INTO `DishDefinition` (`mealDefinition`,`courseDefinition`,`name`,`isDefault`,`order`,`id`,`key`,`sync_status`,`server_id`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?)";
      }
    };
    // This adapter rewrites every column of the SelectedDish row whose id matches the entity's id.
    this.__updateAdapterOfSelectedDish = new EntityDeletionOrUpdateAdapter<SelectedDish>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement, final SelectedDish entity) {
        if (entity.dishDefinition == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.dishDefinition);
        }
        if (entity.mealDefinition == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.mealDefinition);
        }
        if (entity.courseDefinition == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.courseDefinition);
        }
        statement.bindLong(4, entity.personId);
        if (entity.notes == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.notes);
        }
        final int _tmp;
        _tmp = entity.blend ? 1 : 0;
        statement.bindLong(6, _tmp);
        final Long _tmp_1 = LocalDateTypeConverter.fromLocalDate(entity.day);
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = entity.isOperator ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        // The id is bound once as a SET value here and again at position 13 for the WHERE clause.
        // Because both come from the same field, the row's id never changes through this update.
        statement.bindLong(9, entity.id);
        if (entity.key == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.key);
        }
        if (entity.syncStatus == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.syncStatus);
        }
        if (entity.serverId == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.serverId);
        }
        // The thirteenth placeholder selects the row. For example, an entity with id 5 overwrites
        // only the row whose id is 5.
        statement.bindLong(13, entity.id);
      }

      @Override
      protected String createQuery() {
        // UPDATE OR ABORT makes a constraint conflict throw. An entity whose id matches no row
        // changes nothing and raises no error.
        return "UPDATE OR ABORT `SelectedDish` SET `dishDefinition` = ?,`mealDefinition` = ?,`courseDefinition` = ?,`personId` = ?,`notes` = ?,`blend` = ?,`day` = ?,`isOperator` = ?,`id` = ?,`key` = ?,`sync_status` = ?,`server_id` = ? WHERE `id` = ?";
      }
    };
  }

  @Override
  public void save(final SelectedDish dish) {
    // This guards against running a blocking write while a suspending Room transaction is active.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction, so it commits or rolls back alone.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSelectedDish.insert(dish);
      // This is reached only if insert did not throw. Without it, endTransaction would roll the
      // insert back.
      __db.setTransactionSuccessful();
    } finally {
      // This runs whether or not the insert threw. It commits if the transaction was marked
      // successful and rolls back otherwise.
      __db.endTransaction();
    }
  }

  @Override
  public void save(final MealDefinition data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The transaction pattern is the same as in save(SelectedDish): the row persists only if
      // this insert returns normally.
      __insertionAdapterOfMealDefinition.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(final CourseDefinition data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A conflict raised by INSERT OR ABORT escapes as an exception after endTransaction has
      // rolled back.
      __insertionAdapterOfCourseDefinition.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(final DishDefinition data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The DishDefinition insert is committed or rolled back on its own, like the other saves.
      __insertionAdapterOfDishDefinition.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SelectedDish dish) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows changed, but the count is dropped here. A caller cannot tell
      // whether the id matched any row.
      __updateAdapterOfSelectedDish.handle(dish);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // This returns the meal definitions of the menu dated on the given day, sorted by their order
  // column.
  @Override
  public List<MealDefinition> getMealDefs(final LocalDate day) {
    // A meal is tied to its menu by comparing MealDefinition.menuDefinition with
    // MenuDefinition.server_id, not the menu's local id. The date is compared in the Long form
    // produced by LocalDateTypeConverter.
    final String _sql = "select MealDefinition.* from MealDefinition join MenuDefinition on MealDefinition.menuDefinition = MenuDefinition.server_id where MenuDefinition.date = ? order by MealDefinition.`order`";
    // This takes a statement from Room's pool sized for one argument. It must be given back with
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Long _tmp = LocalDateTypeConverter.fromLocalDate(day);
    // If the converter yields null, NULL is bound. In SQL, "= NULL" is never true, so the result
    // is then an empty list.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not first copied into memory; null means no cancellation signal is
    // passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop. getColumnIndexOrThrow fails fast if a
      // column name in the table no longer matches.
      final int _cursorIndexOfMenuDefinition = CursorUtil.getColumnIndexOrThrow(_cursor, "menuDefinition");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      // The list is sized to the row count, so adding rows does not make it grow. No rows gives an
      // empty list rather than null.
      final List<MealDefinition> _result = new ArrayList<MealDefinition>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MealDefinition _item;
        _item = new MealDefinition();
        if (_cursor.isNull(_cursorIndexOfMenuDefinition)) {
          _item.menuDefinition = null;
        } else {
          _item.menuDefinition = _cursor.getString(_cursorIndexOfMenuDefinition);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        // order and id are read with getInt, so they are narrowed to int in the entity even though
        // they are bound as long on insert.
        _item.order = _cursor.getInt(_cursorIndexOfOrder);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _item.key = null;
        } else {
          _item.key = _cursor.getString(_cursorIndexOfKey);
        }
        if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
          _item.syncStatus = null;
        } else {
          _item.syncStatus = _cursor.getString(_cursorIndexOfSyncStatus);
        }
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _item.serverId = null;
        } else {
          _item.serverId = _cursor.getString(_cursorIndexOfServerId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both happen even if
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // This returns the dish definitions that belong to one meal and one course, sorted by order.
  @Override
  public List<DishDefinition> getDishDefs(final String mealId, final String courseId) {
    // Both arguments are matched as exact strings against the link columns. If either argument is
    // null, the query matches no rows.
    final String _sql = "select * from DishDefinition where mealDefinition = ? and courseDefinition = ? order by `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (mealId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mealId);
    }
    // The argument index is set by hand because each placeholder binds a different parameter.
    _argIndex = 2;
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMealDefinition = CursorUtil.getColumnIndexOrThrow(_cursor, "mealDefinition");
      final int _cursorIndexOfCourseDefinition = CursorUtil.getColumnIndexOrThrow(_cursor, "courseDefinition");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      // The list is empty, never null, when no dish matches.
      final List<DishDefinition> _result = new ArrayList<DishDefinition>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DishDefinition _item;
        _item = new DishDefinition();
        if (_cursor.isNull(_cursorIndexOfMealDefinition)) {
          _item.mealDefinition = null;
        } else {
          _item.mealDefinition = _cursor.getString(_cursorIndexOfMealDefinition);
        }
        if (_cursor.isNull(_cursorIndexOfCourseDefinition)) {
          _item.courseDefinition = null;
        } else {
          _item.courseDefinition = _cursor.getString(_cursorIndexOfCourseDefinition);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmp;
        // A stored 0 becomes false and any other integer becomes true.
        _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        _item.isDefault = _tmp != 0;
        // A NULL order is kept as null in the Integer field instead of being read as 0.
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _item.order = null;
        } else {
          _item.order = _cursor.getInt(_cursorIndexOfOrder);
        }
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _item.key = null;
        } else {
          _item.key = _cursor.getString(_cursorIndexOfKey);
        }
        if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
          _item.syncStatus = null;
        } else {
          _item.syncStatus = _cursor.getString(_cursorIndexOfSyncStatus);
        }
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _item.serverId = null;
        } else {
          _item.serverId = _cursor.getString(_cursorIndexOfServerId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This returns every course of every meal on the menu dated on the given day, as one list sorted
  // only by the course's own order.
  @Override
  public List<CourseDefinition> getCourseDefs(final LocalDate day) {
    // The two joins go course to meal and meal to menu, each through server_id. Courses from
    // different meals that share an order value can therefore sit next to each other in the list.
    final String _sql = "select CourseDefinition.* from CourseDefinition join MealDefinition on CourseDefinition.mealDefinition = MealDefinition.server_id join MenuDefinition on MealDefinition.menuDefinition = MenuDefinition.server_id where MenuDefinition.date = ? order by CourseDefinition.`order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The date binding is the same as in getMealDefs: a null converter result binds NULL and gives
    // an empty list.
    final Long _tmp = LocalDateTypeConverter.fromLocalDate(day);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMealDefinition = CursorUtil.getColumnIndexOrThrow(_cursor, "mealDefinition");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      // The list keeps the database's order; it is not regrouped by meal.
      final List<CourseDefinition> _result = new ArrayList<CourseDefinition>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CourseDefinition _item;
        _item = new CourseDefinition();
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfMealDefinition)) {
          _item.mealDefinition = null;
        } else {
          _item.mealDefinition = _cursor.getString(_cursorIndexOfMealDefinition);
        }
        // order is read as a plain int, matching how CourseDefinition binds it without a null
        // check.
        _item.order = _cursor.getInt(_cursorIndexOfOrder);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _item.key = null;
        } else {
          _item.key = _cursor.getString(_cursorIndexOfKey);
        }
        if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
          _item.syncStatus = null;
        } else {
          _item.syncStatus = _cursor.getString(_cursorIndexOfSyncStatus);
        }
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _item.serverId = null;
        } else {
          _item.serverId = _cursor.getString(_cursorIndexOfServerId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This returns the SelectedDish stored for one person, meal and course, or null when there is
  // none.
  @Override
  public SelectedDish getSelectedDishFor(final int personId, final String mealId,
      final String courseId) {
    // The query has no ORDER BY and only the first row is read. If several rows match, which one
    // comes back is up to SQLite.
    final String _sql = "select * from SelectedDish where personId = ? and mealDefinition = ? and courseDefinition = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // personId is a primitive int, so it is always bound as a number.
    _statement.bindLong(_argIndex, personId);
    _argIndex = 2;
    if (mealId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mealId);
    }
    _argIndex = 3;
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDishDefinition = CursorUtil.getColumnIndexOrThrow(_cursor, "dishDefinition");
      final int _cursorIndexOfMealDefinition = CursorUtil.getColumnIndexOrThrow(_cursor, "mealDefinition");
      final int _cursorIndexOfCourseDefinition = CursorUtil.getColumnIndexOrThrow(_cursor, "courseDefinition");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfBlend = CursorUtil.getColumnIndexOrThrow(_cursor, "blend");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfIsOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "isOperator");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final SelectedDish _result;
      // moveToFirst returns false when no row matched, which leads to the null result below.
      if (_cursor.moveToFirst()) {
        _result = new SelectedDish();
        if (_cursor.isNull(_cursorIndexOfDishDefinition)) {
          _result.dishDefinition = null;
        } else {
          _result.dishDefinition = _cursor.getString(_cursorIndexOfDishDefinition);
        }
        if (_cursor.isNull(_cursorIndexOfMealDefinition)) {
          _result.mealDefinition = null;
        } else {
          _result.mealDefinition = _cursor.getString(_cursorIndexOfMealDefinition);
        }
        if (_cursor.isNull(_cursorIndexOfCourseDefinition)) {
          _result.courseDefinition = null;
        } else {
          _result.courseDefinition = _cursor.getString(_cursorIndexOfCourseDefinition);
        }
        _result.personId = _cursor.getInt(_cursorIndexOfPersonId);
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _result.notes = null;
        } else {
          _result.notes = _cursor.getString(_cursorIndexOfNotes);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBlend);
        // blend and isOperator are rebuilt from their 1/0 integers with the nonzero test.
        _result.blend = _tmp != 0;
        final Long _tmp_1;
        // A NULL day is passed to the converter as null; otherwise the stored Long is passed to
        // LocalDateTypeConverter.fromLong.
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDay);
        }
        _result.day = LocalDateTypeConverter.fromLong(_tmp_1);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsOperator);
        _result.isOperator = _tmp_2 != 0;
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _result.key = null;
        } else {
          _result.key = _cursor.getString(_cursorIndexOfKey);
        }
        if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
          _result.syncStatus = null;
        } else {
          _result.syncStatus = _cursor.getString(_cursorIndexOfSyncStatus);
        }
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _result.serverId = null;
        } else {
          _result.serverId = _cursor.getString(_cursorIndexOfServerId);
        }
      } else {
        // No match gives null rather than an empty object, so callers have to check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This looks up a single DishDefinition by its key column and returns null when none matches.
  @Override
  public DishDefinition getDishDef(final String id) {
    // The parameter named id is compared with the `key` column, not with the numeric id column.
    final String _sql = "select * from DishDefinition where `key` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMealDefinition = CursorUtil.getColumnIndexOrThrow(_cursor, "mealDefinition");
      final int _cursorIndexOfCourseDefinition = CursorUtil.getColumnIndexOrThrow(_cursor, "courseDefinition");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final DishDefinition _result;
      // Only the first matching row is mapped; any further rows with the same key are ignored.
      if (_cursor.moveToFirst()) {
        _result = new DishDefinition();
        if (_cursor.isNull(_cursorIndexOfMealDefinition)) {
          _result.mealDefinition = null;
        } else {
          _result.mealDefinition = _cursor.getString(_cursorIndexOfMealDefinition);
        }
        if (_cursor.isNull(_cursorIndexOfCourseDefinition)) {
          _result.courseDefinition = null;
        } else {
          _result.courseDefinition = _cursor.getString(_cursorIndexOfCourseDefinition);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        _result.isDefault = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _result.order = null;
        } else {
          _result.order = _cursor.getInt(_cursorIndexOfOrder);
        }
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _result.key = null;
        } else {
          _result.key = _cursor.getString(_cursorIndexOfKey);
        }
        if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
          _result.syncStatus = null;
        } else {
          _result.syncStatus = _cursor.getString(_cursorIndexOfSyncStatus);
        }
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _result.serverId = null;
        } else {
          _result.serverId = _cursor.getString(_cursorIndexOfServerId);
        }
      } else {
        // A null argument binds NULL, which matches no row, so it also ends here with a null
        // result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This returns an empty list, so no converter instance is supplied to this DAO from outside;
  // LocalDateTypeConverter is reached only through its static methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
