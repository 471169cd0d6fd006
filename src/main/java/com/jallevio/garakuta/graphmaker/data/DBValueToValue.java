package com.jallevio.garakuta.graphmaker.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Room database holding the ValueToValue table. Its generated implementation is DBValueToValue_Impl.
 */
@Database(entities = {ValueToValue.class}, version = 1, exportSchema = false)
public abstract class DBValueToValue extends RoomDatabase {
    public abstract DaoValueToValue dao();
}
