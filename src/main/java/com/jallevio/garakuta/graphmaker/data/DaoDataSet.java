/*
 * Declares Room queries for the DataSet table with the same operations as DaoDataBase but without
 * extending it; Room generates the implementation from these annotations.
 */
package com.jallevio.garakuta.graphmaker.data;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface DaoDataSet {
    @Insert
    void insertAll(DataSet... dataSet);

    @Update
    void update(DataSet dataSet);

    @Query("DELETE FROM DataSet WHERE id = :id")
    void delete(int id);

    @Query("DELETE FROM DataSet")
    void deleteAll();

    @Query("SELECT * FROM DataSet")
    List<DataSet> getAll();

    @Nullable
    @Query("SELECT * FROM DataSet WHERE id =:id")
    DataSet get(int id);

    /**
     * Position lookup with no ORDER BY; it returns null once index reaches count().
     */
    @Nullable
    @Query("SELECT * FROM DataSet limit 1 offset :index ")
    DataSet getByIndex(int index);

    @Query("SELECT COUNT(*) FROM DataSet")
    int count();
}
