/*
 * Persists MealDefinition rows and reads them back for the meal-definition sync DAO. The
 * constructor builds three adapters once: insert, delete by id, and update of every column by id.
 * Each public write runs inside its own transaction, which commits only when the adapter call
 * returns normally. The read methods execute a query supplied by the caller: two of them turn rows
 * into MealDefinition objects through a single by-name converter, and action returns one integer.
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

import it.galnolix.android.osscart.meal.data.entities.MealDefinition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MealDefinitionSyncDao_Impl extends MealDefinitionSyncDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MealDefinition> __insertionAdapterOfMealDefinition;

  private final EntityDeletionOrUpdateAdapter<MealDefinition> __deletionAdapterOfMealDefinition;

  private final EntityDeletionOrUpdateAdapter<MealDefinition> __updateAdapterOfMealDefinition;

  public MealDefinitionSyncDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Parameter positions follow the INSERT column list: menuDefinition, name, order, id, key,
    // sync_status, server_id. A null string field is bound as NULL so positions stay aligned.
    this.__insertionAdapterOfMealDefinition = new EntityInsertionAdapter<MealDefinition>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, MealDefinition entity) {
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
        // order is a primitive here, so it is always bound as a number, never as NULL.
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
        // nullif(?, 0) stores an id of 0 as NULL instead of 0, and OR ABORT turns a constraint
        // conflict into an exception.
        return "INSERT OR ABORT INTO `MealDefinition` (`menuDefinition`,`name`,`order`,`id`,`key`,`sync_status`,`server_id`) VALUES (?,?,?,nullif(?, 0),?,?,?)";
      }
    };
    // Rows are deleted by id alone, whatever the entity's other fields hold.
    this.__deletionAdapterOfMealDefinition = new EntityDeletionOrUpdateAdapter<MealDefinition>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, MealDefinition entity) {
        statement.bindLong(1, entity.id);
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `MealDefinition` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfMealDefinition = new EntityDeletionOrUpdateAdapter<MealDefinition>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, MealDefinition entity) {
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
        // Position 4 rewrites the id with its current value and position 8 finds the row, so an
        // update replaces every other column of that row but never changes its id.
        statement.bindLong(8, entity.id);
      }

      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `MealDefinition` SET `menuDefinition` = ?,`name` = ?,`order` = ?,`id` = ?,`key` = ?,`sync_status` = ?,`server_id` = ? WHERE `id` = ?";
      }
    };
  }

  @Override
  public void save(final MealDefinition clientItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, the transaction is never marked successful and endTransaction in the
      // finally block rolls it back.
      __insertionAdapterOfMealDefinition.insert(clientItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void bulkInsert(final List<MealDefinition> clientItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so one conflicting item leaves none of the
      // items from this call stored.
      __insertionAdapterOfMealDefinition.insert(clientItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MealDefinition clientItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMealDefinition.handle(clientItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MealDefinition clientItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, but that count is dropped. An id that matches
      // no row updates nothing and raises no error.
      __updateAdapterOfMealDefinition.handle(clientItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void bulkUpdate(final List<MealDefinition> clientItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item is updated by its own id in one shared transaction, so a failure on any item
      // undoes all of them.
      __updateAdapterOfMealDefinition.handleMultiple(clientItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected List<MealDefinition> query(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied and has no cancellation signal. It is always closed in finally,
    // even if mapping throws.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<MealDefinition> _result = new ArrayList<MealDefinition>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MealDefinition _item;
        _item = __entityCursorConverter_itGalnolixAndroidOsscartMealDataEntitiesMealDefinition(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected MealDefinition querySingle(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final MealDefinition _result;
      // Maps only the first row and returns null when the query has no rows.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_itGalnolixAndroidOsscartMealDataEntitiesMealDefinition(_cursor);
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
      // Returns the first column of the first row as an int, or 0 when the query returns no rows.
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
    // An empty list, because every column is a string or a number and needs no type converter.
    return Collections.emptyList();
  }

  private MealDefinition __entityCursorConverter_itGalnolixAndroidOsscartMealDataEntitiesMealDefinition(
      Cursor cursor) {
    final int _cursorIndexOfMenuDefinition;
    // A column the query did not select has index -1, and its field keeps the default from new
    // MealDefinition().
    _cursorIndexOfMenuDefinition = CursorUtil.getColumnIndex(cursor, "menuDefinition");
    final int _cursorIndexOfName;
    _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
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
    final MealDefinition _item;
    _item = new MealDefinition();
    if (_cursorIndexOfMenuDefinition != -1) {
      if (cursor.isNull(_cursorIndexOfMenuDefinition)) {
        _item.menuDefinition = null;
      } else {
        _item.menuDefinition = cursor.getString(_cursorIndexOfMenuDefinition);
      }
    }
    if (_cursorIndexOfName != -1) {
      if (cursor.isNull(_cursorIndexOfName)) {
        _item.name = null;
      } else {
        _item.name = cursor.getString(_cursorIndexOfName);
      }
    }
    // order has no null branch and is read directly as an int.
    if (_cursorIndexOfOrder != -1) {
      _item.order = cursor.getInt(_cursorIndexOfOrder);
    }
    if (_cursorIndexOfId != -1) {
      // id is likewise read as an int without a null check.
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
