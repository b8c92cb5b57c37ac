/*
 * Generic wrapper read from each API answer; BasePresenter.request calls isSuccess to decide
 * between passing data on and reporting code with msg.
 */
package com.app.duolabox.bean;

/**
 * Envelope of every API answer: code 200 carries data, any other code carries msg.
 */
public class BaseResult<T> {
    public static final int CODE_SUCCESS = 200;

    private int code;
    private String msg;
    private T data;

    /**
     * Any code other than 200 counts as failure, including 0 when the field is absent.
     */
    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
