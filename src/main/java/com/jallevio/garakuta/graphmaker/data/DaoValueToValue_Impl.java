/*
 * Runs each DaoValueToValue call against the shared RoomDatabase. Writes go through statements
 * prepared once in the constructor and reused. Reads build a pooled query, map the cursor's id,
 * value_x and value_y columns onto new ValueToValue objects, and close the cursor afterwards.
 * Every write runs inside its own transaction, which is marked successful only after the statement
 * completes, so a throwing statement ends the transaction without committing. Each method first
 * calls Room's check against being run inside a suspending transaction.
 */
package com.jallevio.garakuta.graphmaker.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for ValueToValue, written as Room generates it: the same statements and transactions as
 * DaoCategoryToValue_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoValueToValue_Impl implements DaoValueToValue {
  // Database whose transactions and connections every method uses; the adapters and shared
  // statements below are bound to it too.
  private final RoomDatabase db;

  private final EntityInsertionAdapter<ValueToValue> __insertionAdapterOfValueToValue;

  private final EntityDeletionOrUpdateAdapter<ValueToValue> __updateAdapterOfValueToValue;

  // Prepared once and handed out by acquire(); each use must release() it again, which delete and
  // deleteAll do in finally.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoValueToValue_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfValueToValue = new EntityInsertionAdapter<ValueToValue>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so the database can pick the key for a new object; any
        // other id is inserted as given, and a clash aborts the statement under OR ABORT.
        // Parameter positions 1 to 3 match the bind calls below.
        return "INSERT OR ABORT INTO `ValueToValue` (`id`,`value_x`,`value_y`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ValueToValue value) {
        stmt.bindLong(1, value.id);
        stmt.bindDouble(2, value.value_x);
        stmt.bindDouble(3, value.value_y);
      }
    };
    this.__updateAdapterOfValueToValue = new EntityDeletionOrUpdateAdapter<ValueToValue>(__db) {
      @Override
      public String createQuery() {
        // The id is bound both as the new value and in the WHERE clause, so the key never changes;
        // an object whose id matches no row updates nothing.
        return "UPDATE OR ABORT `ValueToValue` SET `id` = ?,`value_x` = ?,`value_y` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ValueToValue value) {
        stmt.bindLong(1, value.id);
        stmt.bindDouble(2, value.value_x);
        stmt.bindDouble(3, value.value_y);
        stmt.bindLong(4, value.id);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ValueToValue WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ValueToValue";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final ValueToValue... valueToValue) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Inserts each element of the varargs array in order within one transaction, so an abort
      // partway through rolls back the earlier rows as well.
      __insertionAdapterOfValueToValue.insert(valueToValue);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final ValueToValue valueToValue) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfValueToValue.handle(valueToValue);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final int id) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released after the transaction has ended, even when the delete throws, so the shared
      // statement can be acquired again.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      // Removes every row; on an empty table it changes nothing.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<ValueToValue> getAll() {
    final String _sql = "SELECT * FROM ValueToValue";
    // A pooled query with no bound arguments; release() in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Columns are looked up by name, so their order in the table does not matter, but a missing
      // column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValueX = CursorUtil.getColumnIndexOrThrow(_cursor, "value_x");
      final int _cursorIndexOfValueY = CursorUtil.getColumnIndexOrThrow(_cursor, "value_y");
      // Sized to the cursor's row count; an empty table gives an empty list, never null.
      final List<ValueToValue> _result = new ArrayList<ValueToValue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ValueToValue _item;
        _item = new ValueToValue();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.value_x = _cursor.getDouble(_cursorIndexOfValueX);
        _item.value_y = _cursor.getDouble(_cursorIndexOfValueY);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ValueToValue get(final int id) {
    final String _sql = "SELECT * FROM ValueToValue WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValueX = CursorUtil.getColumnIndexOrThrow(_cursor, "value_x");
      final int _cursorIndexOfValueY = CursorUtil.getColumnIndexOrThrow(_cursor, "value_y");
      final ValueToValue _result;
      // An id with no row leaves the cursor empty, so null is returned, as the interface's
      // @Nullable allows.
      if(_cursor.moveToFirst()) {
        _result = new ValueToValue();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.value_x = _cursor.getDouble(_cursorIndexOfValueX);
        _result.value_y = _cursor.getDouble(_cursorIndexOfValueY);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ValueToValue getByIndex(final int index) {
    final String _sql = "SELECT * FROM ValueToValue limit 1 offset ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // For example, with three rows, index 2 yields the third row, while index 3 leaves the cursor
    // empty and returns null.
    _statement.bindLong(_argIndex, index);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValueX = CursorUtil.getColumnIndexOrThrow(_cursor, "value_x");
      final int _cursorIndexOfValueY = CursorUtil.getColumnIndexOrThrow(_cursor, "value_y");
      final ValueToValue _result;
      if(_cursor.moveToFirst()) {
        _result = new ValueToValue();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.value_x = _cursor.getDouble(_cursorIndexOfValueX);
        _result.value_y = _cursor.getDouble(_cursorIndexOfValueY);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM ValueToValue";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row even for an empty table, giving 0; the else branch covers a cursor
      // with no row at all.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
