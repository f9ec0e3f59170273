/*
 * Tag-based event bus on one serialized PublishSubject. post emits a tag and message pair, and
 * register scans the subscriber's public methods for @Subscribe, giving each method a stream
 * filtered by its tags and observed on its thread's scheduler. A subscriber's streams are kept in
 * one CompositeDisposable keyed by object identity, so unregister disposes them all at once. Posts
 * made before registration are not replayed.
 */
package com.bravirel.cccredit.rxbus;

import com.bravirel.cccredit.rxbus.annotation.Subscribe;
import com.bravirel.cccredit.rxbus.annotation.Tag;
import com.bravirel.cccredit.rxbus.thread.ThreadPolicy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * A tag bus: each post reaches, once, every registered method whose @Subscribe tags hold the
 * post's tag, on the method's thread.
 */
public class RxBusImpl {
    /**
     * toSerialized serializes onNext calls coming from different threads, which a bare
     * PublishSubject requires.
     */
    private final Subject<Object[]> events = PublishSubject.<Object[]>create().toSerialized();
    /**
     * IdentityHashMap compares keys by reference, so two subscribers that are equal by equals
     * still register separately. The synchronized wrapper guards concurrent register and
     * unregister calls.
     */
    private final Map<Object, CompositeDisposable> subscribers =
            Collections.synchronizedMap(new IdentityHashMap<Object, CompositeDisposable>());

    /**
     * The only policy, DEFAULT, lets any thread post and register, so there is nothing to keep.
     */
    public RxBusImpl(ThreadPolicy threadPolicy) {
    }

    public void post(String tag, Object msg) {
        // Index 0 holds the tag and index 1 the message; the filter and the invoke below read
        // these positions.
        events.onNext(new Object[]{tag, msg});
    }

    /**
     * A second register of the same object is ignored.
     */
    public void register(final Object subscriber) {
        if (subscribers.containsKey(subscriber)) {
            return;
        }
        CompositeDisposable disposables = new CompositeDisposable();
        // getMethods returns only public methods, inherited ones included, so a @Subscribe method
        // that isn't public is never found.
        for (final Method method : subscriber.getClass().getMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null) {
                continue;
            }
            // Duplicate tags collapse in the set, so a method that lists a tag twice still runs
            // once per post.
            final Set<String> tags = new HashSet<>();
            for (Tag tag : subscribe.tags()) {
                tags.add(tag.value());
            }
            disposables.add(events.filter(new Predicate<Object[]>() {
                @Override
                public boolean test(Object[] event) {
                    return tags.contains(event[0]);
                }
            }).observeOn(subscribe.thread().scheduler()).subscribe(new Consumer<Object[]>() {
                @Override
                public void accept(Object[] event) throws Exception {
                    try {
                        // The message is passed as the only argument, so the method must take
                        // exactly one parameter that accepts the posted object.
                        method.invoke(subscriber, event[1]);
                    } catch (InvocationTargetException e) {
                        // Rethrows with the cause instead of the reflection wrapper, naming the
                        // method and the tag.
                        throw new RuntimeException(method + " failed on " + event[0], e.getCause());
                    }
                }
            }));
        }
        // Stored only after all streams are subscribed; an unregister before this finds nothing to
        // dispose.
        subscribers.put(subscriber, disposables);
    }

    public void unregister(Object subscriber) {
        CompositeDisposable disposables = subscribers.remove(subscriber);
        if (disposables != null) {
            // Disposing stops every method stream of this subscriber at once.
            disposables.dispose();
        }
    }
}
