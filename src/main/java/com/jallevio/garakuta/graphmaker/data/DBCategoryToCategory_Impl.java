/*
 * Opens and manages the SQLite file behind DBCategoryToCategory through Room. createOpenHelper
 * sets up a RoomOpenHelper whose delegate creates or drops the single CategoryToCategory table. On
 * open, the delegate checks that the table's columns match the entity and starts invalidation
 * tracking; the identity string marks schema version 1. clearAllTables empties the table in a
 * transaction off the main thread, then checkpoints and vacuums. dao() creates one shared DAO
 * lazily.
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
 * Room's implementation of DBCategoryToCategory, which Room.databaseBuilder finds by its name. The app adds
 * no callbacks, so onCreate runs nothing.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DBCategoryToCategory_Impl extends DBCategoryToCategory {
  // volatile so the unlocked first check in dao() sees a fully built DAO published by another
  // thread.
  private volatile DaoCategoryToCategory _daoCategoryToCategory;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps ids of deleted rows from being handed out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CategoryToCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name_x` TEXT, `name_y` TEXT)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `CategoryToCategory`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open database and starts invalidation tracking before any query runs on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns: id is a non-null INTEGER and position 1 of the primary key; both names
        // are nullable TEXT outside the key (0).
        final HashMap<String, TableInfo.Column> _columnsCategoryToCategory = new HashMap<String, TableInfo.Column>(3);
        _columnsCategoryToCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryToCategory.put("name_x", new TableInfo.Column("name_x", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryToCategory.put("name_y", new TableInfo.Column("name_y", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoCategoryToCategory = new TableInfo("CategoryToCategory", _columnsCategoryToCategory, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingCategoryToCategory = TableInfo.read(_db, "CategoryToCategory");
        // A mismatch returns false with the expected and found table descriptions, and
        // RoomOpenHelper then fails the open with that message.
        if (! _infoCategoryToCategory.equals(_existingCategoryToCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "CategoryToCategory(CategoryToCategory).\n Expected:\n" + _infoCategoryToCategory + "\n Found:\n" + _existingCategoryToCategory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "CategoryToCategory-1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper factory comes from the Room configuration, so the builder decides which SQLite
    // helper is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers are notified of changes to this one table.
    return new InvalidationTracker(this, "CategoryToCategory");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CategoryToCategory`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, the checkpoint writes the log back into the main file. VACUUM
      // cannot run inside a transaction, hence the check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DaoCategoryToCategory dao() {
    // Fast path without the lock once the DAO exists.
    if (_daoCategoryToCategory != null) {
      return _daoCategoryToCategory;
    } else {
      synchronized(this) {
        // Checked again under the lock so two racing threads do not build two DAOs.
        if(_daoCategoryToCategory == null) {
          _daoCategoryToCategory = new DaoCategoryToCategory_Impl(this);
        }
        return _daoCategoryToCategory;
      }
    }
  }
}
