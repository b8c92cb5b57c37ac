/*
 * Rate-limits clicks per view. It stores the time of the last accepted click in the view's tag and
 * rejects any click that comes sooner than the given interval.
 */
package com.app.duolabox.aop.click;

import android.os.SystemClock;
import android.view.View;

import com.app.duolabox.R;

/**
 * Tells whether a click on a view is far enough from the last accepted click on that same view;
 * the time of that click is kept on the view.
 */
public final class ClickFilter {
    public static final long DEFAULT_INTERVAL = 800;

    private ClickFilter() {
    }

    public static boolean isValidClick(View view, long interval) {
        long now = SystemClock.elapsedRealtime();
        Object last = view.getTag(R.id.tag_last_click_time);
        // Example: with the last accepted click at 1000 ms, a click at 1500 ms and an interval of
        // 800, the gap is 500 < 800, so the click is dropped and the stored time stays 1000.
        if (last != null && now - (Long) last < interval) {
            return false;
        }
        view.setTag(R.id.tag_last_click_time, now);
        return true;
    }
}
