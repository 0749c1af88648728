/*
 * Static helpers only; the private constructor prevents instances.
 */
package com.meltarix.portal.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** RxJava schedulers that the standard set does not offer. */
public final class CustomSchedulers {

    /**
     * Shared across calls so thread names stay distinct: the first thread is CustomSingleThread-1
     * and the next is CustomSingleThread-2.
     */
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private CustomSchedulers() {
    }

    /**
     * A scheduler on a new single background thread: work given to it runs one item after the
     * other, in order. Each call creates its own thread; it ends when the process does.
     */
    public static Scheduler newSingleThreadExecutorScheduler() {
        ThreadFactory threadFactory = runnable -> {
            Thread thread = new Thread(runnable, "CustomSingleThread-" + COUNTER.incrementAndGet());
            // As a daemon, the thread does not hold the JVM open. Tasks still queued when the
            // process exits are dropped.
            thread.setDaemon(true);
            return thread;
        };
        return Schedulers.from(Executors.newSingleThreadExecutor(threadFactory));
    }
}
