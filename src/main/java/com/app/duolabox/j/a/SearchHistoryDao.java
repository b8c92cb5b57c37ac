/*
 * Room queries over the SearchHistoryKey table, where each row has a numeric type. Insert and
 * entity delete come from BaseDao, and SearchHistoryDaoImpl implements them all.
 */
package com.app.duolabox.j.a;

import androidx.room.Dao;
import androidx.room.Query;

import com.app.duolabox.j.c.SearchHistory;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

@Dao
public interface SearchHistoryDao extends BaseDao<SearchHistory> {

    /**
     * Newest first by id. The Observable emits again whenever the table changes.
     */
    @Query("SELECT * FROM SearchHistoryKey WHERE type=:type ORDER BY id DESC")
    Observable<List<SearchHistory>> observeByType(int type);

    /**
     * A one-shot read with no ordering.
     */
    @Query("SELECT * FROM SearchHistoryKey WHERE type=:type")
    List<SearchHistory> getByType(int type);

    /**
     * @param key  删除条件
     */
    @Query("DELETE FROM searchhistorykey WHERE `key`=:key and type=:type")
    void deleteByKeyAndType(String key, int type);
}
