package com.oblaria.okhttplib.okhttp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * What a request reports, always on the main thread: onStart, then onFailure or the reply's
 * own callbacks, then onFinish.
 */
public class BaseHttpRequestCallback {

    /** No reply: the connection failed or timed out. */
    public static final int ERROR_RESPONSE_UNKNOWN = 1001;
    /** The reply could not be read as the expected data. */
    public static final int ERROR_RESPONSE_DATA_PARSE_EXCEPTION = 1002;

    public void onStart() {
    }

    /**
     * errorType: one of the ERROR_ constants, or the HTTP status of a reply that is not 2xx.
     */
    public void onFailure(int errorType, String msg) {
    }

    public void onFinish() {
    }

    /**
     * The body of a 2xx reply; dataClass, when not null, is what the data is read as.
     */
    protected void onResponse(String body, Class dataClass) {
    }

    /**
     * The type argument that the subclass gives to the type parameter of generic, followed
     * through the classes in between; String when it is given none (a raw type).
     */
    protected static Type typeArgument(Class<?> subclass, Class<?> generic) {
        Map<TypeVariable<?>, Type> given = new HashMap<>();
        for (Class<?> c = subclass; c != null && c != generic; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                TypeVariable<?>[] variables = c.getSuperclass().getTypeParameters();
                Type[] arguments = ((ParameterizedType) superType).getActualTypeArguments();
                for (int i = 0; i < variables.length; i++) {
                    Type argument = given.containsKey(arguments[i]) ? given.get(arguments[i]) : arguments[i];
                    given.put(variables[i], argument);
                }
            }
        }
        Type type = given.get(generic.getTypeParameters()[0]);
        return type == null || type instanceof TypeVariable ? String.class : type;
    }
}
