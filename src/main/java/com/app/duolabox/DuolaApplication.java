/*
 * Runs once when the process starts. It publishes itself through a static accessor, builds the
 * shared API service from the api_base_url string resource, and registers lifecycle callbacks so
 * that ActivityStack gains each activity when it is created and loses it when it is destroyed.
 */
package com.app.duolabox;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.app.duolabox.api.ApiClient;
import com.app.duolabox.utils.ActivityStack;

/**
 * Sets up what every screen uses: the toast and preference context, the API client and the
 * stack of open activities.
 */
public class DuolaApplication extends Application {
    private static DuolaApplication instance;

    public static DuolaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance returns this object to anything that runs later in onCreate or
        // after it.
        instance = this;
        // Must run before any presenter asks ApiClient for its service, because the service field
        // stays null until init.
        ApiClient.init(getString(R.string.api_base_url));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStack.addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only creation and destruction are tracked; the other callbacks are left empty.
                ActivityStack.removeActivity(activity);
            }
        });
    }
}
