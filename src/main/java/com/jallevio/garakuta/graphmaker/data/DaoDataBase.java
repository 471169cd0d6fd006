/*
 * Generic contract of insert, update, delete, id and position lookup, and count that table DAOs
 * share.
 */
package com.jallevio.garakuta.graphmaker.data;

import androidx.annotation.Nullable;

import java.util.List;

public interface DaoDataBase<T> {
    void insertAll(T... data);
    void update(T data);
    void delete(int id);
    void deleteAll();

    List<T> getAll();

    @Nullable
    T get(int id);
    @Nullable
    T getByIndex(int index);

    int count();
}
