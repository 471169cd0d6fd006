/*
 * Carries out DaoDataValue's operations on the DataValue table of the given RoomDatabase. The
 * constructor compiles the insert, update and both delete statements once and keeps them for
 * reuse; each write runs in its own transaction, so a failing call changes no rows. Reads take a
 * pooled RoomSQLiteQuery, map each cursor row into a new DataValue holding id and a double value,
 * and close the cursor and release the query in finally.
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
 * Room DAO for DataValue, written as Room generates it: the same statements and transactions as
 * DaoCategoryToValue_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoDataValue_Impl implements DaoDataValue {
  // The database that every statement, transaction and query in this class uses.
  private final RoomDatabase db;

  // Holds the compiled INSERT for reuse by every insertAll call.
  private final EntityInsertionAdapter<DataValue> __insertionAdapterOfDataValue;

  private final EntityDeletionOrUpdateAdapter<DataValue> __updateAdapterOfDataValue;

  // Compiled once and lent out by acquire/release, so repeated deletes reuse the same statement.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoDataValue_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfDataValue = new EntityInsertionAdapter<DataValue>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, so SQLite picks a new key; any other id is
        // inserted as given, and a clash makes OR ABORT throw.
        return "INSERT OR ABORT INTO `DataValue` (`id`,`value`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataValue value) {
        stmt.bindLong(1, value.id);
        // value is a REAL NOT NULL column, so it is always bound as a double, never as NULL.
        stmt.bindDouble(2, value.value);
      }
    };
    this.__updateAdapterOfDataValue = new EntityDeletionOrUpdateAdapter<DataValue>(__db) {
      @Override
      public String createQuery() {
        // Writes both columns to the row whose current id equals the object's id; a DataValue with
        // no matching row changes nothing.
        return "UPDATE OR ABORT `DataValue` SET `id` = ?,`value` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataValue value) {
        stmt.bindLong(1, value.id);
        stmt.bindDouble(2, value.value);
        // The third parameter repeats id for the WHERE clause.
        stmt.bindLong(3, value.id);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DataValue WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DataValue";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final DataValue... dataValue) {
    // Throws if called inside a suspending Room transaction, where this blocking call must not
    // run.
    db.assertNotSuspendingTransaction();
    // One transaction covers the whole array, so a failed insert rolls back the ones before it in
    // the same call.
    db.beginTransaction();
    try {
      __insertionAdapterOfDataValue.insert(dataValue);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final DataValue dataValue) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfDataValue.handle(dataValue);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final int id) {
    db.assertNotSuspendingTransaction();
    // The shared statement is bound to id, run, and returned in finally even if the delete throws;
    // an unknown id removes no rows.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // Removes every row but keeps the table, inside its own transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<DataValue> getAll() {
    final String _sql = "SELECT * FROM DataValue";
    // Borrowed from RoomSQLiteQuery's pool with 0 arguments and returned by release() after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // false uses the cursor without copying it, and null gives no cancellation signal.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Both column positions are resolved by name once; a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      // An empty table yields an empty list, not null.
      final List<DataValue> _result = new ArrayList<DataValue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataValue _item;
        _item = new DataValue();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // getDouble reads the REAL column directly; the NOT NULL constraint means every row has a
        // number here.
        _item.value = _cursor.getDouble(_cursorIndexOfValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataValue get(final int id) {
    final String _sql = "SELECT * FROM DataValue WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final DataValue _result;
      // With no row for this id the result is null.
      if(_cursor.moveToFirst()) {
        _result = new DataValue();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.value = _cursor.getDouble(_cursorIndexOfValue);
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
  public DataValue getByIndex(final int index) {
    // OFFSET skips index rows and LIMIT 1 keeps the next; with 4 rows, index 0 to 3 each return a
    // row and index 4 returns null.
    final String _sql = "SELECT * FROM DataValue limit 1 offset ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, index);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final DataValue _result;
      if(_cursor.moveToFirst()) {
        _result = new DataValue();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.value = _cursor.getDouble(_cursorIndexOfValue);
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
    final String _sql = "SELECT COUNT(*) FROM DataValue";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so an empty table reports 0 from that row itself.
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
