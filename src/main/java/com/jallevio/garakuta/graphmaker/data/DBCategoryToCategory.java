package com.jallevio.garakuta.graphmaker.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Room database holding the CategoryToCategory table. Its generated implementation is DBCategoryToCategory_Impl.
 */
@Database(entities = {CategoryToCategory.class}, version = 1, exportSchema = false)
public abstract class DBCategoryToCategory extends RoomDatabase {
    public abstract DaoCategoryToCategory dao();
}
