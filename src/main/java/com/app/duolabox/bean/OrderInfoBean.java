/*
 * Immutable pair of a title string and a content string, fixed by the constructor with no setters.
 */
package com.app.duolabox.bean;

public class OrderInfoBean {
    private String title;
    private String content;

    public OrderInfoBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
