/*
 * Drops every value stored in the account preferences file.
 */
package com.app.duolabox.utils;

import android.content.Context;

import com.app.duolabox.DuolaApplication;

/**
 * The stored login (tokens and user), kept in the "account" preferences by the login screen.
 */
public final class AccountUtils {
    public static final String PREFERENCES = "account";

    private AccountUtils() {
    }

    public static void clearLoginInfo() {
        // clear with apply empties the in-memory values at once and writes the file in the
        // background.
        DuolaApplication.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
