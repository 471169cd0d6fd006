/*
 * Opens and validates the SQLite file behind DBDataValue and supplies its DAO. createOpenHelper
 * gives RoomOpenHelper a delegate that makes the two-column DataValue table in a new file, rejects
 * a file whose DataValue table differs from the expected id and value columns, and starts change
 * tracking on open. clearAllTables wipes the rows, and dao() returns one DaoDataValue_Impl created
 * on its first call.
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
 * Room's implementation of DBDataValue, which Room.databaseBuilder finds by its name. The app adds
 * no callbacks, so onCreate runs nothing.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DBDataValue_Impl extends DBDataValue {
  // Set once inside the synchronized block of dao(); volatile lets later unlocked reads see the
  // finished object.
  private volatile DaoDataValue _daoDataValue;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1 goes to SQLite and matches the abstract class; the identity string
    // "DataValue-1" is stored and compared by Room on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // value is REAL NOT NULL, so a row cannot lack a number; id is AUTOINCREMENT, so SQLite
        // numbers rows inserted with a NULL id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DataValue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` REAL NOT NULL)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DataValue`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeping the connection and setting up the tracker here lets observers of DataValue hear
        // about later writes.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 2 matches the two expected columns: id as INTEGER, not null, primary-key
        // position 1, and value as REAL, not null, position 0.
        final HashMap<String, TableInfo.Column> _columnsDataValue = new HashMap<String, TableInfo.Column>(2);
        _columnsDataValue.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataValue.put("value", new TableInfo.Column("value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoDataValue = new TableInfo("DataValue", _columnsDataValue, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingDataValue = TableInfo.read(_db, "DataValue");
        // A difference in any column, key or index yields a failed result with both shapes in its
        // message, and Room does not open the database.
        if (! _infoDataValue.equals(_existingDataValue)) {
          return new RoomOpenHelper.ValidationResult(false, "DataValue(DataValue).\n Expected:\n" + _infoDataValue + "\n Found:\n" + _existingDataValue);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "DataValue-1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "DataValue");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DataValue`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint moves logged pages into the main file; VACUUM is skipped while a
      // transaction is still open, because SQLite refuses to run it there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DaoDataValue dao() {
    // Returns the cached DAO without locking; only the first callers take the lock, and the inner
    // check makes sure just one of them creates it.
    if (_daoDataValue != null) {
      return _daoDataValue;
    } else {
      synchronized(this) {
        if(_daoDataValue == null) {
          _daoDataValue = new DaoDataValue_Impl(this);
        }
        return _daoDataValue;
      }
    }
  }
}
