package com.teldatro.lib_oss;

/**
 * Gson target of the data object that wraps the STS credentials.
 */
public class BaseResponseEntity<T> {
    private T data;

    public T getData() {
        return data;
    }
}
