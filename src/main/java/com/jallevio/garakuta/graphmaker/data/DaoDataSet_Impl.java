/*
 * Carries out DaoDataSet's operations on the DataSet table of the RoomDatabase it is given. The
 * constructor prepares an insert adapter, an update adapter and two shared delete statements once;
 * each write method then runs its statement inside its own transaction, so a failure leaves the
 * table unchanged. Each read method takes a pooled query, walks the cursor and builds a new
 * DataSet per row, and closes the cursor and releases the query in a finally block whether it
 * succeeds or fails.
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
 * Room DAO for DataSet, written as Room generates it: the same statements and transactions as
 * DaoCategoryToValue_Impl. chart_type is stored as DataSet.toChartType gives it and read back
 * through fromChartType.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoDataSet_Impl implements DaoDataSet {
  // Every statement and transaction in this class runs against this database.
  private final RoomDatabase db;

  // Holds the compiled INSERT for reuse by every insertAll call.
  private final EntityInsertionAdapter<DataSet> __insertionAdapterOfDataSet;

  private final EntityDeletionOrUpdateAdapter<DataSet> __updateAdapterOfDataSet;

  // One compiled DELETE statement is shared by all callers; acquire and release in delete() lend
  // it out one use at a time.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoDataSet_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfDataSet = new EntityInsertionAdapter<DataSet>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new AUTOINCREMENT id; a
        // DataSet with id 0 gets a fresh key, while one with id 5 is stored as 5 and aborts with a
        // constraint error if 5 is taken.
        return "INSERT OR ABORT INTO `DataSet` (`id`,`name`,`chart_type`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataSet value) {
        stmt.bindLong(1, value.id);
        // name is a nullable TEXT column, so a null name is bound as SQL NULL and not as a string.
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        // chart_type is stored as the integer toChartType returns for the object's chart_type,
        // which the NOT NULL INTEGER column needs.
        stmt.bindLong(3, value.toChartType(value.chart_type));
      }
    };
    this.__updateAdapterOfDataSet = new EntityDeletionOrUpdateAdapter<DataSet>(__db) {
      @Override
      public String createQuery() {
        // The row is matched by the old id in the WHERE clause; a DataSet whose id matches no row
        // changes nothing and raises no error.
        return "UPDATE OR ABORT `DataSet` SET `id` = ?,`name` = ?,`chart_type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataSet value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.toChartType(value.chart_type));
        // The fourth parameter repeats id for the WHERE clause, so the row is found by the same id
        // it is written with.
        stmt.bindLong(4, value.id);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DataSet WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DataSet";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final DataSet... dataSet) {
    // Throws if called inside a suspending Room transaction, where this blocking call must not
    // run.
    db.assertNotSuspendingTransaction();
    // The whole array goes in one transaction: if any insert aborts, the exception skips
    // setTransactionSuccessful and endTransaction rolls back the rows already inserted by this
    // call.
    db.beginTransaction();
    try {
      __insertionAdapterOfDataSet.insert(dataSet);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final DataSet dataSet) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfDataSet.handle(dataSet);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final int id) {
    db.assertNotSuspendingTransaction();
    // The shared statement is borrowed, bound to id and always returned in the finally block; a
    // missing id deletes nothing.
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
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // Deletes every DataSet row in one transaction, leaving the table itself in place.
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
  public List<DataSet> getAll() {
    final String _sql = "SELECT * FROM DataSet";
    // RoomSQLiteQuery objects come from a pool sized by argument count (0 here) and go back to it
    // through release() in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned, without copying it; null means the query cannot
    // be cancelled.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfChartType = CursorUtil.getColumnIndexOrThrow(_cursor, "chart_type");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<DataSet> _result = new ArrayList<DataSet>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataSet _item;
        _item = new DataSet();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // A NULL name comes back as a null String.
        _item.name = _cursor.getString(_cursorIndexOfName);
        // The stored integer is turned back into the chart type by fromChartType, the reverse of
        // the toChartType call used when binding.
        _item.chart_type = _item.fromChartType(_cursor.getInt(_cursorIndexOfChartType));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataSet get(final int id) {
    final String _sql = "SELECT * FROM DataSet WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfChartType = CursorUtil.getColumnIndexOrThrow(_cursor, "chart_type");
      final DataSet _result;
      // No row with this id gives null, which callers of the @Nullable get must handle.
      if(_cursor.moveToFirst()) {
        _result = new DataSet();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.chart_type = _result.fromChartType(_cursor.getInt(_cursorIndexOfChartType));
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
  public DataSet getByIndex(final int index) {
    // LIMIT 1 OFFSET index returns the index-th row in the order SQLite scans the table, since
    // there is no ORDER BY; with 3 rows, index 2 gives the last and index 3 gives null.
    final String _sql = "SELECT * FROM DataSet limit 1 offset ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, index);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfChartType = CursorUtil.getColumnIndexOrThrow(_cursor, "chart_type");
      final DataSet _result;
      if(_cursor.moveToFirst()) {
        _result = new DataSet();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.chart_type = _result.fromChartType(_cursor.getInt(_cursorIndexOfChartType));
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
    final String _sql = "SELECT COUNT(*) FROM DataSet";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row even for an empty table, so an empty table gives 0 from that row.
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
