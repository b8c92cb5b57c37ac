/*
 * Room entity for SearchHistoryKey; key may be null, while type is stored NOT NULL.
 */
package com.app.duolabox.j.c;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One search key; type tells which search it belongs to.
 */
@Entity(tableName = "SearchHistoryKey")
public class SearchHistory {
    /**
     * A Long so it can be null before insert, which lets SQLite assign the id.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;
    private String key;
    private int type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
