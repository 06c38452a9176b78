/*
 * Only getters exist, so a JSON parser fills the fields. T is whatever the caller asks for, such
 * as User for the login answer.
 */
package com.teldatro.saleonline.bean;

/**
 * The shop server's envelope: {"isError":..,"message":..,"data":..}.
 */
public class BaseIsErrorData<T> {

    private boolean isError;
    private String message;
    private T data;

    public boolean isIsError() {
        return isError;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
