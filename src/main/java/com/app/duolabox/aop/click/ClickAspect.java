/*
 * Supplies the single shared aspect instance that the woven click advice fetches through aspectOf.
 */
package com.app.duolabox.aop.click;

/**
 * The aspect behind SingleClick. Its around advice is woven into each annotated onClick, which
 * only asks for the one instance here.
 */
public class ClickAspect {
    private static final ClickAspect INSTANCE = new ClickAspect();

    public static ClickAspect aspectOf() {
        return INSTANCE;
    }
}
