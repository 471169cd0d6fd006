/*
 * Declares the Room queries for the ValueToValue table, each overriding the generic DaoDataBase
 * contract: inserts and updates go through Room's entity annotations, while deletes, reads and the
 * row count go through SQL.
 */
package com.jallevio.garakuta.graphmaker.data;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * A DaoDataBase for ValueToValue.
 */
@Dao
public interface DaoValueToValue extends DaoDataBase<ValueToValue> {

    @Override
    @Insert
    void insertAll(ValueToValue... valueToValue);

    @Override
    @Update
    void update(ValueToValue valueToValue);

    @Override
    @Query("DELETE FROM ValueToValue WHERE id = :id")
    void delete(int id);

    @Override
    @Query("DELETE FROM ValueToValue")
    void deleteAll();

    @Override
    @Query("SELECT * FROM ValueToValue")
    List<ValueToValue> getAll();

    @Override
    @Nullable
    @Query("SELECT * FROM ValueToValue WHERE id =:id")
    ValueToValue get(int id);

    /**
     * Reads the single row at zero-based position index, in the order SQLite returns rows; a
     * position at or past count() gives null.
     */
    @Override
    @Nullable
    @Query("SELECT * FROM ValueToValue limit 1 offset :index ")
    ValueToValue getByIndex(int index);

    @Override
    @Query("SELECT COUNT(*) FROM ValueToValue")
    int count();
}
