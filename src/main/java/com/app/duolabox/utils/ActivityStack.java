/*
 * Keeps a process-wide list of activities that callers add when created and remove when done.
 */
package com.app.duolabox.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, in the order they were created.
 */
public final class ActivityStack {
    /**
     * Holds each activity until removeActivity is called. Adding the same one twice stores it
     * twice, and remove drops only the first.
     */
    private static final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static boolean contains(Activity activity) {
        return activities.contains(activity);
    }
}
