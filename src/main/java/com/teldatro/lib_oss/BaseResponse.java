package com.teldatro.lib_oss;

/**
 * Gson target of the STS reply: result "ok" on success, and its data.
 */
public class BaseResponse<T> {
    private String result;
    private T data;

    public String getResult() {
        return result;
    }

    public T getData() {
        return data;
    }
}
