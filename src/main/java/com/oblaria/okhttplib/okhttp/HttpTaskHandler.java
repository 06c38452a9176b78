/*
 * Process-wide registry guarded by the instance lock. OkHttpApiManager adds each cancellable call
 * when it starts and removes it when its result is delivered, and removeTask takes a key's whole
 * list out and cancels it.
 */
package com.oblaria.okhttplib.okhttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The calls still running, per task key (HttpCycleContext.getHttpTaskKey).
 */
public class HttpTaskHandler {

    private static final HttpTaskHandler INSTANCE = new HttpTaskHandler();

    private final Map<String, List<Call>> tasks = new HashMap<>();

    private HttpTaskHandler() {
    }

    public static HttpTaskHandler getInstance() {
        return INSTANCE;
    }

    synchronized void addTask(String key, Call call) {
        List<Call> calls = tasks.get(key);
        if (calls == null) {
            calls = new ArrayList<>();
            tasks.put(key, calls);
        }
        calls.add(call);
    }

    synchronized void removeCall(String key, Call call) {
        List<Call> calls = tasks.get(key);
        if (calls != null) {
            calls.remove(call);
            // Empty lists are dropped so finished keys do not stay in the map.
            if (calls.isEmpty()) {
                tasks.remove(key);
            }
        }
    }

    /**
     * Cancels every call of the key; their callbacks are not called any more.
     */
    public void removeTask(String key) {
        List<Call> calls;
        synchronized (this) {
            // The list is taken out under the lock and cancelled outside it; a later removeCall
            // for these calls finds nothing.
            calls = tasks.remove(key);
        }
        if (calls != null) {
            for (Call call : calls) {
                call.cancel();
            }
        }
    }
}
