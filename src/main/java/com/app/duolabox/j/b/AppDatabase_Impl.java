/*
 * Implements AppDatabase for Room. createOpenHelper builds both tables and the identity row when
 * the file is first created, and on every open it connects the SQLite handle to the invalidation
 * tracker that drives observable queries. The tracker watches SearchHistoryKey and UserInfo, and
 * writes made through the DAOs mark these tables as changed. Each DAO is built lazily on first
 * request and then shared.
 */
package com.app.duolabox.j.b;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.app.duolabox.j.a.SearchHistoryDao;
import com.app.duolabox.j.a.SearchHistoryDaoImpl;
import com.app.duolabox.j.a.UserInfoDao;
import com.app.duolabox.j.a.UserInfoDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Stored in room_master_table at creation and compared by RoomOpenHelper on each open; a file
     * whose stored value differs is rejected.
     */
    private static final String IDENTITY_HASH = "5d1e6b0f2a7c4e8b9f3a1c6d2e8b7a40";

    private volatile SearchHistoryDao searchHistoryDao;

    private volatile UserInfoDao userInfoDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // Version 1 here must equal the version on the AppDatabase annotation.
        final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // A null id on insert lets SQLite assign the next number.
                db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistoryKey` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `key` TEXT, `type` INTEGER NOT NULL)");
                // id is NOT NULL and never auto-assigned, so the caller must supply it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfo` (`id` INTEGER NOT NULL, `youpinBond` REAL NOT NULL, `contributeValue` REAL NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps exactly one identity row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only the two entity tables and leaves room_master_table in place.
                db.execSQL("DROP TABLE IF EXISTS `SearchHistoryKey`");
                db.execSQL("DROP TABLE IF EXISTS `UserInfo`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The tracker is set up on each open so that RxRoom observers learn of writes made
                // after it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openCallback).build();
        // The name comes from the builder, so the file is app.db.
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views. A table name given to an RxRoom observer must be
        // one of these two, or the tracker rejects it.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "SearchHistoryKey", "UserInfo");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables end up empty or neither
            // does.
            super.beginTransaction();
            db.execSQL("DELETE FROM `SearchHistoryKey`");
            db.execSQL("DELETE FROM `UserInfo`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // UserInfoDao needs no type converters, while SearchHistoryDaoImpl reports its own list.
        typeConvertersMap.put(SearchHistoryDao.class, SearchHistoryDaoImpl.getRequiredConverters());
        typeConvertersMap.put(UserInfoDao.class, Collections.<Class<?>>emptyList());
        return typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migrations exist for the single schema version.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<Migration>();
    }

    @Override
    public SearchHistoryDao searchHistoryDao() {
        // Double-checked locking on this, together with the volatile fields, makes concurrent
        // first calls still share one DAO.
        if (searchHistoryDao == null) {
            synchronized (this) {
                if (searchHistoryDao == null) {
                    searchHistoryDao = new SearchHistoryDaoImpl(this);
                }
            }
        }
        return searchHistoryDao;
    }

    @Override
    public UserInfoDao userInfoDao() {
        if (userInfoDao == null) {
            synchronized (this) {
                if (userInfoDao == null) {
                    userInfoDao = new UserInfoDaoImpl(this);
                }
            }
        }
        return userInfoDao;
    }
}
