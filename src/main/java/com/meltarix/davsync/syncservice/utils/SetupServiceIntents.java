/*
 * Immutable pair of a context and an authority; BasicServiceOperationJobQueueFactory reads the
 * authority to build a job queue.
 */
package com.meltarix.davsync.syncservice.utils;

import android.content.Context;

/**
 * Names the sync setup service of an authority (contacts or calendar).
 */
public final class SetupServiceIntents {

    private final Context context;
    private final String authority;

    public SetupServiceIntents(final Context context, final String authority) {
        // Prefers the application context so that no Activity is held; the given context is kept
        // only when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.authority = authority;
    }

    public Context getContext() {
        return context;
    }

    public String getAuthority() {
        return authority;
    }
}
