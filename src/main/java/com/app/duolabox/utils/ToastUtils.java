/*
 * Shows short toasts with the application context, so callers need no activity.
 */
package com.app.duolabox.utils;

import android.widget.Toast;

import com.app.duolabox.DuolaApplication;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(String message) {
        Toast.makeText(DuolaApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
