/*
 * One Serializable tracking entry: the event text in context and its time, kept as text, in ftime.
 */
package com.app.duolabox.bean;

import java.io.Serializable;

public class LogisticsListBean implements Serializable {
    private String context;
    private String ftime;

    public String getContext() {
        return context;
    }

    public String getFtime() {
        return ftime;
    }
}
