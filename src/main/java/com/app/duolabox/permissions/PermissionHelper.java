/*
 * Keeps the activity given at construction, against which its permission requests are made.
 */
package com.app.duolabox.permissions;

import android.app.Activity;

/**
 * Runtime permission requests of one activity.
 */
public class PermissionHelper {
    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }
}
