/*
 * An empty type whose only member is an empty nested SpreaderBean type.
 */
package com.app.duolabox.bean;

public class FansHomeBean {

    public static class SpreaderBean {
    }
}
