/*
 * Builds a ServiceOperationJobQueue whose operations act on an AuthoritySyncSetup for the
 * authority that the given SetupServiceIntents names. Each call returns a new queue with its own
 * single-thread executor.
 */
package com.meltarix.davsync.syncservice.utils;

import android.content.Context;

import com.meltarix.davsync.syncservice.AuthoritySyncSetup;

/**
 * Makes the job queue of a sync setup service.
 */
public final class BasicServiceOperationJobQueueFactory {

    private final Context context;

    public BasicServiceOperationJobQueueFactory(final Context context) {
        this.context = context;
    }

    public ServiceOperationJobQueue jobQueue(final SetupServiceIntents serviceIntents) {
        return new ServiceOperationJobQueue(new AuthoritySyncSetup(serviceIntents.getAuthority()));
    }
}
