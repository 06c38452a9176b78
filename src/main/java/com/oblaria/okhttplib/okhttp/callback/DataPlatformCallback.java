/*
 * Parses a platform reply body into its stat and its data, then routes the result. A body that
 * does not parse goes to onFailure, a missing stat or a nonzero code goes to onSuccessError(stat),
 * and code 0 goes to onSuccess(data, stat). The data is read as the class passed in, or otherwise
 * as the type stored when the callback is constructed.
 */
package com.oblaria.okhttplib.okhttp.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblaria.okhttplib.okhttp.BaseHttpRequestCallback;
import com.oblaria.okhttplib.okhttp.platform.Stat;

import java.lang.reflect.Type;

/**
 * Reads a platform reply {"stat":{"code":..,"message":..},"data":..}: code 0 hands data over as
 * T (String: its JSON text), any other code goes to onSuccessError.
 */
public class DataPlatformCallback<T> extends BaseHttpRequestCallback {

    private final Type type = typeArgument(getClass(), DataPlatformCallback.class);

    public DataPlatformCallback() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onResponse(String body, Class dataClass) {
        Type target = dataClass != null ? dataClass : type;
        Stat stat;
        T data;
        // Stat and data are both parsed before the code is checked, so an error reply whose data
        // does not fit T reaches onFailure, not onSuccessError.
        try {
            JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
            stat = new Gson().fromJson(reply.get("stat"), Stat.class);
            JsonElement element = reply.get("data");
            // A reply with no data field gives null here, while "data":null gives the text "null".
            data = target == String.class ? (T) (element == null ? null : element.toString())
                    : new Gson().<T>fromJson(element, target);
        } catch (RuntimeException e) {
            onFailure(ERROR_RESPONSE_DATA_PARSE_EXCEPTION, e.toString());
            return;
        }
        // A reply with no "stat" field leaves stat null and is treated as an error, so
        // onSuccessError may receive null.
        if (stat == null || stat.getCode() != 0) {
            onSuccessError(stat);
            return;
        }
        onSuccess(data, stat);
    }

    protected void onSuccess(T data) {
    }

    /**
     * Hands over to onSuccess(data) unless overridden.
     */
    protected void onSuccess(T data, Stat stat) {
        onSuccess(data);
    }

    protected void onSuccessError(Stat stat) {
    }

    protected void onSuccess(T data, Stat stat, Integer size) {
    }
}
