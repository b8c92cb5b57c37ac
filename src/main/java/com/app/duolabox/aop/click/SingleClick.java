/*
 * Annotation kept at runtime on click-handler methods. It carries the minimum gap between accepted
 * clicks and the ids of views that are exempt.
 */
package com.app.duolabox.aop.click;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Drops a click on a view that comes within clickIntervals milliseconds of its last accepted one;
 * views whose ids are in ignoreView are never filtered.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {
    /**
     * Defaults to ClickFilter.DEFAULT_INTERVAL, which is 800 ms.
     */
    long clickIntervals() default ClickFilter.DEFAULT_INTERVAL;

    int[] ignoreView() default {};
}
