package com.jallevio.garakuta.graphmaker.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Room database holding the CategoryToValue table. Its generated implementation is DBCategoryToValue_Impl.
 */
@Database(entities = {CategoryToValue.class}, version = 1, exportSchema = false)
public abstract class DBCategoryToValue extends RoomDatabase {
    public abstract DaoCategoryToValue dao();
}
