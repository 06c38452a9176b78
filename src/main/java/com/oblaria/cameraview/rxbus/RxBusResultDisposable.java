/*
 * Base receiver for RxBus subscriptions: subclasses implement only onEvent, onError just prints
 * the stack trace, and onComplete does nothing.
 */
package com.oblaria.cameraview.rxbus;

import io.reactivex.observers.DisposableObserver;

/**
 * 接收 RxBus 事件；onEvent 抛出的异常只打印，订阅不会因此结束
 */
public abstract class RxBusResultDisposable<T> extends DisposableObserver<T> {

    protected abstract void onEvent(T result) throws Exception;

    @Override
    public void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
