/*
 * Read-only shipping address as read from an answer and embedded in OrderBean. defaultAddress
 * tells whether it is the user's default.
 */
package com.app.duolabox.bean;

public class DefaultAddressBean {
    private String name;
    private String mobile;
    private String fullCityName;
    private String details;
    private boolean defaultAddress;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFullCityName() {
        return fullCityName;
    }

    public String getDetails() {
        return details;
    }

    public boolean isDefaultAddress() {
        return defaultAddress;
    }
}
