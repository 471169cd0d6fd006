/*
 * Implements the CategoryToCategory data access methods on a Room database, for rows that pair two
 * nullable text columns, name_x and name_y, under an integer id. The constructor builds four
 * reusable statements. Each write method runs one of them inside its own transaction and commits
 * only if no exception was thrown. Read methods acquire a pooled query, bind any argument, and
 * copy the cursor into new entities or strings. They close the cursor and release the query in a
 * finally block.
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
public final class DaoCategoryToCategory_Impl implements DaoCategoryToCategory {
  // Database handle used by every method, both to open transactions and to run queries.
  private final RoomDatabase db;

  // Reusable insert statement for insertAll, binding id, name_x and name_y in that order.
  private final EntityInsertionAdapter<CategoryToCategory> __insertionAdapterOfCategoryToCategory;

  private final EntityDeletionOrUpdateAdapter<CategoryToCategory> __updateAdapterOfCategoryToCategory;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DaoCategoryToCategory_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfCategoryToCategory = new EntityInsertionAdapter<CategoryToCategory>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose int id was never set lets
        // SQLite pick the key while any other id is inserted as given; OR ABORT makes a duplicate
        // key or other constraint conflict throw.
        return "INSERT OR ABORT INTO `CategoryToCategory` (`id`,`name_x`,`name_y`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryToCategory value) {
        stmt.bindLong(1, value.id);
        // NULL is bound explicitly for a missing name, because bindString does not accept null.
        if (value.name_x == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name_x);
        }
        if (value.name_y == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name_y);
        }
      }
    };
    this.__updateAdapterOfCategoryToCategory = new EntityDeletionOrUpdateAdapter<CategoryToCategory>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice: position 1 rewrites it and position 4 selects the row, so the
        // stored id stays the same; an entity whose id matches no row changes nothing and raises
        // no error.
        return "UPDATE OR ABORT `CategoryToCategory` SET `id` = ?,`name_x` = ?,`name_y` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryToCategory value) {
        stmt.bindLong(1, value.id);
        if (value.name_x == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name_x);
        }
        if (value.name_y == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name_y);
        }
        stmt.bindLong(4, value.id);
      }
    };
    // Shared statement for delete(int); acquire hands it out and release returns it, so later
    // calls reuse the compiled SQL.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CategoryToCategory WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CategoryToCategory";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final CategoryToCategory... categoryToCategory) {
    // Room check that throws if this blocking call is made from inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The whole array goes in one transaction: if any insert aborts, setTransactionSuccessful is
      // skipped and endTransaction rolls back the entire batch; an empty array inserts nothing.
      __insertionAdapterOfCategoryToCategory.insert(categoryToCategory);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final CategoryToCategory categoryToCategory) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only after handle returns, so a failed update leaves
      // the table unchanged.
      __updateAdapterOfCategoryToCategory.handle(categoryToCategory);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final int id) {
    db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction and released in finally even on
    // failure, so the next delete can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      // Deleting an id that does not exist affects zero rows and is not an error.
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
      // Removes every row in one statement; the table itself stays.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<CategoryToCategory> getAll() {
    final String _sql = "SELECT * FROM CategoryToCategory";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if a column is missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNameX = CursorUtil.getColumnIndexOrThrow(_cursor, "name_x");
      final int _cursorIndexOfNameY = CursorUtil.getColumnIndexOrThrow(_cursor, "name_y");
      // Presized to the row count; an empty table gives an empty list, not null.
      final List<CategoryToCategory> _result = new ArrayList<CategoryToCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryToCategory _item;
        _item = new CategoryToCategory();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // getString returns null for a NULL column, so entities may come back with null names.
        _item.name_x = _cursor.getString(_cursorIndexOfNameX);
        _item.name_y = _cursor.getString(_cursorIndexOfNameY);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CategoryToCategory get(final int id) {
    final String _sql = "SELECT * FROM CategoryToCategory WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNameX = CursorUtil.getColumnIndexOrThrow(_cursor, "name_x");
      final int _cursorIndexOfNameY = CursorUtil.getColumnIndexOrThrow(_cursor, "name_y");
      final CategoryToCategory _result;
      // Only the first row is read; an id with no row returns null.
      if(_cursor.moveToFirst()) {
        _result = new CategoryToCategory();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.name_x = _cursor.getString(_cursorIndexOfNameX);
        _result.name_y = _cursor.getString(_cursorIndexOfNameY);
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
  public CategoryToCategory getByIndex(final int index) {
    // There is no ORDER BY, so positions follow SQLite's scan order; for example, index 2 skips
    // two rows and returns the third, and an index at or past count() returns null.
    final String _sql = "SELECT * FROM CategoryToCategory limit 1 offset ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, index);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNameX = CursorUtil.getColumnIndexOrThrow(_cursor, "name_x");
      final int _cursorIndexOfNameY = CursorUtil.getColumnIndexOrThrow(_cursor, "name_y");
      final CategoryToCategory _result;
      if(_cursor.moveToFirst()) {
        _result = new CategoryToCategory();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.name_x = _cursor.getString(_cursorIndexOfNameX);
        _result.name_y = _cursor.getString(_cursorIndexOfNameY);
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
  public List<String> getAllNameX() {
    // DISTINCT reports each name_x once; a NULL name_x appears once, as a null element.
    final String _sql = "SELECT DISTINCT name_x FROM CategoryToCategory ";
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
  public List<String> getAllNameY() {
    // Same as getAllNameX but for the second column, name_y.
    final String _sql = "SELECT DISTINCT name_y FROM CategoryToCategory ";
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
    // COUNT(*) yields exactly one row even on an empty table, so the 0 fallback below only guards
    // an empty cursor.
    final String _sql = "SELECT COUNT(*) FROM CategoryToCategory";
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
