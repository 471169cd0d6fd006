/*
 * Implements the CategoryToValue data access methods on a Room database, for rows holding an
 * integer id, a nullable name and a double value. The constructor prepares an insert adapter, an
 * update adapter and two shared delete statements. Each write method runs one of them in its own
 * transaction that commits only on success. Each read method acquires a pooled query, maps cursor
 * rows to new entities or strings, and closes the cursor and releases the query in finally.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoCategoryToValue_Impl implements DaoCategoryToValue {
  // Database handle shared by all methods, both for transactions and for queries.
  private final RoomDatabase db;

  private final EntityInsertionAdapter<CategoryToValue> __insertionAdapterOfCategoryToValue;

  private final EntityDeletionOrUpdateAdapter<CategoryToValue> __updateAdapterOfCategoryToValue;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoCategoryToValue_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfCategoryToValue = new EntityInsertionAdapter<CategoryToValue>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is turned into NULL by nullif, so an unset id lets SQLite choose the key; OR
        // ABORT makes a key conflict throw instead of replacing the row.
        return "INSERT OR ABORT INTO `CategoryToValue` (`id`,`name`,`value`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryToValue value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        // value is bound as a double on every insert; unlike name, it has no NULL branch.
        stmt.bindDouble(3, value.value);
      }
    };
    this.__updateAdapterOfCategoryToValue = new EntityDeletionOrUpdateAdapter<CategoryToValue>(__db) {
      @Override
      public String createQuery() {
        // The id fills both the SET list and the WHERE clause, so the row keeps its id; an
        // unmatched id updates zero rows silently.
        return "UPDATE OR ABORT `CategoryToValue` SET `id` = ?,`name` = ?,`value` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryToValue value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindDouble(3, value.value);
        stmt.bindLong(4, value.id);
      }
    };
    // Compiled once and reused; each delete acquires it, binds the id, and releases it afterwards.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CategoryToValue WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CategoryToValue";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final CategoryToValue... categoryToValue) {
    // Room guard that throws when called from inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // One transaction covers the whole array, so one aborting insert rolls back all the others.
      __insertionAdapterOfCategoryToValue.insert(categoryToValue);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final CategoryToValue categoryToValue) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // If the update throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // change back.
      __updateAdapterOfCategoryToValue.handle(categoryToValue);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final int id) {
    db.assertNotSuspendingTransaction();
    // Bound before the transaction begins; release in finally runs even when execution fails, so
    // the statement can be handed out again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      // A missing id removes zero rows without error.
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
    db.beginTransaction();
    try {
      // Clears every row; the table and its schema remain.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<CategoryToValue> getAll() {
    final String _sql = "SELECT * FROM CategoryToValue";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Each column index is resolved by name once per query; a missing column throws before any
      // row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      // An empty table yields an empty list, not null.
      final List<CategoryToValue> _result = new ArrayList<CategoryToValue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryToValue _item;
        _item = new CategoryToValue();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        // Each row becomes a new entity; a NULL name comes back as a null string.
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
  public CategoryToValue get(final int id) {
    final String _sql = "SELECT * FROM CategoryToValue WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final CategoryToValue _result;
      // At most one row is read; no matching id returns null.
      if(_cursor.moveToFirst()) {
        _result = new CategoryToValue();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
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
  public CategoryToValue getByIndex(final int index) {
    // There is no ORDER BY, so offsets follow SQLite's scan order; for example, with 3 rows index
    // 3 returns null.
    final String _sql = "SELECT * FROM CategoryToValue limit 1 offset ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, index);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final CategoryToValue _result;
      if(_cursor.moveToFirst()) {
        _result = new CategoryToValue();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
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
  public List<String> getAllName() {
    // Each name appears once; a NULL name shows up as a single null element.
    final String _sql = "SELECT DISTINCT name FROM CategoryToValue ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    // COUNT(*) always returns one row, so the 0 branch only covers an empty cursor.
    final String _sql = "SELECT COUNT(*) FROM CategoryToValue";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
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
