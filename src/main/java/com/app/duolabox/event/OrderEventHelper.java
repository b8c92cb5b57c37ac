/*
 * Sets a process-wide volatile flag and posts a refresh event on RxBus whenever an order changes.
 * Readers check isOrderChanged and clear the flag with reset.
 */
package com.app.duolabox.event;

/**
 * Tells every open screen that an order changed, and remembers it for screens that reload when
 * they come back, until the session ends.
 */
public final class OrderEventHelper {
    private static volatile boolean orderChanged;

    private OrderEventHelper() {
    }

    public static void notifyOrderChanged() {
        orderChanged = true;
        RxBus.getInstance().post(new RefreshOrderEvent(RefreshOrderEvent.REFRESH_ORDER));
    }

    public static boolean isOrderChanged() {
        return orderChanged;
    }

    public static void reset() {
        orderChanged = false;
    }
}
