/*
 * Insert and batch-delete methods that entity DAOs inherit, with Room supplying the SQL.
 */
package com.app.duolabox.j.a;

import androidx.room.Delete;
import androidx.room.Insert;

import java.util.List;

public interface BaseDao<T> {

    @Insert
    void insert(T data);

    @Delete
    void deleteItems(List<T> datas);
}
