/*
 * Stores DishDefinition rows in the DishDefinition table and reads them back for the
 * dish-definition sync DAO. The constructor builds three prepared-statement adapters once: insert,
 * delete by id, and update of every column by id. Each public write method wraps one adapter call
 * in its own transaction, so a statement that throws rolls back everything that call wrote. The
 * three read methods run a query built by the caller and map rows through one by-name cursor
 * converter, which fills only the columns the query returns. Every write and read method first
 * asserts that it is not running inside a suspending transaction.
 */
package it.galnolix.android.osscart.meal.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import it.galnolix.android.osscart.meal.data.entities.DishDefinition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DishDefinitionSyncDao_Impl extends DishDefinitionSyncDao {
  // Database shared by all three adapters and all read methods; every transaction and cursor here
  // is opened on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DishDefinition> __insertionAdapterOfDishDefinition;

  private final EntityDeletionOrUpdateAdapter<DishDefinition> __deletionAdapterOfDishDefinition;

  private final EntityDeletionOrUpdateAdapter<DishDefinition> __updateAdapterOfDishDefinition;

  public DishDefinitionSyncDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the nine parameters in the order of the INSERT column list. A null field is bound as
    // SQL NULL rather than skipped, so later positions never shift.
    this.__insertionAdapterOfDishDefinition = new EntityInsertionAdapter<DishDefinition>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, DishDefinition entity) {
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
        // isDefault is stored as an integer, true as 1 and false as 0.
        _tmp = entity.isDefault ? 1 : 0;
        statement.bindLong(4, _tmp);
        // order is nullable here and may be stored as NULL, while id is always bound as a number.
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
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id was never set is not
        // written with an explicit id of 0. OR ABORT makes a constraint conflict fail the
        // statement with an exception.
        return "INSERT OR ABORT INTO `DishDefinition` (`mealDefinition`,`courseDefinition`,`name`,`isDefault`,`order`,`id`,`key`,`sync_status`,`server_id`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?)";
      }
    };
    // Delete matches on id only, so the other fields of the passed entity are ignored. An id that
    // matches no row deletes nothing and is not an error.
    this.__deletionAdapterOfDishDefinition = new EntityDeletionOrUpdateAdapter<DishDefinition>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, DishDefinition entity) {
        statement.bindLong(1, entity.id);
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `DishDefinition` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfDishDefinition = new EntityDeletionOrUpdateAdapter<DishDefinition>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, DishDefinition entity) {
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
        _tmp = entity.isDefault ? 1 : 0;
        statement.bindLong(4, _tmp);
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
        // The id is bound twice. Position 6 writes it back unchanged and position 10 selects the
        // row, so an update overwrites every other column of the row with that id but can never
        // move a row to a new id.
        statement.bindLong(10, entity.id);
      }

      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `DishDefinition` SET `mealDefinition` = ?,`courseDefinition` = ?,`name` = ?,`isDefault` = ?,`order` = ?,`id` = ?,`key` = ?,`sync_status` = ?,`server_id` = ? WHERE `id` = ?";
      }
    };
  }

  @Override
  public void save(final DishDefinition clientItem) {
    // Throws if called inside a suspending transaction. Otherwise the insert runs in its own
    // transaction: if it throws, setTransactionSuccessful is skipped and endTransaction in the
    // finally block rolls the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDishDefinition.insert(clientItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void bulkInsert(final List<DishDefinition> clientItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items go into one transaction. A single conflicting item aborts the call and rolls
      // back the items already inserted; for example, three items where the third conflicts leave
      // none of them stored.
      __insertionAdapterOfDishDefinition.insert(clientItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DishDefinition clientItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, but that count is discarded here.
      __deletionAdapterOfDishDefinition.handle(clientItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DishDefinition clientItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDishDefinition.handle(clientItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void bulkUpdate(final List<DishDefinition> clientItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item is updated by its own id within one shared transaction, so an exception from any
      // item rolls back the updates to all of them.
      __updateAdapterOfDishDefinition.handleMultiple(clientItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected List<DishDefinition> query(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The cursor is neither copied nor given a cancellation signal, and the finally block closes
    // it even if mapping a row throws.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is presized to the row count. A query with no rows returns an empty list, never
      // null.
      final List<DishDefinition> _result = new ArrayList<DishDefinition>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DishDefinition _item;
        _item = __entityCursorConverter_itGalnolixAndroidOsscartMealDataEntitiesDishDefinition(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected DishDefinition querySingle(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final DishDefinition _result;
      // Only the first row is mapped. Any further rows are ignored, and a query with no rows gives
      // null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_itGalnolixAndroidOsscartMealDataEntitiesDishDefinition(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected int action(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // Returns the first column of the first row as an int, or 0 when there is no row. For
      // example, a query whose single row holds 3 returns 3.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column binds as a string or a number.
    return Collections.emptyList();
  }

  private DishDefinition __entityCursorConverter_itGalnolixAndroidOsscartMealDataEntitiesDishDefinition(
      Cursor cursor) {
    final int _cursorIndexOfMealDefinition;
    // Each column is looked up by name, and the index is -1 when the query did not select that
    // column. In that case the field keeps the value new DishDefinition() gave it, so a narrow
    // projection yields a partly filled entity.
    _cursorIndexOfMealDefinition = CursorUtil.getColumnIndex(cursor, "mealDefinition");
    final int _cursorIndexOfCourseDefinition;
    _cursorIndexOfCourseDefinition = CursorUtil.getColumnIndex(cursor, "courseDefinition");
    final int _cursorIndexOfName;
    _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfIsDefault;
    _cursorIndexOfIsDefault = CursorUtil.getColumnIndex(cursor, "isDefault");
    final int _cursorIndexOfOrder;
    _cursorIndexOfOrder = CursorUtil.getColumnIndex(cursor, "order");
    final int _cursorIndexOfId;
    _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfKey;
    _cursorIndexOfKey = CursorUtil.getColumnIndex(cursor, "key");
    final int _cursorIndexOfSyncStatus;
    _cursorIndexOfSyncStatus = CursorUtil.getColumnIndex(cursor, "sync_status");
    final int _cursorIndexOfServerId;
    _cursorIndexOfServerId = CursorUtil.getColumnIndex(cursor, "server_id");
    final DishDefinition _item;
    _item = new DishDefinition();
    if (_cursorIndexOfMealDefinition != -1) {
      if (cursor.isNull(_cursorIndexOfMealDefinition)) {
        _item.mealDefinition = null;
      } else {
        _item.mealDefinition = cursor.getString(_cursorIndexOfMealDefinition);
      }
    }
    if (_cursorIndexOfCourseDefinition != -1) {
      if (cursor.isNull(_cursorIndexOfCourseDefinition)) {
        _item.courseDefinition = null;
      } else {
        _item.courseDefinition = cursor.getString(_cursorIndexOfCourseDefinition);
      }
    }
    if (_cursorIndexOfName != -1) {
      if (cursor.isNull(_cursorIndexOfName)) {
        _item.name = null;
      } else {
        _item.name = cursor.getString(_cursorIndexOfName);
      }
    }
    // isDefault has no null branch. It is read with getInt, and any nonzero value becomes true;
    // for example, 2 reads as true.
    if (_cursorIndexOfIsDefault != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfIsDefault);
      _item.isDefault = _tmp != 0;
    }
    if (_cursorIndexOfOrder != -1) {
      if (cursor.isNull(_cursorIndexOfOrder)) {
        _item.order = null;
      } else {
        _item.order = cursor.getInt(_cursorIndexOfOrder);
      }
    }
    // id has no null branch and is read as an int.
    if (_cursorIndexOfId != -1) {
      _item.id = cursor.getInt(_cursorIndexOfId);
    }
    if (_cursorIndexOfKey != -1) {
      if (cursor.isNull(_cursorIndexOfKey)) {
        _item.key = null;
      } else {
        _item.key = cursor.getString(_cursorIndexOfKey);
      }
    }
    if (_cursorIndexOfSyncStatus != -1) {
      if (cursor.isNull(_cursorIndexOfSyncStatus)) {
        _item.syncStatus = null;
      } else {
        _item.syncStatus = cursor.getString(_cursorIndexOfSyncStatus);
      }
    }
    if (_cursorIndexOfServerId != -1) {
      if (cursor.isNull(_cursorIndexOfServerId)) {
        _item.serverId = null;
      } else {
        _item.serverId = cursor.getString(_cursorIndexOfServerId);
      }
    }
    return _item;
  }
}
