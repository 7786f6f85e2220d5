/*
 * Stores, changes and reads MenuDefinition rows in SQLite through Room, filling in the abstract
 * operations of MenuDefinitionSyncDao. The constructor builds three statement adapters on one
 * RoomDatabase: insert, delete by id and update by id. Each write method runs its adapter call
 * inside a transaction of its own, so a failure undoes the whole call, including every row of a
 * bulk call. Reads run a caller-built SupportSQLiteQuery through query, querySingle or action and
 * map rows by column name. getMenuDayForMealDefinition finds a menu's date through a meal
 * definition key, and dates move in and out of the database as Long values via
 * LocalDateTypeConverter.
 */
package it.galnolix.android.osscart.meal.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import it.galnolix.android.osscart.meal.data.entities.LocalDateTypeConverter;
import it.galnolix.android.osscart.meal.data.entities.MenuDefinition;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class MenuDefinitionSyncDao_Impl extends MenuDefinitionSyncDao {
  /**
   * Shared by all three adapters and every method, so all reads and writes use this one database
   * and its transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Its statement uses OR ABORT, so a row that breaks a constraint throws instead of being
   * replaced or skipped.
   */
  private final EntityInsertionAdapter<MenuDefinition> __insertionAdapterOfMenuDefinition;

  /**
   * Matches rows by id alone; the other fields of the entity passed in play no part.
   */
  private final EntityDeletionOrUpdateAdapter<MenuDefinition> __deletionAdapterOfMenuDefinition;

  private final EntityDeletionOrUpdateAdapter<MenuDefinition> __updateAdapterOfMenuDefinition;

  public MenuDefinitionSyncDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Bind positions 1 to 6 follow the column list in createQuery; reordering one side without the
    // other would put values in the wrong columns.
    this.__insertionAdapterOfMenuDefinition = new EntityInsertionAdapter<MenuDefinition>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MenuDefinition entity) {
        if (entity.name == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.name);
        }
        // The date goes in as the Long from LocalDateTypeConverter, and a null result is stored as
        // SQL NULL.
        final Long _tmp = LocalDateTypeConverter.fromLocalDate(entity.date);
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        statement.bindLong(3, entity.id);
        if (entity.key == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.key);
        }
        if (entity.syncStatus == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.syncStatus);
        }
        if (entity.serverId == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.serverId);
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity still holding the default 0 does
        // not claim id 0 and the database can assign the key.
        return "INSERT OR ABORT INTO `MenuDefinition` (`name`,`date`,`id`,`key`,`sync_status`,`server_id`) VALUES (?,?,nullif(?, 0),?,?,?)";
      }
    };
    this.__deletionAdapterOfMenuDefinition = new EntityDeletionOrUpdateAdapter<MenuDefinition>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MenuDefinition entity) {
        statement.bindLong(1, entity.id);
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `MenuDefinition` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfMenuDefinition = new EntityDeletionOrUpdateAdapter<MenuDefinition>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MenuDefinition entity) {
        if (entity.name == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.name);
        }
        final Long _tmp = LocalDateTypeConverter.fromLocalDate(entity.date);
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        // Position 3 writes the entity's own id back, so the SET never moves the row to a
        // different id.
        statement.bindLong(3, entity.id);
        if (entity.key == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.key);
        }
        if (entity.syncStatus == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.syncStatus);
        }
        if (entity.serverId == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.serverId);
        }
        // Position 7 fills the WHERE clause with the same entity.id as position 3; an entity whose
        // id has no row changes nothing and raises nothing.
        statement.bindLong(7, entity.id);
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `MenuDefinition` SET `name` = ?,`date` = ?,`id` = ?,`key` = ?,`sync_status` = ?,`server_id` = ? WHERE `id` = ?";
      }
    };
  }

  @Override
  public void save(final MenuDefinition clientItem) {
    // Room throws here if the call comes from inside a suspending transaction, which this blocking
    // path cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls the insert back.
      __insertionAdapterOfMenuDefinition.insert(clientItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void bulkInsert(final List<MenuDefinition> clientItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows share one transaction: if the third of five rows aborts, the first two are undone
      // as well and nothing is stored.
      __insertionAdapterOfMenuDefinition.insert(clientItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MenuDefinition clientItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows is dropped, so deleting an entity with no stored row is a silent
      // no-op.
      __deletionAdapterOfMenuDefinition.handle(clientItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MenuDefinition clientItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMenuDefinition.handle(clientItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void bulkUpdate(final List<MenuDefinition> clientItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is updated by its own id within one transaction; one abort rolls back the
      // updates before it.
      __updateAdapterOfMenuDefinition.handleMultiple(clientItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LocalDate getMenuDayForMealDefinition(final String mealdef) {
    // Links each meal definition to the menu definition whose key it holds, then filters on the
    // meal definition's key; the argument is therefore a meal definition key, not a menu key.
    final String _sql = "select date from menudefinition join mealdefinition on mealdefinition.menuDefinition = menuDefinition.`key` where mealdefinition.`key` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key is bound as NULL, and since = NULL matches no row, the method then returns null.
    if (mealdef == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mealdef);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final LocalDate _result;
      // Only the first row is read; if several rows match, which date comes back depends on the
      // order the database returns them in.
      if (_cursor.moveToFirst()) {
        final Long _tmp;
        // A NULL date reaches the converter as a null Long rather than being read as 0.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = LocalDateTypeConverter.fromLong(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released; after release the statement
      // may be reused, so it must not be touched again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  protected List<MenuDefinition> query(final SupportSQLiteQuery pQuery) {
    __db.assertNotSuspendingTransaction();
    // Runs whatever SQL the caller built; rows are mapped by column name, so the query may select
    // fewer columns than the table has.
    final Cursor cursor = DBUtil.query(__db, pQuery, false, null);
    try {
      // Sized to the row count; no rows gives an empty list, never null.
      final List<MenuDefinition> _result = new ArrayList<MenuDefinition>(cursor.getCount());
      while(cursor.moveToNext()) {
        _result.add(__entityCursorConverter_itGalnolixAndroidOsscartMealDataEntitiesMenuDefinition(cursor));
      }
      return _result;
    } finally {
      cursor.close();
    }
  }

  @Override
  protected MenuDefinition querySingle(final SupportSQLiteQuery pQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(__db, pQuery, false, null);
    try {
      // Only the first row is mapped, and no rows gives null.
      if (cursor.moveToFirst()) {
        return __entityCursorConverter_itGalnolixAndroidOsscartMealDataEntitiesMenuDefinition(cursor);
      } else {
        return null;
      }
    } finally {
      cursor.close();
    }
  }

  @Override
  protected int action(final SupportSQLiteQuery pQuery) {
    __db.assertNotSuspendingTransaction();
    // The answer is the first column of the first row, such as a count; a query returning no rows
    // yields 0.
    final Cursor cursor = DBUtil.query(__db, pQuery, false, null);
    try {
      if (cursor.moveToFirst()) {
        return cursor.getInt(0);
      } else {
        return 0;
      }
    } finally {
      cursor.close();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // LocalDateTypeConverter is only called through static methods, so no converter instance has
    // to be supplied.
    return Collections.emptyList();
  }

  /**
   * getColumnIndex gives -1 for a column the query did not select, and the matching field then
   * keeps whatever the MenuDefinition constructor set.
   */
  private MenuDefinition __entityCursorConverter_itGalnolixAndroidOsscartMealDataEntitiesMenuDefinition(
      @NonNull final Cursor cursor) {
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndex(cursor, "date");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfKey = CursorUtil.getColumnIndex(cursor, "key");
    final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndex(cursor, "sync_status");
    final int _cursorIndexOfServerId = CursorUtil.getColumnIndex(cursor, "server_id");
    final MenuDefinition _item;
    _item = new MenuDefinition();
    if (_cursorIndexOfName != -1) {
      if (cursor.isNull(_cursorIndexOfName)) {
        _item.name = null;
      } else {
        _item.name = cursor.getString(_cursorIndexOfName);
      }
    }
    if (_cursorIndexOfDate != -1) {
      final Long _tmp;
      if (cursor.isNull(_cursorIndexOfDate)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfDate);
      }
      _item.date = LocalDateTypeConverter.fromLong(_tmp);
    }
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
