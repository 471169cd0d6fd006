package com.jallevio.garakuta.graphmaker.data;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * A DaoDataBase for CategoryToCategory. getAllNameX and getAllNameY are extra queries outside
 * the shared interface.
 */
@Dao
public interface DaoCategoryToCategory extends DaoDataBase<CategoryToCategory> {

    @Override
    @Insert
    void insertAll(CategoryToCategory... categoryToCategory);

    @Override
    @Update
    void update(CategoryToCategory categoryToCategory);

    @Override
    @Query("DELETE FROM CategoryToCategory WHERE id = :id")
    void delete(int id);

    @Override
    @Query("DELETE FROM CategoryToCategory")
    void deleteAll();

    @Override
    @Query("SELECT * FROM CategoryToCategory")
    List<CategoryToCategory> getAll();

    @Override
    @Nullable
    @Query("SELECT * FROM CategoryToCategory WHERE id =:id")
    CategoryToCategory get(int id);

    @Override
    @Nullable
    @Query("SELECT * FROM CategoryToCategory limit 1 offset :index ")
    CategoryToCategory getByIndex(int index);

    /**
     * One entry per distinct name_x. Rows with no name_x add one null entry.
     */
    @Query("SELECT DISTINCT name_x FROM CategoryToCategory ")
    List<String> getAllNameX();

    /**
     * One entry per distinct name_y. Rows with no name_y add one null entry.
     */
    @Query("SELECT DISTINCT name_y FROM CategoryToCategory ")
    List<String> getAllNameY();

    @Override
    @Query("SELECT COUNT(*) FROM CategoryToCategory")
    int count();
}
