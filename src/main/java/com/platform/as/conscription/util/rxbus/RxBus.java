/*
 * Holds one shared publish subject: post hands an event to whoever is subscribed at that moment,
 * and toObservable filters the stream by class. Serializing the subject lets posts come from
 * several threads.
 */
package com.platform.as.conscription.util.rxbus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 描述：RxJava事件总线，一个应用一条
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    /**
     * The posted objects of that type.
     */
    public <T> Observable<T> toObservable(Class<T> type) {
        return mBus.ofType(type);
    }
}
