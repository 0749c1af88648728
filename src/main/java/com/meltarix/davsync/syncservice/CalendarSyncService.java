/*
 * Bound service that gives the sync framework the binder of a CalendarSyncAdapter, built fresh in
 * each onCreate from the application context.
 */
package com.meltarix.davsync.syncservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the system's sync framework the calendar sync adapter of the account's CalDAV server; it runs in the
 * calendar sync process.
 */
public final class CalendarSyncService extends Service {

    private CalendarSyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        syncAdapter = new CalendarSyncAdapter(getApplicationContext());
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Android calls onCreate before any onBind, so syncAdapter is already set when this runs.
        return syncAdapter.getSyncAdapterBinder();
    }
}
