/*
 * An empty type with no fields or methods of its own.
 */
package com.app.duolabox.bean;

public class FansListBean {
}
