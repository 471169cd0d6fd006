/*
 * Opens and checks the SQLite file behind DBCategoryToValue and hands out its one DAO.
 * createOpenHelper builds a RoomOpenHelper delegate that creates the CategoryToValue table in a
 * new file, compares the table's real shape with the expected one when the file is opened, and
 * then starts change tracking on the open connection. clearAllTables empties the table, and dao()
 * builds a single DaoCategoryToValue_Impl on first call and returns it to every later caller.
 */
package com.jallevio.garakuta.graphmaker.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room's implementation of DBCategoryToValue, which Room.databaseBuilder finds by its name. The app adds
 * no callbacks, so onCreate runs nothing.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DBCategoryToValue_Impl extends DBCategoryToValue {
  // Written once under the lock in dao() and read without it; volatile makes a thread that sees a
  // non-null value also see the fully built DAO.
  private volatile DaoCategoryToValue _daoCategoryToValue;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) gives SQLite schema version 1, the same as version = 1 on DBCategoryToValue; the
    // last argument is the identity string Room stores with the database and checks when it opens
    // it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT makes SQLite assign a fresh id when an insert binds NULL; name may be NULL
        // but value may not, and onValidateSchema expects exactly this nullability.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CategoryToValue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `value` REAL NOT NULL)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `CategoryToValue`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open connection must be stored and the InvalidationTracker set up on it before
        // observers can be told that CategoryToValue changed.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Describes the expected table column by column: name, SQL type, not-null flag, position
        // in the primary key and default; for example id is INTEGER, not null, key position 1,
        // while name is TEXT, nullable, position 0.
        final HashMap<String, TableInfo.Column> _columnsCategoryToValue = new HashMap<String, TableInfo.Column>(3);
        _columnsCategoryToValue.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryToValue.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryToValue.put("value", new TableInfo.Column("value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoCategoryToValue = new TableInfo("CategoryToValue", _columnsCategoryToValue, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingCategoryToValue = TableInfo.read(_db, "CategoryToValue");
        // Any difference from the table read from the file, such as a missing column or a changed
        // not-null flag, gives a failed result whose message prints both shapes, and Room then
        // refuses to open the database.
        if (! _infoCategoryToValue.equals(_existingCategoryToValue)) {
          return new RoomOpenHelper.ValidationResult(false, "CategoryToValue(CategoryToValue).\n Expected:\n" + _infoCategoryToValue + "\n Found:\n" + _existingCategoryToValue);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "CategoryToValue-1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "CategoryToValue");
  }

  @Override
  public void clearAllTables() {
    // Throws when run on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CategoryToValue`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint copies the change into the main file;
      // VACUUM then shrinks the file, but only outside a transaction, because SQLite rejects
      // VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DaoCategoryToValue dao() {
    // The unlocked read serves the usual case once the DAO exists; the second check under the lock
    // keeps two threads from each building one.
    if (_daoCategoryToValue != null) {
      return _daoCategoryToValue;
    } else {
      synchronized(this) {
        if(_daoCategoryToValue == null) {
          _daoCategoryToValue = new DaoCategoryToValue_Impl(this);
        }
        return _daoCategoryToValue;
      }
    }
  }
}
