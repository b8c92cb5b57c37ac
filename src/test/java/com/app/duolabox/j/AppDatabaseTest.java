/*
 * Runs the search-history and account-assets DAOs on the app's database singleton and checks both
 * one-shot queries and the RxJava streams that emit again after each change.
 * TestObserver.awaitCount blocks until that many values have arrived, so each change is checked at
 * its own emission index.
 */
package com.app.duolabox.j;

import static org.junit.Assert.assertEquals;

import com.app.duolabox.j.a.SearchHistoryDao;
import com.app.duolabox.j.a.UserInfoDao;
import com.app.duolabox.j.b.AppDatabase;
import com.app.duolabox.j.c.AccountAssets;
import com.app.duolabox.j.c.SearchHistory;

import io.reactivex.rxjava3.observers.TestObserver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /**
     * Builds an unsaved history row with only key and type set.
     */
    private static SearchHistory key(String key, int type) {
        SearchHistory history = new SearchHistory();
        history.setKey(key);
        history.setType(type);
        return history;
    }

    private static List<String> keys(List<SearchHistory> histories) {
        List<String> keys = new ArrayList<>();
        for (SearchHistory history : histories) {
            keys.add(history.getKey());
        }
        return keys;
    }

    @Test
    public void searchHistoryIsKeptPerTypeAndObserved() throws Exception {
        SearchHistoryDao dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).searchHistoryDao();
        dao.insert(key("杯子", 1));
        dao.insert(key("盲盒", 2));
        dao.insert(key("水壶", 1));
        // getByType returns only the type 1 rows, in insert order, while the observed stream below
        // lists them newest first.
        assertEquals(List.of("杯子", "水壶"), keys(dao.getByType(1)));

        // The stream emits the current rows on subscribe and again after each insert or delete
        // touching type 1.
        TestObserver<List<SearchHistory>> observer = dao.observeByType(1).test();
        observer.awaitCount(1);
        assertEquals(List.of("水壶", "杯子"), keys(observer.values().get(0)));
        dao.insert(key("饭盒", 1));
        observer.awaitCount(2);
        assertEquals(List.of("饭盒", "水壶", "杯子"), keys(observer.values().get(1)));
        // Deleting by key and type removes only that row and keeps the others' order.
        dao.deleteByKeyAndType("水壶", 1);
        observer.awaitCount(3);
        assertEquals(List.of("饭盒", "杯子"), keys(observer.values().get(2)));
        // Disposing ends the subscription, so the bulk delete below is checked through plain
        // queries only.
        observer.dispose();

        // deleteItems removes exactly the type 1 rows read back, and the type 2 row remains.
        dao.deleteItems(dao.getByType(1));
        assertEquals(0, dao.getByType(1).size());
        assertEquals(List.of("盲盒"), keys(dao.getByType(2)));
    }

    @Test
    public void accountAssetsAreObservedUntilDeleted() throws Exception {
        UserInfoDao dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).userInfoDao();
        AccountAssets assets = new AccountAssets();
        assets.setId(1);
        assets.setYoupinBond(12.5);
        assets.setContributeValue(3);
        // Subscribing before the insert: the empty table emits nothing, so the first value comes
        // from the insert.
        TestObserver<AccountAssets> observer = dao.observeUserInfo().test();
        dao.insert(assets);
        observer.awaitCount(1);
        assertEquals(12.5, observer.values().get(0).getYoupinBond(), 0);
        assertEquals(3, observer.values().get(0).getContributeValue(), 0);
        // The first query and the insert's re-query may both see the row; let both settle.
        Thread.sleep(300);
        // seen is whatever count the stream settled on, so the later check compares against it
        // rather than a fixed number.
        int seen = observer.values().size();

        // Deleting the only row must not push a value, since there is no row to emit, so the count
        // stays at seen.
        dao.deleteUserInfo();
        Thread.sleep(300);
        observer.assertValueCount(seen);
        // A fresh subscription on the empty table emits nothing within 300 ms.
        TestObserver<AccountAssets> afterDelete = dao.observeUserInfo().test();
        Thread.sleep(300);
        afterDelete.assertNoValues();

        // Inserting again reaches the open afterDelete stream; deleting that emitted object
        // through deleteItems empties the table, which a new stream confirms by emitting nothing
        // before it is done waiting.
        dao.insert(assets);
        afterDelete.awaitCount(1);
        dao.deleteItems(List.of(afterDelete.values().get(0)));
        dao.observeUserInfo().test().awaitDone(300, java.util.concurrent.TimeUnit.MILLISECONDS).assertNoValues();
    }
}
