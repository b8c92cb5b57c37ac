/*
 * Hands out one Room database per process through double-checked locking; the Room implementation
 * supplies the two abstract DAO getters.
 */
package com.app.duolabox.j.b;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.app.duolabox.j.a.SearchHistoryDao;
import com.app.duolabox.j.a.UserInfoDao;
import com.app.duolabox.j.c.AccountAssets;
import com.app.duolabox.j.c.SearchHistory;

/**
 * The app's local database, created once per process; Room finds AppDatabase_Impl by name.
 */
@Database(entities = {SearchHistory.class, AccountAssets.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // volatile makes the built instance visible to other threads once the locked block assigns it.
    private static volatile AppDatabase instance;

    public abstract SearchHistoryDao searchHistoryDao();

    public abstract UserInfoDao userInfoDao();

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The application context keeps the database from holding on to an activity,
                    // and allowMainThreadQueries lets DAO calls run on the UI thread.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
