package com.oblaria.okhttplib.okhttp;

/**
 * A screen or dialog that owns HTTP requests: the requests started with its key are cancelled
 * together through HttpTaskHandler.removeTask.
 */
public interface HttpCycleContext {
    String getHttpTaskKey();
}
