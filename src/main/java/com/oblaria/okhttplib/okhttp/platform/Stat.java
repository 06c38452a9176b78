package com.oblaria.okhttplib.okhttp.platform;

/**
 * The status part of a platform reply; code 0 is success.
 */
public class Stat {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
