/*
 * Runs one sync-setup operation for one authority on a background thread. doInBackground builds a
 * job queue bound to the setup service of the given authority, submits the operation and blocks
 * until it completes. It then calls onOperationDone, so subclasses can follow up on the same
 * background thread. The queue is closed in every case, and errors are only logged, so callers get
 * no result.
 */
package com.meltarix.portal.authorities;

import android.content.Context;
import android.os.AsyncTask;

import com.meltarix.davsync.syncservice.SyncSetup;
import com.meltarix.davsync.syncservice.utils.BasicServiceOperationJobQueueFactory;
import com.meltarix.davsync.syncservice.utils.ServiceOperation;
import com.meltarix.davsync.syncservice.utils.ServiceOperationJobQueue;
import com.meltarix.davsync.syncservice.utils.SetupServiceIntents;

import timber.log.Timber;

/**
 * Runs one {@link ServiceOperation} against the sync setup service of an authority, off the main
 * thread. The authority ("com.android.contacts", "com.android.calendar") is the single argument of
 * {@link #execute(Object[])}. Failures are logged only.
 */
public class AbstractAuthorityAsyncTask extends AsyncTask<String, Void, Void> {

    private final Context context;
    private final ServiceOperation<SyncSetup> operation;

    public AbstractAuthorityAsyncTask(Context context, ServiceOperation<SyncSetup> operation) {
        // Keeping the application context means the running task does not hold an Activity alive;
        // the given context is used only when there is no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.operation = operation;
    }

    protected Context getContext() {
        return context;
    }

    @Override
    protected Void doInBackground(String... authorities) {
        // Only the first authority is used; any further arguments are ignored.
        if (authorities == null || authorities.length == 0) {
            Timber.w("No authority given");
            return null;
        }
        String authority = authorities[0];
        ServiceOperationJobQueue jobQueue = new BasicServiceOperationJobQueueFactory(context)
                .jobQueue(new SetupServiceIntents(context, authority));
        try {
            jobQueue.job(operation);
            // Waiting here makes onOperationDone run only after the operation has finished. An
            // exception from either one skips the rest and is logged.
            jobQueue.waitForCompletion();
            onOperationDone(authority);
        } catch (Exception exception) {
            Timber.e(exception, "Sync setup operation failed for %s", authority);
        } finally {
            // Closing in finally releases the queue after a failure as well as after success.
            jobQueue.close(context);
        }
        return null;
    }

    /** Called in the background after the operation ran. */
    protected void onOperationDone(String authority) {
    }
}
