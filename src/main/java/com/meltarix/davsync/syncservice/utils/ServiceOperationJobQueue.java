/*
 * Callers add operations with job, and each one goes to a single-thread executor, so operations
 * run one at a time in submission order against the same SyncSetup. Each Future is kept in jobs.
 * waitForCompletion walks those futures to block and rethrow, and close shuts the executor down.
 */
package com.meltarix.davsync.syncservice.utils;

import android.content.Context;

import com.meltarix.davsync.syncservice.SyncSetup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs sync setup operations one after the other on a thread of its own.
 */
public final class ServiceOperationJobQueue {

    private final SyncSetup syncSetup;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<Future<?>> jobs = new ArrayList<>();

    ServiceOperationJobQueue(final SyncSetup syncSetup) {
        this.syncSetup = syncSetup;
    }

    public synchronized void job(final ServiceOperation<SyncSetup> operation) {
        // Submitted as a Callable rather than a Runnable so that the checked Exception of run is
        // caught and kept in the Future.
        jobs.add(executor.submit(() -> {
            operation.run(syncSetup);
            return null;
        }));
    }

    /**
     * Blocks until all queued operations have run; the first failure is thrown.
     */
    public void waitForCompletion() throws InterruptedException, ExecutionException {
        final List<Future<?>> pending;
        synchronized (this) {
            // Copied under the lock so that job can keep adding while this thread waits; jobs
            // added after the copy are not waited for.
            pending = new ArrayList<>(jobs);
        }
        for (Future<?> job : pending) {
            job.get();
        }
    }

    /**
     * Ends the queue; operations not yet started are dropped.
     */
    public void close(final Context context) {
        executor.shutdown();
    }
}
