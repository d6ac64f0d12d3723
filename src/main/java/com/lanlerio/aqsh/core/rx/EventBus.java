/*
 * Holds one app-wide RxJava bus: posted objects go into a serialized publish subject, and each
 * subscriber filters them by class.
 */
package com.lanlerio.aqsh.core.rx;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's one event bus: post(event) reaches every current subscriber of the event's type.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    /**
     * Serialized so that onNext may be called from several threads; a PublishSubject gives each
     * subscriber only the events posted after it subscribed.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    EventBus() {
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * ofType filters with instanceof, so a subscriber to a supertype also receives events of its
     * subclasses.
     */
    public <T> Observable<T> toObservable(Class<T> type) {
        return bus.ofType(type);
    }

    public <T> Observable<T> observe(Class<T> type) {
        return toObservable(type);
    }
}
