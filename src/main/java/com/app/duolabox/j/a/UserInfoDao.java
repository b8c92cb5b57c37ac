/*
 * Room access to the UserInfo table of AccountAssets rows: an Observable of the first row, and a
 * delete that clears all rows.
 */
package com.app.duolabox.j.a;

import androidx.room.Dao;
import androidx.room.Query;

import com.app.duolabox.j.c.AccountAssets;

import io.reactivex.rxjava3.core.Observable;

@Dao
public interface UserInfoDao extends BaseDao<AccountAssets> {

    @Query("SELECT * FROM UserInfo limit 1")
    Observable<AccountAssets> observeUserInfo();

    @Query("DELETE FROM UserInfo")
    void deleteUserInfo();
}
