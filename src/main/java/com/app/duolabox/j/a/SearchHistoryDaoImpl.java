/*
 * Implements SearchHistoryDao by binding SearchHistory fields to prepared SQLite statements and
 * mapping cursor rows back to SearchHistory objects. Each write goes through the insertion
 * adapter, the deletion adapter or the shared key delete, inside a transaction that commits only
 * after setTransactionSuccessful. getByType queries once on the calling thread, while
 * observeByType lets RxRoom rerun the same query whenever SearchHistoryKey changes. Pooled
 * statements and queries are acquired per use and must be released afterwards.
 */
package com.app.duolabox.j.a;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.duolabox.j.c.SearchHistory;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class SearchHistoryDaoImpl implements SearchHistoryDao {
    private final RoomDatabase database;

    /**
     * INSERT OR ABORT: inserting a row whose id already exists throws a constraint error instead
     * of replacing the row.
     */
    private final EntityInsertionAdapter<SearchHistory> insertionAdapter;

    /**
     * Matches rows by id only; the key and type of the passed entities play no part.
     */
    private final EntityDeletionOrUpdateAdapter<SearchHistory> deletionAdapter;

    /**
     * Shared, so the compiled DELETE is reused across calls; every acquire must be paired with a
     * release.
     */
    private final SharedSQLiteStatement deleteKeyStatement;

    public SearchHistoryDaoImpl(RoomDatabase __db) {
        this.database = __db;
        new EntityInsertionAdapter<SearchHistory>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, SearchHistory entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getKey());
                }
                statement.bindLong(3, entity.getType());
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `SearchHistoryKey` (`id`,`key`,`type`) VALUES (?,?,?)";
            }
        };
        // Binds parameters 1 to 3 in the column order of the INSERT. A null id or key binds SQL
        // NULL, and the int type is bound as a long.
        this.insertionAdapter = new EntityInsertionAdapter<SearchHistory>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, SearchHistory entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getKey());
                }
                statement.bindLong(3, entity.getType());
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `SearchHistoryKey` (`id`,`key`,`type`) VALUES (?,?,?)";
            }
        };
        // Binds only the id. A null id binds NULL, and `id` = NULL is never true in SQL, so that
        // entity deletes no row.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<SearchHistory>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, SearchHistory entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `SearchHistoryKey` WHERE `id` = ?";
            }
        };
        new EntityDeletionOrUpdateAdapter<SearchHistory>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, SearchHistory entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getKey());
                }
                statement.bindLong(3, entity.getType());
                if (entity.getId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getId());
                }
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `SearchHistoryKey` SET `id` = ?,`key` = ?,`type` = ? WHERE `id` = ?";
            }
        };
        // Parameter 1 is the key and parameter 2 is the type, matching the binding order in
        // deleteByKeyAndType.
        this.deleteKeyStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM searchhistorykey WHERE `key`=? and type=?";
            }
        };
    }

    @Override
    public void insert(final SearchHistory data) {
        // Room's guard that throws if this blocking call is made while the thread holds a
        // suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(data);
            // Without this mark, endTransaction rolls back. If insert throws, this line is skipped
            // and the finally block rolls back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteItems(final List<SearchHistory> datas) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handleMultiple runs the DELETE once per entity within this single transaction, so
            // either every listed row goes or, on an exception, none do.
            this.deletionAdapter.handleMultiple(datas);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteByKeyAndType(final String deleteKey, final int type) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = this.deleteKeyStatement.acquire();
        // A null key binds NULL, and `key`=NULL matches nothing, so the call then deletes no rows.
        if (deleteKey == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, deleteKey);
        }
        acquire.bindLong(2, type);
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Runs in finally after the transaction ends, so the pooled statement is returned even
            // when the delete throws.
            this.deleteKeyStatement.release(acquire);
        }
    }

    @Override
    public List<SearchHistory> getByType(final int type) {
        final String sql = "SELECT * FROM SearchHistoryKey WHERE type=?";
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sql, 1);
        acquire.bindLong(1, type);
        this.database.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory, and null means no cancellation signal,
        // so rows are read straight from the database.
        final Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Indexes are looked up by name once, so the row loop does not depend on the column
            // order of SELECT *; a missing column throws.
            final int idColumn = CursorUtil.getColumnIndexOrThrow(query, "id");
            final int keyColumn = CursorUtil.getColumnIndexOrThrow(query, "key");
            final int typeColumn = CursorUtil.getColumnIndexOrThrow(query, "type");
            // Sized from the row count. An empty result gives an empty list, never null.
            final ArrayList<SearchHistory> list = new ArrayList<SearchHistory>(query.getCount());
            while (query.moveToNext()) {
                final SearchHistory item = new SearchHistory();
                // id and key are nullable objects, so NULL columns stay null instead of becoming
                // 0; type is read as a plain int.
                item.setId(query.isNull(idColumn) ? null : Long.valueOf(query.getLong(idColumn)));
                item.setKey(query.isNull(keyColumn) ? null : query.getString(keyColumn));
                item.setType(query.getInt(typeColumn));
                list.add(item);
            }
            return list;
        } finally {
            query.close();
            // The RoomSQLiteQuery comes from a shared pool and is returned only after the cursor
            // is closed.
            acquire.release();
        }
    }

    @Override
    public Observable<List<SearchHistory>> observeByType(final int type) {
        // Acquired and bound once when the Observable is built, then reused by every rerun of
        // call.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM SearchHistoryKey WHERE type=? ORDER BY id DESC", 1);
        acquire.bindLong(1, type);
        // RxRoom reruns call and emits a fresh list each time SearchHistoryKey is invalidated.
        // false means the query does not run inside a transaction.
        return RxRoom.createObservable(this.database, false, new String[]{"SearchHistoryKey"}, new Callable<List<SearchHistory>>() {
            @Override
            protected void finalize() {
                acquire.release();
            }

            @Override
            public List<SearchHistory> call() throws Exception {
                final Cursor query = DBUtil.query(database, acquire, false, null);
                try {
                    final int idColumn = CursorUtil.getColumnIndexOrThrow(query, "id");
                    final int keyColumn = CursorUtil.getColumnIndexOrThrow(query, "key");
                    final int typeColumn = CursorUtil.getColumnIndexOrThrow(query, "type");
                    final ArrayList<SearchHistory> list = new ArrayList<SearchHistory>(query.getCount());
                    while (query.moveToNext()) {
                        final SearchHistory item = new SearchHistory();
                        item.setId(query.isNull(idColumn) ? null : Long.valueOf(query.getLong(idColumn)));
                        item.setKey(query.isNull(keyColumn) ? null : query.getString(keyColumn));
                        item.setType(query.getInt(typeColumn));
                        list.add(item);
                    }
                    return list;
                } finally {
                    // Only the cursor is closed; acquire stays bound for later emissions.
                    query.close();
                }
            }
        });
    }

    /**
     * Empty because every column maps directly to a long, String or int.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
