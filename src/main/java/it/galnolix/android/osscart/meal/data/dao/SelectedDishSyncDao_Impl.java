/*
 * Stores, changes and reads SelectedDish rows in SQLite through Room, filling in the abstract
 * operations of SelectedDishSyncDao. The constructor builds three statement adapters on one
 * RoomDatabase: insert, delete by id and update by id. Each write method opens its own transaction
 * around the adapter call and commits only if that call returns, so a bulk call stores all of its
 * rows or none. The protected query, querySingle and action methods run caller-built SQL and turn
 * rows into SelectedDish objects by column name. Booleans are stored as 0 or 1 and the day as a
 * Long from LocalDateTypeConverter.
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

import it.galnolix.android.osscart.meal.data.entities.LocalDateTypeConverter;
import it.galnolix.android.osscart.meal.data.entities.SelectedDish;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SelectedDishSyncDao_Impl extends SelectedDishSyncDao {
  /**
   * Shared by all three adapters and every method, so all reads and writes use this one database
   * and its transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Its statement uses OR ABORT, so a row that breaks a constraint throws instead of being
   * replaced or skipped.
   */
  private final EntityInsertionAdapter<SelectedDish> __insertionAdapterOfSelectedDish;

  /**
   * Matches rows by id alone; dish, meal, person and the other fields of the entity are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<SelectedDish> __deletionAdapterOfSelectedDish;

  /**
   * Writes every column of the entity over the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<SelectedDish> __updateAdapterOfSelectedDish;

  public SelectedDishSyncDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Bind positions 1 to 12 follow the column list in createQuery; a new or reordered field must
    // change both places or values land in the wrong columns.
    this.__insertionAdapterOfSelectedDish = new EntityInsertionAdapter<SelectedDish>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SelectedDish entity) {
        // Nullable strings are bound as SQL NULL when null, since bindString is not given a null.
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
        // personId is a primitive, so it is always bound as a number; there is no null case.
        statement.bindLong(4, entity.personId);
        if (entity.notes == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.notes);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the read side treats
        // any nonzero value as true.
        final int _tmp = entity.blend ? 1 : 0;
        statement.bindLong(6, _tmp);
        // The day is stored as the Long from LocalDateTypeConverter, and a null result becomes SQL
        // NULL.
        final Long _tmp_1 = LocalDateTypeConverter.fromLocalDate(entity.day);
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        final int _tmp_2 = entity.isOperator ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        // id is always bound, and the insert SQL turns an id of 0 into NULL.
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
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) on the id slot means an entity still holding the default id 0 is stored
        // with NULL there, so the database can assign the key instead of every new dish claiming
        // id 0.
        return "INSERT OR ABORT INTO `SelectedDish` (`dishDefinition`,`mealDefinition`,`courseDefinition`,`personId`,`notes`,`blend`,`day`,`isOperator`,`id`,`key`,`sync_status`,`server_id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?)";
      }
    };
    this.__deletionAdapterOfSelectedDish = new EntityDeletionOrUpdateAdapter<SelectedDish>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SelectedDish entity) {
        // The single placeholder of the WHERE clause; only the id decides which row goes.
        statement.bindLong(1, entity.id);
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `SelectedDish` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfSelectedDish = new EntityDeletionOrUpdateAdapter<SelectedDish>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SelectedDish entity) {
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
        final int _tmp = entity.blend ? 1 : 0;
        statement.bindLong(6, _tmp);
        final Long _tmp_1 = LocalDateTypeConverter.fromLocalDate(entity.day);
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        final int _tmp_2 = entity.isOperator ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        // Position 9 writes the entity's own id back into the row, so the update never moves a row
        // to a different id.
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
        // Position 13 fills the WHERE clause with the same id as position 9; e.g. an entity with
        // id 7 rewrites row 7, and if no row 7 exists nothing changes and nothing is thrown.
        statement.bindLong(13, entity.id);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint failure throw, which leaves the enclosing transaction
        // unmarked so it rolls back.
        return "UPDATE OR ABORT `SelectedDish` SET `dishDefinition` = ?,`mealDefinition` = ?,`courseDefinition` = ?,`personId` = ?,`notes` = ?,`blend` = ?,`day` = ?,`isOperator` = ?,`id` = ?,`key` = ?,`sync_status` = ?,`server_id` = ? WHERE `id` = ?";
      }
    };
  }

  @Override
  public void save(final SelectedDish clientItem) {
    // Room throws here if the call comes from inside a suspending transaction, which this blocking
    // path cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block undoes it.
      __insertionAdapterOfSelectedDish.insert(clientItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void bulkInsert(final List<SelectedDish> clientItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for the whole list: if the fourth of ten dishes aborts, the first three
      // are rolled back too; an empty list commits nothing.
      __insertionAdapterOfSelectedDish.insert(clientItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SelectedDish clientItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of deleted rows is dropped, so deleting a dish with no stored row passes
      // silently.
      __deletionAdapterOfSelectedDish.handle(clientItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SelectedDish clientItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the affected-row count is dropped, so updating a dish that was never
      // stored reports nothing.
      __updateAdapterOfSelectedDish.handle(clientItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void bulkUpdate(final List<SelectedDish> clientItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each dish is updated by its own id within one transaction, so one abort undoes the updates
      // that came before it.
      __updateAdapterOfSelectedDish.handleMultiple(clientItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected List<SelectedDish> query(final SupportSQLiteQuery pQuery) {
    __db.assertNotSuspendingTransaction();
    // Runs whatever SQL the caller built; since rows are mapped by column name, the query may
    // select only some columns.
    final Cursor cursor = DBUtil.query(__db, pQuery, false, null);
    try {
      // Sized to the row count; no rows gives an empty list, never null.
      final List<SelectedDish> _result = new ArrayList<SelectedDish>(cursor.getCount());
      while(cursor.moveToNext()) {
        _result.add(__entityCursorConverter_itGalnolixAndroidOsscartMealDataEntitiesSelectedDish(cursor));
      }
      return _result;
    } finally {
      cursor.close();
    }
  }

  @Override
  protected SelectedDish querySingle(final SupportSQLiteQuery pQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(__db, pQuery, false, null);
    try {
      // Only the first row is mapped, any further rows are ignored, and no rows gives null.
      if (cursor.moveToFirst()) {
        return __entityCursorConverter_itGalnolixAndroidOsscartMealDataEntitiesSelectedDish(cursor);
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
    // Meant for SQL whose answer is the first column of the first row, such as a count; a query
    // with no rows yields 0.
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
   * Each column is found by name, and getColumnIndex gives -1 when the query did not select it;
   * that field then keeps the value set by the SelectedDish constructor, so a query selecting only
   * id and key fills just those two.
   */
  private SelectedDish __entityCursorConverter_itGalnolixAndroidOsscartMealDataEntitiesSelectedDish(
      @NonNull final Cursor cursor) {
    final int _cursorIndexOfDishDefinition = CursorUtil.getColumnIndex(cursor, "dishDefinition");
    final int _cursorIndexOfMealDefinition = CursorUtil.getColumnIndex(cursor, "mealDefinition");
    final int _cursorIndexOfCourseDefinition = CursorUtil.getColumnIndex(cursor, "courseDefinition");
    final int _cursorIndexOfPersonId = CursorUtil.getColumnIndex(cursor, "personId");
    final int _cursorIndexOfNotes = CursorUtil.getColumnIndex(cursor, "notes");
    final int _cursorIndexOfBlend = CursorUtil.getColumnIndex(cursor, "blend");
    final int _cursorIndexOfDay = CursorUtil.getColumnIndex(cursor, "day");
    final int _cursorIndexOfIsOperator = CursorUtil.getColumnIndex(cursor, "isOperator");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfKey = CursorUtil.getColumnIndex(cursor, "key");
    final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndex(cursor, "sync_status");
    final int _cursorIndexOfServerId = CursorUtil.getColumnIndex(cursor, "server_id");
    final SelectedDish _item;
    _item = new SelectedDish();
    if (_cursorIndexOfDishDefinition != -1) {
      if (cursor.isNull(_cursorIndexOfDishDefinition)) {
        _item.dishDefinition = null;
      } else {
        _item.dishDefinition = cursor.getString(_cursorIndexOfDishDefinition);
      }
    }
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
    if (_cursorIndexOfPersonId != -1) {
      _item.personId = cursor.getInt(_cursorIndexOfPersonId);
    }
    if (_cursorIndexOfNotes != -1) {
      if (cursor.isNull(_cursorIndexOfNotes)) {
        _item.notes = null;
      } else {
        _item.notes = cursor.getString(_cursorIndexOfNotes);
      }
    }
    // Any nonzero stored value reads as true, so 1 and 2 both mean blended and only 0 means false.
    if (_cursorIndexOfBlend != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfBlend);
      _item.blend = _tmp != 0;
    }
    if (_cursorIndexOfDay != -1) {
      final Long _tmp_1;
      // A NULL day reaches the converter as a null Long rather than being read as 0.
      if (cursor.isNull(_cursorIndexOfDay)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getLong(_cursorIndexOfDay);
      }
      _item.day = LocalDateTypeConverter.fromLong(_tmp_1);
    }
    if (_cursorIndexOfIsOperator != -1) {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfIsOperator);
      // Same 0-or-nonzero rule as blend: only 0 reads as false.
      _item.isOperator = _tmp_2 != 0;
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
