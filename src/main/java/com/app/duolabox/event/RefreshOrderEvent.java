/*
 * Carries one of two type strings from a poster through RxBus to subscribers, which compare
 * getType against REFRESH_ORDER or SKIP_LOGIN.
 */
package com.app.duolabox.event;

/**
 * Tells screens that orders changed ("duoLaBox.refreshOrder") or that the login must be redone
 * ("duoLaBox.skipLogin").
 */
public class RefreshOrderEvent {
    public static final String REFRESH_ORDER = "duoLaBox.refreshOrder";
    public static final String SKIP_LOGIN = "duoLaBox.skipLogin";

    /**
     * Any string is accepted; it is not checked against the two constants.
     */
    private final String type;

    public RefreshOrderEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
