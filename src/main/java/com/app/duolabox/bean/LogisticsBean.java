/*
 * Serializable shipment trace: the courier company name and its list of tracking entries.
 */
package com.app.duolabox.bean;

import java.io.Serializable;
import java.util.List;

public class LogisticsBean implements Serializable {
    private String comName;
    private List<LogisticsListBean> data;

    public String getComName() {
        return comName;
    }

    public List<LogisticsListBean> getData() {
        return data;
    }
}
