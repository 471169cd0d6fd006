package com.jallevio.garakuta.graphmaker.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Room database holding the DataSet table. Its generated implementation is DBDataSet_Impl.
 */
@Database(entities = {DataSet.class}, version = 1, exportSchema = false)
public abstract class DBDataSet extends RoomDatabase {
    public abstract DaoDataSet daoDataSet();
}
