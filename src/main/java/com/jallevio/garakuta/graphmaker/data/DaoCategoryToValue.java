/*
 * Declares the Room queries for CategoryToValue rows (id, name, numeric value) on top of the
 * shared DaoDataBase contract; Room builds the implementation from these annotations.
 */
package com.jallevio.garakuta.graphmaker.data;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface DaoCategoryToValue extends DaoDataBase<CategoryToValue> {

    @Override
    @Insert
    void insertAll(CategoryToValue... categoryToValue);

    @Update
    void update(CategoryToValue categoryToValue);

    @Override
    @Query("DELETE FROM CategoryToValue WHERE id = :id")
    void delete(int id);

    @Override
    @Query("DELETE FROM CategoryToValue")
    void deleteAll();

    @Override
    @Query("SELECT * FROM CategoryToValue")
    List<CategoryToValue> getAll();

    @Override
    @Nullable
    @Query("SELECT * FROM CategoryToValue WHERE id =:id")
    CategoryToValue get(int id);

    /**
     * Offset lookup with no ORDER BY: index 0 is the first row SQLite returns, and an index at or
     * past count() gives null.
     */
    @Override
    @Nullable
    @Query("SELECT * FROM CategoryToValue limit 1 offset :index ")
    CategoryToValue getByIndex(int index);

    /**
     * Each distinct name once, null included; this query is not part of DaoDataBase.
     */
    @Query("SELECT DISTINCT name FROM CategoryToValue ")
    List<String> getAllName();

    @Override
    @Query("SELECT COUNT(*) FROM CategoryToValue")
    int count();
}
