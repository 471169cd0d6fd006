/*
 * Opens and validates the SQLite file behind DBValueToValue and supplies its DAO. The
 * RoomOpenHelper delegate built in createOpenHelper creates the ValueToValue table of id, value_x
 * and value_y in a new file, checks an existing file against that shape, and starts change
 * tracking once the file is open. clearAllTables removes every pair, and dao() lazily creates one
 * DaoValueToValue_Impl and then keeps returning it.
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
 * Room's implementation of DBValueToValue, which Room.databaseBuilder finds by its name. The app adds
 * no callbacks, so onCreate runs nothing.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DBValueToValue_Impl extends DBValueToValue {
  // Published by the locked block in dao(); volatile so that unlocked readers never see a
  // half-built DAO.
  private volatile DaoValueToValue _daoValueToValue;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // SQLite gets schema version 1, the version declared on DBValueToValue; "ValueToValue-1" is
    // the identity Room records with the file and checks when it opens it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Both coordinates are REAL NOT NULL, so every stored pair has two numbers; id gets a
        // fresh key whenever an insert binds NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ValueToValue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value_x` REAL NOT NULL, `value_y` REAL NOT NULL)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ValueToValue`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The tracker needs this open connection before it can notify observers that ValueToValue
        // changed.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Three expected columns: id INTEGER, not null, primary-key position 1, then value_x and
        // value_y as REAL, not null, position 0, none with a default.
        final HashMap<String, TableInfo.Column> _columnsValueToValue = new HashMap<String, TableInfo.Column>(3);
        _columnsValueToValue.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValueToValue.put("value_x", new TableInfo.Column("value_x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValueToValue.put("value_y", new TableInfo.Column("value_y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoValueToValue = new TableInfo("ValueToValue", _columnsValueToValue, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingValueToValue = TableInfo.read(_db, "ValueToValue");
        // If the table in the file differs in any column, key or index, the failed result carries
        // both descriptions and the database is not opened.
        if (! _infoValueToValue.equals(_existingValueToValue)) {
          return new RoomOpenHelper.ValidationResult(false, "ValueToValue(ValueToValue).\n Expected:\n" + _infoValueToValue + "\n Found:\n" + _existingValueToValue);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ValueToValue-1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "ValueToValue");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ValueToValue`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint writes the deletion from the write-ahead log into the database file; VACUUM
      // shrinks the file only outside a transaction, where SQLite allows it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DaoValueToValue dao() {
    // Double-checked lazy initialisation: the locked re-check stops two first callers from
    // creating two DAOs.
    if (_daoValueToValue != null) {
      return _daoValueToValue;
    } else {
      synchronized(this) {
        if(_daoValueToValue == null) {
          _daoValueToValue = new DaoValueToValue_Impl(this);
        }
        return _daoValueToValue;
      }
    }
  }
}
