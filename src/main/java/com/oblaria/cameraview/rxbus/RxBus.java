/*
 * Process-wide event bus. One lazily created instance relays posted objects to subscribers
 * filtered by class, and it keeps every subscription so clear can end them together.
 */
package com.oblaria.cameraview.rxbus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线（RxJava 2）：post 把事件同步交给按类型订阅的接收者
 */
public class RxBus {

    private static volatile RxBus sDefault;

    /**
     * toSerialized lets post be called from several threads at once.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public static RxBus getDefault() {
        // Double-checked locking; the volatile field makes the new instance visible to other
        // threads.
        if (sDefault == null) {
            synchronized (RxBus.class) {
                if (sDefault == null) {
                    sDefault = new RxBus();
                }
            }
        }
        return sDefault;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> void subscribe(Class<T> eventType, RxBusResultDisposable<T> disposable) {
        mDisposables.add(mBus.ofType(eventType).subscribeWith(disposable));
    }

    /**
     * post 只交给当前的订阅者、不留存事件，所以没有粘性事件可移除
     */
    public void removeAllStickyEvents() {
    }

    /**
     * 取消所有订阅，总线仍可再用
     */
    public void clear() {
        mDisposables.clear();
    }
}
