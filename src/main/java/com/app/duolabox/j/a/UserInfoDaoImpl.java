/*
 * Reads and writes the single-row UserInfo table of AccountAssets. The constructor compiles the
 * insert, delete-by-id and delete-all statements once so they can be reused. Each write runs in
 * its own transaction, which commits only when the statement succeeds. observeUserInfo returns an
 * Observable that RxRoom reruns whenever the invalidation tracker reports a change to UserInfo, so
 * any insert or delete here sends a fresh row to subscribers.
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

import com.app.duolabox.j.c.AccountAssets;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.concurrent.Callable;

public final class UserInfoDaoImpl implements UserInfoDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<AccountAssets> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<AccountAssets> deletionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    public UserInfoDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<AccountAssets>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, AccountAssets entity) {
                // Indices 1 to 3 follow the question marks in createQuery, so a column added to
                // one must be added to the other at the same position.
                statement.bindLong(1, entity.getId());
                statement.bindDouble(2, entity.getYoupinBond());
                statement.bindDouble(3, entity.getContributeValue());
            }

            @Override
            public String createQuery() {
                // OR ABORT: inserting an id that already exists fails with a constraint error and
                // the transaction rolls back, so replacing the row needs a delete first.
                return "INSERT OR ABORT INTO `UserInfo` (`id`,`youpinBond`,`contributeValue`) VALUES (?,?,?)";
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<AccountAssets>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, AccountAssets entity) {
                // Rows match by primary key alone; the entity's youpinBond and contributeValue are
                // ignored.
                statement.bindLong(1, entity.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `UserInfo` WHERE `id` = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM UserInfo";
            }
        };
    }

    @Override
    public void insert(final AccountAssets data) {
        // Room's guard against running this blocking call inside a coroutine transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(data);
            // Skipped when insert throws, so endTransaction rolls the write back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteItems(final List<AccountAssets> datas) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Runs one delete per list item in the same transaction; an empty list commits with no
            // change.
            this.deletionAdapter.handleMultiple(datas);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteUserInfo() {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction and handed back in finally, so the
        // next caller can reuse it even after a failure.
        final SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(acquire);
        }
    }

    @Override
    public Observable<AccountAssets> observeUserInfo() {
        // Takes zero bind arguments, and LIMIT 1 reads at most one row.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM UserInfo limit 1", 0);
        return RxRoom.createObservable(this.database, false, new String[]{"UserInfo"}, new Callable<AccountAssets>() {
            // Every rerun of call reuses the same query object, so it is released only when this
            // Callable is garbage collected.
            @Override
            protected void finalize() {
                acquire.release();
            }

            @Override
            public AccountAssets call() throws Exception {
                final Cursor query = DBUtil.query(database, acquire, false, null);
                try {
                    // Each lookup throws if the column is missing from the table.
                    final int idColumn = CursorUtil.getColumnIndexOrThrow(query, "id");
                    final int youpinBondColumn = CursorUtil.getColumnIndexOrThrow(query, "youpinBond");
                    final int contributeValueColumn = CursorUtil.getColumnIndexOrThrow(query, "contributeValue");
                    // Stays null on an empty table, and RxRoom then emits nothing for that run
                    // rather than a null item.
                    AccountAssets item = null;
                    if (query.moveToFirst()) {
                        item = new AccountAssets();
                        item.setId(query.getInt(idColumn));
                        item.setYoupinBond(query.getDouble(youpinBondColumn));
                        item.setContributeValue(query.getDouble(contributeValueColumn));
                    }
                    return item;
                } finally {
                    // Closed in finally so the cursor is freed even when reading a column fails.
                    query.close();
                }
            }
        });
    }
}
