/*
 * Shares one unbounded queue of tracking URIs between producers and a single worker thread, which
 * is started and cleared under the class lock.
 */
package com.meltarix.portal.android.lib.tracking;

import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The queue of tracking requests that a {@link WorkerRunnable} sends.
 */
public final class TrackerCommon {

    public static final BlockingQueue<URI> WORK_QUEUE = new LinkedBlockingQueue<>();

    private static Thread workerThread;

    private TrackerCommon() {
    }

    public static void addToWorkQueue(final URI uri) {
        // The queue has no capacity bound, so offer always succeeds.
        WORK_QUEUE.offer(uri);
    }

    /**
     * Starts a worker for the queue unless one is running.
     */
    public static synchronized void startWorkerThread(final Runnable worker) {
        // A dead thread is replaced, so a worker that has ended is restarted on the next call.
        if (workerThread == null || !workerThread.isAlive()) {
            workerThread = new Thread(worker, "TrackerWorker");
            workerThread.start();
        }
    }

    /**
     * Called by the worker when it ends.
     */
    public static synchronized void clearWorkerThread() {
        workerThread = null;
    }
}
