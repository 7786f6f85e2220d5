/*
 * Implements IndexDao on a RoomDatabase. The constructor builds three statement adapters once;
 * they turn an Index into INSERT, DELETE and UPDATE statements. Each write method wraps its
 * adapter call in its own transaction. getByScaleId maps every column strictly. query and
 * querySingle read whatever SQL the inherited GenericSyncDao hooks pass, and map rows through
 * entityFromCursor, which tolerates missing columns. action returns a single int. Every cursor is
 * closed in a finally block.
 */
package it.galnolix.android.osscart.scales.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IndexDao_Impl extends IndexDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Index> __insertionAdapterOfIndex;

  private final EntityDeletionOrUpdateAdapter<Index> __deletionAdapterOfIndex;

  private final EntityDeletionOrUpdateAdapter<Index> __updateAdapterOfIndex;

  public IndexDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Binding order follows the column list in createQuery: scaleId, description, value, id, key,
    // sync_status and server_id at positions 1 to 7. Null strings are bound as SQL NULL.
    this.__insertionAdapterOfIndex = new EntityInsertionAdapter<Index>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Index value) {
        stmt.bindLong(1, value.scaleId);
        if (value.description == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.description);
        }
        if (value.value == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.value);
        }
        stmt.bindLong(4, value.id);
        if (value.key == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.key);
        }
        if (value.syncStatus == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.syncStatus);
        }
        if (value.serverId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.serverId);
        }
      }

      @Override
      protected String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL and writes id 42 as 42. OR ABORT makes a
        // constraint clash throw, so the caller's transaction is never marked successful and is
        // rolled back.
        return "INSERT OR ABORT INTO `scale_index` (`scaleId`,`description`,`value`,`id`,`key`,`sync_status`,`server_id`) VALUES (?,?,?,nullif(?, 0),?,?,?)";
      }
    };
    // Deletion matches on id alone, and the other fields of the passed Index are ignored.
    this.__deletionAdapterOfIndex = new EntityDeletionOrUpdateAdapter<Index>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Index value) {
        stmt.bindLong(1, value.id);
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `scale_index` WHERE `id` = ?";
      }
    };
    // Positions 1 to 7 set every column, and position 8 is the id in the WHERE clause. Both id
    // slots take the same value, so an update never moves a row to a different id.
    this.__updateAdapterOfIndex = new EntityDeletionOrUpdateAdapter<Index>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Index value) {
        stmt.bindLong(1, value.scaleId);
        if (value.description == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.description);
        }
        if (value.value == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.value);
        }
        stmt.bindLong(4, value.id);
        if (value.key == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.key);
        }
        if (value.syncStatus == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.syncStatus);
        }
        if (value.serverId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.serverId);
        }
        stmt.bindLong(8, value.id);
      }

      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `scale_index` SET `scaleId` = ?,`description` = ?,`value` = ?,`id` = ?,`key` = ?,`sync_status` = ?,`server_id` = ? WHERE `id` = ?";
      }
    };
  }

  @Override
  public void save(final Index clientItem) {
    // Pattern shared by every write method. setTransactionSuccessful is reached only if the
    // statement did not throw, and endTransaction in finally then commits. Otherwise it rolls
    // back. The assertion rejects calls made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfIndex.insert(clientItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void bulkInsert(final List<Index> clientItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items go in through one transaction. If, for example, the third of five inserts
      // aborts, none of the five rows is kept.
      __insertionAdapterOfIndex.insert(clientItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Index clientItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the affected row count, which is discarded here. Deleting an id that is not
      // in the table changes nothing.
      __deletionAdapterOfIndex.handle(clientItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Index clientItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfIndex.handle(clientItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void bulkUpdate(final List<Index> clientItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing rule as bulkInsert, applied to updates matched by id.
      __updateAdapterOfIndex.handleMultiple(clientItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Index> getByScaleId(final int scaleId) {
    final String _sql = "select * from scale_index where scaleId = ?";
    // Takes a pooled statement sized for one argument. release() in the finally block hands it
    // back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scaleId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop and reused for each row. A missing
      // column throws here instead of silently leaving a field unset.
      final int _cursorIndexOfScaleId = CursorUtil.getColumnIndexOrThrow(_cursor, "scaleId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      // Sized to the row count. A query with no matching rows returns an empty list, not null.
      final List<Index> _result = new ArrayList<Index>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Index _item;
        _item = new Index();
        _item.scaleId = _cursor.getInt(_cursorIndexOfScaleId);
        // String columns go through isNull so that SQL NULL stays Java null. The int columns
        // scaleId and id are read directly with getInt.
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _item.value = null;
        } else {
          _item.value = _cursor.getString(_cursorIndexOfValue);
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
      // Runs on both return and exception, closing the cursor and returning the pooled statement.
      _cursor.close();
      _statement.release();
    }
  }

  // Runs SQL supplied by GenericSyncDao and maps each row through entityFromCursor, so a query
  // that selects fewer columns still produces items.
  @Override
  protected List<Index> query(final SupportSQLiteQuery _query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _query, false, null);
    try {
      final List<Index> _result = new ArrayList<Index>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(entityFromCursor(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Only the first row is used. No rows gives null.
  @Override
  protected Index querySingle(final SupportSQLiteQuery _query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _query, false, null);
    try {
      if(_cursor.moveToFirst()) {
        return entityFromCursor(_cursor);
      } else {
        return null;
      }
    } finally {
      _cursor.close();
    }
  }

  // Returns the first column of the first row as an int, such as the number from a select
  // count(*). A query that yields no rows gives 0.
  @Override
  protected int action(final SupportSQLiteQuery _query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _query, false, null);
    try {
      if(_cursor.moveToFirst()) {
        return _cursor.getInt(0);
      } else {
        return 0;
      }
    } finally {
      _cursor.close();
    }
  }

  // No type converters are needed because every column maps to an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Uses getColumnIndex, which returns -1 for an absent column, and fields for absent columns keep
  // their defaults. For a cursor from "select id, value", the item gets those two fields, scaleId
  // stays 0 and the other strings stay null.
  private Index entityFromCursor(Cursor cursor) {
    final int _cursorIndexOfScaleId = CursorUtil.getColumnIndex(cursor, "scaleId");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor, "description");
    final int _cursorIndexOfValue = CursorUtil.getColumnIndex(cursor, "value");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfKey = CursorUtil.getColumnIndex(cursor, "key");
    final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndex(cursor, "sync_status");
    final int _cursorIndexOfServerId = CursorUtil.getColumnIndex(cursor, "server_id");
    final Index _item;
    _item = new Index();
    if (_cursorIndexOfScaleId != -1) {
      _item.scaleId = cursor.getInt(_cursorIndexOfScaleId);
    }
    if (_cursorIndexOfDescription != -1) {
      if (cursor.isNull(_cursorIndexOfDescription)) {
        _item.description = null;
      } else {
        _item.description = cursor.getString(_cursorIndexOfDescription);
      }
    }
    if (_cursorIndexOfValue != -1) {
      if (cursor.isNull(_cursorIndexOfValue)) {
        _item.value = null;
      } else {
        _item.value = cursor.getString(_cursorIndexOfValue);
      }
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
