/*
 * Carries one goods attribute as read from an API answer. It has no setters, so its values cannot
 * be changed through this class.
 */
package com.app.duolabox.bean;

/**
 * One attribute of a goods (colour, size); attributeCollect lists its values, comma separated.
 */
public class AttributeBean {
    private int id;
    private String name;
    private String attributeCollect;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAttributeCollect() {
        return attributeCollect;
    }
}
