/*
 * Declares the DaoDataBase operations for the DataValue table, each tied to the SQL that
 * DaoDataValue_Impl runs.
 */
package com.jallevio.garakuta.graphmaker.data;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * A DaoDataBase for DataValue.
 */
@Dao
public interface DaoDataValue extends DaoDataBase<DataValue> {

    @Override
    @Insert
    void insertAll(DataValue... dataValue);

    @Override
    @Update
    void update(DataValue dataValue);

    @Override
    @Query("DELETE FROM DataValue WHERE id = :id")
    void delete(int id);

    @Override
    @Query("DELETE FROM DataValue")
    void deleteAll();

    @Override
    @Query("SELECT * FROM DataValue")
    List<DataValue> getAll();

    /**
     * Null when no row has this id.
     */
    @Override
    @Nullable
    @Query("SELECT * FROM DataValue WHERE id =:id")
    DataValue get(int id);

    /**
     * Null when index is at or beyond count(); with no ORDER BY, the row picked at an index
     * follows SQLite's scan order.
     */
    @Override
    @Nullable
    @Query("SELECT * FROM DataValue limit 1 offset :index ")
    DataValue getByIndex(int index);

    @Override
    @Query("SELECT COUNT(*) FROM DataValue")
    int count();
}
