/*
 * An empty generic type that declares only the type parameter T.
 */
package com.app.duolabox.bean;

public class PageResult<T> {
}
