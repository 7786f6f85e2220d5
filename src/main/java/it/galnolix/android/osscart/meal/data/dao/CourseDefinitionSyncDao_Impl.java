/*
 * Implements CourseDefinitionSyncDao on a RoomDatabase with SQL against the CourseDefinition
 * table. Three statement adapters, built once in the constructor, bind a CourseDefinition's fields
 * to insert, delete and update statements. save, bulkInsert, delete, update and bulkUpdate each
 * run their adapter inside a transaction. query, querySingle and action run a caller-supplied
 * SupportSQLiteQuery and read the cursor, and a shared cursor converter turns the rows into
 * CourseDefinition objects.
 */
package it.galnolix.android.osscart.meal.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import it.galnolix.android.osscart.meal.data.entities.CourseDefinition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CourseDefinitionSyncDao_Impl extends CourseDefinitionSyncDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CourseDefinition> __insertionAdapterOfCourseDefinition;

  private final EntityDeletionOrUpdateAdapter<CourseDefinition> __deletionAdapterOfCourseDefinition;

  private final EntityDeletionOrUpdateAdapter<CourseDefinition> __updateAdapterOfCourseDefinition;

  public CourseDefinitionSyncDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Bind positions 1 to 7 must follow the column order in createQuery below: name,
    // mealDefinition, order, id, key, sync_status, server_id.
    this.__insertionAdapterOfCourseDefinition = new EntityInsertionAdapter<CourseDefinition>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement, final CourseDefinition entity) {
        // Nullable string fields bind NULL explicitly so that bindString is never given null.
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
        // order and id are primitive ints bound as longs, so they are never NULL.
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
        // nullif(?, 0) stores NULL instead of an id of 0, so an entity left at id 0 does not
        // insert 0 as its id; OR ABORT makes a constraint violation fail the statement and throw.
        return "INSERT OR ABORT INTO `CourseDefinition` (`name`,`mealDefinition`,`order`,`id`,`key`,`sync_status`,`server_id`) VALUES (?,?,?,nullif(?, 0),?,?,?)";
      }
    };
    this.__deletionAdapterOfCourseDefinition = new EntityDeletionOrUpdateAdapter<CourseDefinition>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement, final CourseDefinition entity) {
        // Rows are matched only by id, and every other field is ignored.
        statement.bindLong(1, entity.id);
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `CourseDefinition` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfCourseDefinition = new EntityDeletionOrUpdateAdapter<CourseDefinition>(__db) {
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
        // Position 8 feeds the WHERE clause; the same id is also written at position 4, so an
        // update never moves a row to another id.
        statement.bindLong(8, entity.id);
      }

      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `CourseDefinition` SET `name` = ?,`mealDefinition` = ?,`order` = ?,`id` = ?,`key` = ?,`sync_status` = ?,`server_id` = ? WHERE `id` = ?";
      }
    };
  }

  @Override
  public void save(final CourseDefinition clientItem) {
    // Fails fast if called inside a suspending transaction, since this method blocks the calling
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // Without setTransactionSuccessful, the endTransaction in finally rolls back, so an exception
    // from insert leaves nothing written.
    try {
      __insertionAdapterOfCourseDefinition.insert(clientItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void bulkInsert(final List<CourseDefinition> clientItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction, so one failing insert discards the rest; for example, a
      // list of 3 whose second item breaks a constraint leaves the table unchanged.
      __insertionAdapterOfCourseDefinition.insert(clientItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CourseDefinition clientItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCourseDefinition.handle(clientItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CourseDefinition clientItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCourseDefinition.handle(clientItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void bulkUpdate(final List<CourseDefinition> clientItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item is updated in turn inside this single transaction; an item whose id matches no
      // row changes nothing and raises no error.
      __updateAdapterOfCourseDefinition.handleMultiple(clientItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected List<CourseDefinition> query(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor (false) and without a cancellation signal (null).
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Sizes the list to the row count; an empty result gives an empty list, not null.
      final List<CourseDefinition> _result = new ArrayList<CourseDefinition>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CourseDefinition _item;
        _item = __entityCursorConverter_itGalnolixAndroidOsscartMealDataEntitiesCourseDefinition(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the cursor even when conversion throws.
      _cursor.close();
    }
  }

  @Override
  protected CourseDefinition querySingle(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final CourseDefinition _result;
      // Only the first row is read: extra rows are ignored, and no rows gives null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_itGalnolixAndroidOsscartMealDataEntitiesCourseDefinition(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected int action(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // Returns the integer in the first column of the first row, or 0 when no row comes back; a
      // query returning a single count of 5 yields 5.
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

  // No Room type converters are needed, since every column maps to a String or int field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private CourseDefinition __entityCursorConverter_itGalnolixAndroidOsscartMealDataEntitiesCourseDefinition(
      @NonNull final Cursor cursor) {
    final CourseDefinition _entity;
    // getColumnIndex gives -1 for a column absent from the result, and such fields are skipped
    // below, keeping their defaults from new CourseDefinition(); a query selecting only name and
    // id still yields objects.
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfMealDefinition = CursorUtil.getColumnIndex(cursor, "mealDefinition");
    final int _cursorIndexOfOrder = CursorUtil.getColumnIndex(cursor, "order");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfKey = CursorUtil.getColumnIndex(cursor, "key");
    final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndex(cursor, "sync_status");
    final int _cursorIndexOfServerId = CursorUtil.getColumnIndex(cursor, "server_id");
    _entity = new CourseDefinition();
    if (_cursorIndexOfName != -1) {
      if (cursor.isNull(_cursorIndexOfName)) {
        _entity.name = null;
      } else {
        _entity.name = cursor.getString(_cursorIndexOfName);
      }
    }
    if (_cursorIndexOfMealDefinition != -1) {
      if (cursor.isNull(_cursorIndexOfMealDefinition)) {
        _entity.mealDefinition = null;
      } else {
        _entity.mealDefinition = cursor.getString(_cursorIndexOfMealDefinition);
      }
    }
    if (_cursorIndexOfOrder != -1) {
      _entity.order = cursor.getInt(_cursorIndexOfOrder);
    }
    if (_cursorIndexOfId != -1) {
      _entity.id = cursor.getInt(_cursorIndexOfId);
    }
    if (_cursorIndexOfKey != -1) {
      if (cursor.isNull(_cursorIndexOfKey)) {
        _entity.key = null;
      } else {
        _entity.key = cursor.getString(_cursorIndexOfKey);
      }
    }
    if (_cursorIndexOfSyncStatus != -1) {
      if (cursor.isNull(_cursorIndexOfSyncStatus)) {
        _entity.syncStatus = null;
      } else {
        _entity.syncStatus = cursor.getString(_cursorIndexOfSyncStatus);
      }
    }
    if (_cursorIndexOfServerId != -1) {
      if (cursor.isNull(_cursorIndexOfServerId)) {
        _entity.serverId = null;
      } else {
        _entity.serverId = cursor.getString(_cursorIndexOfServerId);
      }
    }
    return _entity;
  }
}
