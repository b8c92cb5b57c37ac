/*
 * One static PublishSubject passes every posted object to all current subscribers, and
 * toObservable narrows that stream by class.
 */
package com.app.duolabox.event;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * App-wide event bus: every subscriber of a type gets each event of that type posted after it
 * subscribed.
 */
public final class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    /**
     * toSerialized lets post be called from several threads at once while subscribers still get
     * events one at a time.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        // ofType also passes subclasses and implementations of the given type.
        return bus.ofType(type);
    }
}
