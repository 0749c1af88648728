/*
 * Bound service that gives the sync framework the binder of one LegacySyncAdapter, which every
 * instance of the service in the process shares.
 */
package com.meltarix.davsync.syncservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the system's sync framework the contact sync adapter of the legacy contacts server.
 */
public final class LegacySyncService extends Service {

    private static final Object LOCK = new Object();
    /**
     * Static and built at most once under LOCK, so a service that is destroyed and created again
     * keeps handing out the same adapter and binder.
     */
    private static LegacySyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (LOCK) {
            if (syncAdapter == null) {
                syncAdapter = new LegacySyncAdapter(getApplicationContext());
            }
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
