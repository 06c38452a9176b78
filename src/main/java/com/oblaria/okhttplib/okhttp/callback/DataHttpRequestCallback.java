package com.oblaria.okhttplib.okhttp.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblaria.okhttplib.okhttp.BaseHttpRequestCallback;

import java.lang.reflect.Type;

/**
 * Reads a reply as T. T = String (or no T) hands over the raw body. Any other T is read from the
 * envelope {"isError":..,"message":..,"data":..}: data becomes T, and isError true goes to
 * onSuccessError with the envelope's code and message.
 */
public class DataHttpRequestCallback<T> extends BaseHttpRequestCallback {

    private final Type type = typeArgument(getClass(), DataHttpRequestCallback.class);

    public DataHttpRequestCallback() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onResponse(String body, Class dataClass) {
        Type target = dataClass != null ? dataClass : type;
        if (target == String.class) {
            onSuccess((T) body);
            return;
        }
        T data;
        try {
            JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
            if (envelope.has("isError") && envelope.get("isError").getAsBoolean()) {
                onSuccessError(text(envelope, "code"), text(envelope, "message"));
                return;
            }
            data = new Gson().fromJson(envelope.get("data"), target);
        } catch (RuntimeException e) {
            onFailure(ERROR_RESPONSE_DATA_PARSE_EXCEPTION, e.toString());
            return;
        }
        onSuccess(data);
    }

    private static String text(JsonObject envelope, String name) {
        JsonElement element = envelope.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    protected void onSuccess(T data) {
    }

    protected void onSuccess(T data, Integer size) {
    }

    protected void onSuccessError(String code, String msg) {
    }
}
