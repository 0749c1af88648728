/*
 * Refreshes every sync-enabled folder of one account by turning the request into commands on
 * PersistentCommandEnqueuer. refresh first checks connectivity. A push-triggered call made offline
 * queues a refresh for each sync-enabled folder and schedules RetryOperationsWorker. Any other
 * call enqueues a folder listing and then either requests a refresh of each folder or shows a
 * no-connection toast. Folder lists come from FolderProviderClient, and the boolean result reports
 * whether any refresh was requested right away.
 */
package com.meltarix.portal.helper.refresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.meltarix.portal.database.orm.MailFolder;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.worker.RetryOperationsWorker;

import java.util.List;

import de.web.mobile.android.mail.R;

import timber.log.Timber;

public class AccountRefresher implements MailRefresher {

    private final Context context;

    private final ConnectivityManagerWrapper connectivityManagerWrapper;

    private final FolderProviderClient folderProviderClient;

    private final PersistentCommandEnqueuer persistentCommandEnqueuer;

    private final long accountId;

    private final boolean triggeredByPush;

    public AccountRefresher(Context context, FolderProviderClient folderProviderClient, PersistentCommandEnqueuer persistentCommandEnqueuer, long accountId, boolean triggeredByPush, ConnectivityManagerWrapper connectivityManagerWrapper) {
        // The application context is kept, so the refresher holds no Activity and can outlive the
        // caller that built it.
        this.context = context.getApplicationContext();
        this.folderProviderClient = folderProviderClient;
        this.accountId = accountId;
        this.triggeredByPush = triggeredByPush;
        this.persistentCommandEnqueuer = persistentCommandEnqueuer;
        this.connectivityManagerWrapper = connectivityManagerWrapper;
    }

    @Override
    public boolean refresh() {
        boolean hasNetworkConnection = hasNetworkConnection();
        // A push that arrives offline is not dropped: the work is queued for the retry worker to
        // pick up. The method still returns false because nothing ran now.
        if (!hasNetworkConnection && triggeredByPush) {
            Timber.d("No network, but triggered by push; queue refresh for later and trigger RetryOperationsJob");
            List<MailFolder> syncEnabledFolders = folderProviderClient.getSyncEnabledFolderList(accountId);
            for (MailFolder folder : syncEnabledFolders) {
                persistentCommandEnqueuer.queueRefresh(accountId, folder.getId());
            }
            scheduleRetry();
            return false;
        }
        // The folder listing is enqueued whatever the connectivity check below finds, so it is
        // also requested on the offline path that only shows the toast.
        persistentCommandEnqueuer.listFolders(accountId, true);

        boolean refreshed = false;
        if (hasNetworkConnection()) {
            refreshed = refreshSyncedFolders();
        } else {
            handleNoConnection();
        }
        return refreshed;
    }

    /**
     * Returns true only if at least one folder was found. With three sync-enabled folders it
     * enqueues three refreshes and returns true; with none it returns false.
     */
    private boolean refreshSyncedFolders() {
        List<MailFolder> syncEnabledFolders = folderProviderClient.getSyncEnabledFolderList(accountId);
        boolean refreshed = false;
        for (MailFolder folder : syncEnabledFolders) {
            long folderId = folder.getId();
            persistentCommandEnqueuer.refreshFolder(accountId, folderId);
            refreshed = true;
        }
        return refreshed;
    }

    void scheduleRetry() {
        RetryOperationsWorker.Enqueuer enqueuer = new RetryOperationsWorker.Enqueuer(context);
        enqueuer.enqueue();
    }

    boolean hasNetworkConnection() {
        return connectivityManagerWrapper.isConnectedToInternet();
    }

    private void handleNoConnection() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> Toast.makeText(context, context.getString(R.string.toast_no_connection),
                Toast.LENGTH_SHORT).show());
    }
}
