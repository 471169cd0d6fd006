package com.jallevio.garakuta.graphmaker.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Room database holding the DataValue table. Its generated implementation is DBDataValue_Impl.
 */
@Database(entities = {DataValue.class}, version = 1, exportSchema = false)
public abstract class DBDataValue extends RoomDatabase {
    public abstract DaoDataValue dao();
}
