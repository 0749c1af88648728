/*
 * Bridges the greenrobot EventBus into RxJava: observeEventBus returns a Flowable that, for each
 * subscriber, registers a new observer with the default EventBus and unregisters it when that
 * subscription is cancelled. The observer's onEvent receives events from the bus and handleEvent
 * forwards only those whose class is assignable to the requested type into the emitter. With the
 * sticky flag, the observer also receives stored sticky events on registration. LATEST
 * backpressure keeps only the newest undelivered event when the consumer is slow.
 */
package com.meltarix.portal.android.onlinestorage.search;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class EventBusToRxJavaConverter {

    public <K> Flowable<K> observeEventBus(final Class<K> type) {
        // Defaults to non-sticky, so only events posted after subscription reach the subscriber.
        return observeEventBus(type, false);
    }

    public <K> Flowable<K> observeEventBus(final Class<K> type, final boolean sticky) {
        return Flowable.create(
                emitter -> {
                    GreenDaoEventBusObserver observer;
                    // Sticky is fixed in each @Subscribe annotation, so the choice is made by
                    // picking one of two observer classes.
                    if (sticky) {
                        observer = new StickyEventBusObserver<>(type, emitter::onNext);
                    } else {
                        observer = new NotStickyEventBusObserver<>(type, emitter::onNext);
                    }
                    EventBus.getDefault().register(observer);
                    timber.log.Timber.d("Starting observing EventBus events of type: %s", type);

                    // A second variable is needed because observer is assigned in two branches and
                    // so can't be captured by the lambda.
                    GreenDaoEventBusObserver finalObserver = observer;
                    // Without unregistering, the global EventBus would keep the observer, and
                    // through it the emitter, reachable after disposal.
                    emitter.setCancellable(
                            () -> {
                                EventBus.getDefault().unregister(finalObserver);
                                timber.log.Timber.d("Stopped observing EventBus events of type: %s", type);
                            });
                }, BackpressureStrategy.LATEST);
    }


    private interface AsyncCallback<T> {
        void onSuccess(T result);
    }

    public static class StickyEventBusObserver<T> extends GreenDaoEventBusObserver<T> {
        StickyEventBusObserver(final Class<T> type, final AsyncCallback<T> callable) {
            super(type, callable);
        }

        /**
         * onEvent's parameter erases to Object, so the bus hands this method events of every type
         * and handleEvent does the filtering.
         */
        @SuppressWarnings("unused") // used by event bus
        @Subscribe(sticky = true)
        public void onEvent(final T event) {
            handleEvent(event);
        }
    }

    public static class NotStickyEventBusObserver<T> extends GreenDaoEventBusObserver<T> {
        NotStickyEventBusObserver(final Class<T> type, final AsyncCallback<T> callable) {
            super(type, callable);
        }

        @SuppressWarnings("unused") // used by event bus
        @Subscribe
        public void onEvent(final T event) {
            handleEvent(event);
        }
    }

    static class GreenDaoEventBusObserver<T> {
        private final Class<T> type;
        private final AsyncCallback<T> callback;

        GreenDaoEventBusObserver(final Class<T> type, final AsyncCallback<T> callable) {
            this.type = type;
            this.callback = callable;
        }

        void handleEvent(final T event) {
            // For example, an observer for Number accepts an Integer event, since Integer is a
            // subclass, while one for String drops it.
            if (type.isAssignableFrom(event.getClass())) {
                callback.onSuccess(event);
            }
        }
    }
}
