/*
 * Opens and checks the SQLite file behind DBDataSet and hands out its DAO. The RoomOpenHelper
 * delegate in createOpenHelper creates the DataSet table with id, name and chart_type columns in a
 * new file, checks that an existing file holds the same table shape, and starts the
 * InvalidationTracker once the file is open. clearAllTables deletes every DataSet row, and
 * daoDataSet() creates one DaoDataSet_Impl on first use and returns it afterwards.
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
 * Room's implementation of DBDataSet, which Room.databaseBuilder finds by its name. The app adds
 * no callbacks, so onCreate runs nothing.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DBDataSet_Impl extends DBDataSet {
  // volatile so the unlocked read in daoDataSet() sees either null or a fully constructed DAO.
  private volatile DaoDataSet _daoDataSet;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 here is what SQLite records and what the abstract class declares; "DataSet-1" is
    // the identity string Room keeps and compares when it opens the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // chart_type is INTEGER NOT NULL, so every DataSet row must carry an integer there;
        // DaoDataSet_Impl binds it through toChartType.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DataSet` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `chart_type` INTEGER NOT NULL)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DataSet`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Change notifications for DataSet only work after the tracker is set up on this
        // connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape: id INTEGER not null and first key column, name TEXT nullable, chart_type
        // INTEGER not null; all three have no default and there are no foreign keys or indexes.
        final HashMap<String, TableInfo.Column> _columnsDataSet = new HashMap<String, TableInfo.Column>(3);
        _columnsDataSet.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataSet.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataSet.put("chart_type", new TableInfo.Column("chart_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoDataSet = new TableInfo("DataSet", _columnsDataSet, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingDataSet = TableInfo.read(_db, "DataSet");
        // On any mismatch the message lists the expected and the found table, and opening fails
        // instead of reading rows with the wrong layout.
        if (! _infoDataSet.equals(_existingDataSet)) {
          return new RoomOpenHelper.ValidationResult(false, "DataSet(DataSet).\n Expected:\n" + _infoDataSet + "\n Found:\n" + _existingDataSet);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "DataSet-1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "DataSet");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed when the database was
    // built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DataSet`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint flushes the write-ahead log into the database file; VACUUM runs only when
      // no outer transaction is open, since SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DaoDataSet daoDataSet() {
    // Lazy creation with a second null check under the lock, so concurrent first callers still
    // share one DAO.
    if (_daoDataSet != null) {
      return _daoDataSet;
    } else {
      synchronized(this) {
        if(_daoDataSet == null) {
          _daoDataSet = new DaoDataSet_Impl(this);
        }
        return _daoDataSet;
      }
    }
  }
}
