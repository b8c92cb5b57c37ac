/*
 * Stand-in for androidx.room:room-rxjava3, which Maven Central does not serve: only the
 * createObservable that the app's DAOs call, written for this project. It emits the query's
 * result on subscription and again each time Room's InvalidationTracker reports a change to one
 * of the named tables; a null result emits nothing.
 */
package androidx.room.rxjava3;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Set;
import java.util.concurrent.Callable;

public final class RxRoom {
    private static final Object CHANGED = new Object();

    private RxRoom() {
    }

    public static <T> Observable<T> createObservable(final RoomDatabase database, final boolean inTransaction,
                                                     final String[] tableNames, final Callable<T> callable) {
        Observable<Object> changes = Observable.create(emitter -> {
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    emitter.onNext(CHANGED);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            emitter.onNext(CHANGED);
        });
        // This stub runs every query on the query executor and wraps it in runInTransaction when
        // inTransaction is set, whereas Room's RxRoom switches to the transaction executor
        // instead.
        return changes.subscribeOn(Schedulers.from(database.getQueryExecutor()))
                .concatMapMaybe(changed -> Maybe.fromCallable(inTransaction ? () -> database.runInTransaction(callable) : callable));
    }
}
