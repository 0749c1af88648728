package com.meltarix.portal.android.lib.tracking;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meltarix.portal.android.lib.util.Io;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URI;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import timber.log.Timber;

/**
 * A worker runnable for sending the url data to tracking backend. Has a back-off, when there is no internet available or
 * in roaming. Switches to slower send rate then. In all back-off situations Messages will stay on the queue until
 * sent.
 *
 */
public class WorkerRunnable implements Runnable {

    /**
     * Sentinel meaning "network usable, send now". The run loop compares against it, so no real
     * sleep duration may be 0.
     */
    static final long NETWORKOK_NOSLEEP = 0L;

    public static final int TIMEOUT_CONNECTION = 30_000;

    public static final int TIMEOUT_SOCKET = 30_000;

    /**
     * 120 s = 120000 ms pause after each send attempt.
     */
    static final long SLEEP_BETWEEN_BATCHSEND = MILLISECONDS.convert(120, SECONDS);

    /**
     * 600 s = 600000 ms.
     */
    static final long SLEEP_ON_NO_CONNECTION = MILLISECONDS.convert(600, SECONDS);

    /**
     * 1800 s = 1800000 ms.
     */
    static final long SLEEP_ON_ROAMING = MILLISECONDS.convert(1_800, SECONDS);

    private final long sleepOnRoaming;

    private final long sleepOnNoConnection;

    private final long sleepBetweenBatchSend;

    private final BlockingQueue<URI> workQueue;

    private final ConnectivityManager connectivityManager;

    private final PersistentCookieStore cookieStore;

    /**
     * Instantiates a new worker runnable with default sleep timeout values.
     *
     * @param context             a context for the persistent cookie store.
     * @param connectivityManager the connectivity manager to query the network state.
     */
    WorkerRunnable(Context context, ConnectivityManager connectivityManager) {
        this(context, connectivityManager, TrackerCommon.WORK_QUEUE, SLEEP_ON_ROAMING, SLEEP_ON_NO_CONNECTION, SLEEP_BETWEEN_BATCHSEND);
    }

    /**
     * Instantiates a new worker runnable with a custom blocking queue. Default sleep timeout values will be used.
     *
     * @param context             a context for the persistent cookie store.
     * @param connectivityManager the connectivity manager to use.
     * @param workQueue           the blocking queue to use.
     */
    WorkerRunnable(Context context, ConnectivityManager connectivityManager, BlockingQueue<URI> workQueue) {
        this(context, connectivityManager, workQueue, SLEEP_ON_ROAMING, SLEEP_ON_NO_CONNECTION, SLEEP_BETWEEN_BATCHSEND);
    }

    /**
     * Instantiates a new worker runnable.
     *
     * @param context               a context for the persistent cookie store.
     * @param connectivityManager   the connectivity manager to use.
     * @param workQueue             the blocking queue to use.
     * @param sleepOnRoaming        the amount of time to sleep when in state of roaming.
     * @param sleepOnNoConnection   the amount of time to sleep when in no network state.
     * @param sleepBetweenBatchSend the amount of time to sleep before continuing /sending the next message.
     */
    private WorkerRunnable(Context context, ConnectivityManager connectivityManager, BlockingQueue<URI> workQueue, long sleepOnRoaming,
                           long sleepOnNoConnection, long sleepBetweenBatchSend) {
        this.connectivityManager = connectivityManager;
        this.workQueue = workQueue;

        this.sleepOnRoaming = sleepOnRoaming;
        this.sleepOnNoConnection = sleepOnNoConnection;
        this.sleepBetweenBatchSend = sleepBetweenBatchSend;
        this.cookieStore = new PersistentCookieStore(context);
    }

    @Override
    public void run() {
        // The loop ends as soon as the queue is empty. Messages queued afterwards need a new
        // worker, which clearWorkerThread presumably allows.
        while (!workQueue.isEmpty()) {
            try {
                final long sleepTimeMillis = calcSleepTimeDependingOnNetworkState();
                if (sleepTimeMillis != NETWORKOK_NOSLEEP) {
                    // Nothing is dequeued while backing off, so messages stay queued until the
                    // network is usable.
                    Thread.sleep(sleepTimeMillis);
                } else {
                    sendQueue(createHttpClient());
                    // The pause runs even after a failed send, which caps retries at one batch per
                    // interval.
                    Thread.sleep(sleepBetweenBatchSend);
                }
            } catch (InterruptedException e) {
                Timber.d("Interrupted");
                // Restores the interrupt flag and stops the worker. Queued messages stay on the
                // queue for a later worker.
                Thread.currentThread().interrupt();
                break;
            } catch (RuntimeException e) {
                Timber.w(e, "Acme Tracking failed ");
            } catch (OutOfMemoryError outOfMemoryError) {
                Timber.w(outOfMemoryError, "Acme Tracking failed - out of memory. Cleaning queue to conserve memory. " +
                        "You should still stop the application asap. ");
                // Drops all pending messages to free memory. Losing tracking data is accepted.
                workQueue.clear();
            }
        }
        TrackerCommon.clearWorkerThread();
    }


    void setUseCookies(boolean useCookies) {
        cookieStore.setUseCookies(useCookies);
    }

    private boolean isDisconnected() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network counts as disconnected.
        return networkInfo == null || !networkInfo.isConnectedOrConnecting();
    }

    private boolean isRoaming() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo is treated as roaming. The result only matters after isDisconnected
        // has returned false.
        return networkInfo == null || networkInfo.isRoaming();
    }

    /**
     * Calc sleep time depending on the current network state.
     *
     * @return the sleep time in milliseconds, or NETWORKOK_NOSLEEP when the network is usable
     */
    long calcSleepTimeDependingOnNetworkState() {
        // Disconnected is checked before roaming, so a missing network always gets the
        // no-connection interval.
        long sleepTimeMillis = NETWORKOK_NOSLEEP;
        if (isDisconnected()) {
            Timber.d("Not connected");
            sleepTimeMillis = sleepOnNoConnection;
        } else if (isRoaming()) {
            Timber.d("Roaming");
            sleepTimeMillis = sleepOnRoaming;
        }
        return sleepTimeMillis;
    }

    void sendQueue(OkHttpClient okHttpClient) {
        boolean sendMsg = true;
        while (!workQueue.isEmpty() && sendMsg) {
            final URI nextMsgUri = workQueue.poll();
            // poll can return null if another consumer emptied the queue after the isEmpty check.
            if (nextMsgUri == null) {
                continue;
            }
            try {
                Request.Builder reqBuilder = new Request.Builder();
                reqBuilder.url(nextMsgUri.toURL());
                reqBuilder.addHeader("User-Agent", System.getProperty("http.agent", "Android"));
                // Converts a Java locale such as "de_DE" to a language tag such as "de-de".
                reqBuilder.addHeader("Accept-Language", Locale.getDefault().toString().toLowerCase().replace("_", "-"));
                Request req = reqBuilder.build();
                Response resp = okHttpClient.newCall(req).execute();
                ResponseBody responseBody = resp.body();
                if (responseBody != null) {
                    // Closing the body releases the connection. The response status is never
                    // checked, so any HTTP answer counts as sent.
                    Io.closeQuietly(responseBody);
                }
            } catch (IOException ioe) {
                Timber.w(ioe, "Acme Tracking failed, could not send url=%s", nextMsgUri);
                // add it again
                TrackerCommon.addToWorkQueue(nextMsgUri);
                sendMsg = false;
            } catch (Exception e) {
                // Non-IO failures, such as a malformed URI, drop the message for good.
                Timber.e(e, "Acme Tracking failed, skipping url=%s", nextMsgUri);
            } catch (OutOfMemoryError outOfMemoryError) {
                workQueue.clear();
                Timber.e(outOfMemoryError, "Acme Tracking failed, OutOfMemoryError");
            }
        }
    }

    private OkHttpClient createHttpClient() {
        // A new client is built per batch, but cookies persist through the shared cookie store.
        final CookieManager manager = new CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL);

        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_CONNECTION, MILLISECONDS)
                .writeTimeout(TIMEOUT_CONNECTION, MILLISECONDS)
                .readTimeout(TIMEOUT_CONNECTION, MILLISECONDS)
                .followRedirects(false)
                .cookieJar(new JavaNetCookieJar(manager))
                .build();
    }
}
