/*
 * Refreshes a single mail folder of one account through PersistentCommandEnqueuer. refresh checks
 * connectivity first. A push-triggered call made offline may show a doze notification, queues the
 * folder refresh and schedules RetryOperationsWorker, but only when the account is found in
 * preferences. Online calls enqueue a folder listing and a refresh of the folder if
 * FolderProviderClient still returns it. Offline calls clear the folder's refreshing flag and
 * optionally show a toast. The result is true only when a folder refresh was enqueued immediately.
 */
package com.meltarix.portal.helper.refresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.database.orm.MailFolder;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.notifications.message.MessageNotificationBuilder;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.worker.RetryOperationsWorker;

import de.web.mobile.android.mail.R;

import timber.log.Timber;

public class FolderRefresher implements MailRefresher {

    private final Context context;

    private final MessageNotificationBuilder messageNotificationBuilder;

    private final ConnectivityManagerWrapper connectivityManagerWrapper;

    private final FolderProviderClient folderProviderClient;

    private final PersistentCommandEnqueuer persistentCommandEnqueuer;

    private final long accountId;

    private final long folderId;

    private final boolean triggeredByPush;

    private final boolean showErrorToast;

    public FolderRefresher(Context context, FolderProviderClient folderProviderClient, PersistentCommandEnqueuer persistentCommandEnqueuer, MessageNotificationBuilder messageNotificationBuilder, long accountId, long folderId, boolean triggeredByPush, boolean showErrorToast, ConnectivityManagerWrapper connectivityManagerWrapper) {
        this.context = context.getApplicationContext();
        this.folderProviderClient = folderProviderClient;
        this.folderId = folderId;
        this.accountId = accountId;
        this.triggeredByPush = triggeredByPush;
        this.showErrorToast = showErrorToast;
        this.persistentCommandEnqueuer = persistentCommandEnqueuer;
        this.messageNotificationBuilder = messageNotificationBuilder;
        this.connectivityManagerWrapper = connectivityManagerWrapper;
    }

    @Override
    public boolean refresh() {
        boolean hasNetworkConnection = hasNetworkConnection();
        if (!hasNetworkConnection && triggeredByPush) {
            Timber.d("No network, but triggered by push; queue refresh for later and trigger RetryOperationsJob");
            // A missing account skips the notification, the queueing and the retry altogether, yet
            // the method returns false just the same.
            Account account = ComponentProvider.getApplicationComponent().getPreferences().getAccount(accountId);
            if (account != null) {
                // The doze notification follows the account's mail-notification setting, so it
                // appears only when mail notifications are enabled for that account.
                if (account.getNotificationSetting().isMailNotificationEnabled()) {
                    messageNotificationBuilder.showDozeNotification(context, account);
                }
                persistentCommandEnqueuer.queueRefresh(accountId, folderId);
                scheduleRetry();
            }
            return false;
        }
        boolean refreshed = false;
        if (hasNetworkConnection()) {
            refreshed = refreshFolder();
        } else {
            handleNoConnection();
        }
        return refreshed;
    }

    /**
     * Protected, so subclasses can change how one folder is refreshed. The listing is enqueued
     * before the lookup, and a folder id the provider does not return yields false with no refresh
     * command.
     */
    protected boolean refreshFolder() {
        persistentCommandEnqueuer.listFolders(accountId, true);
        MailFolder mailFolder = folderProviderClient.getMailFolder(folderId);
        if (mailFolder != null) {
            persistentCommandEnqueuer.refreshFolder(accountId, folderId);
            return true;
        }
        return false;
    }

    void scheduleRetry() {
        RetryOperationsWorker.Enqueuer enqueuer = new RetryOperationsWorker.Enqueuer(context);
        enqueuer.enqueue();
    }

    boolean hasNetworkConnection() {
        return connectivityManagerWrapper.isConnectedToInternet();
    }

    private void handleNoConnection() {
        // The refreshing flag is cleared only for a known account and a positive folder id, so the
        // folder is no longer marked as refreshing after the attempt fails. Ids of zero or below
        // are never written.
        if (ComponentProvider.getApplicationComponent().getPreferences().getAccount(accountId) != null) {
            if (folderId > 0) {
                folderProviderClient.updateFolderCurrentlyRefreshing(folderId, false);
            }
        }
        // Toast must be created and shown on a thread with a looper, and posting to the main
        // looper lets refresh be called from any thread.
        if (showErrorToast) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> Toast.makeText(context, context.getString(R.string.toast_no_connection),
                    Toast.LENGTH_SHORT).show());
        }
    }
}
