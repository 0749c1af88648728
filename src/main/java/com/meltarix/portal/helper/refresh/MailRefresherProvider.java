/*
 * Chooses which MailRefresher handles a refresh request from the account id, folder id and folder
 * type, and passes it the shared dependencies this class holds. The checks run in a fixed order,
 * and a request that matches none of them gets a refresher that does nothing and returns false.
 */
package com.meltarix.portal.helper.refresh;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.outboxsync.OutboxSyncWorker;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.notifications.message.MessageNotificationBuilder;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.ui.maillist.moduleconnector.outbox.OutboxRefresher;

import timber.log.Timber;

public class MailRefresherProvider {
    Context context;
    Preferences preferences;
    FolderProviderClient folderProviderClient;
    PersistentCommandEnqueuer persistentCommandEnqueuer;
    private final ConnectivityManagerWrapper connectivityManagerWrapper;
    MessageNotificationBuilder messageNotificationBuilder;
    private OutboxSyncWorker.Enqueuer outboxSyncWorkerEnqueuer;

    public MailRefresherProvider(Context context, Preferences preferences, FolderProviderClient folderProviderClient, PersistentCommandEnqueuer persistentCommandEnqueuer, ConnectivityManagerWrapper connectivityManagerWrapper, MessageNotificationBuilder messageNotificationBuilder, OutboxSyncWorker.Enqueuer outboxSyncWorkerEnqueuer) {
        this.context = context;
        this.preferences = preferences;
        this.folderProviderClient = folderProviderClient;
        this.persistentCommandEnqueuer = persistentCommandEnqueuer;
        this.connectivityManagerWrapper = connectivityManagerWrapper;
        this.messageNotificationBuilder = messageNotificationBuilder;
        this.outboxSyncWorkerEnqueuer = outboxSyncWorkerEnqueuer;
    }

    /**
     * Order decides overlaps: the unified inbox id wins over everything, and folder type 4 is
     * checked before the id tests, so an outbox folder never reaches FolderRefresher. For example,
     * accountId 5 with folderId -1 gives AccountRefresher, with folderId 12 gives FolderRefresher,
     * and with folderId 0 falls through.
     */
    public MailRefresher getRefresher(long accountId, long folderId, int folderType, boolean triggeredByPush, boolean showErrorToast) {
        Timber.d("getRefresher(accountId %s, folderId %s, triggeredByPush %s)", accountId, folderId, triggeredByPush);

        // -100 is the account id of the unified inbox
        if (accountId == -100L) {
            Timber.d("returns UnifiedInboxRefresher");
            return new UnifiedInboxRefresher(context, preferences, folderProviderClient, persistentCommandEnqueuer, connectivityManagerWrapper);
        } else if (folderType == 4) {
            // outbox folder
            return new OutboxRefresher(outboxSyncWorkerEnqueuer, accountId);
        } else if (folderId < 0 && accountId > 0) {
            Timber.d("returns AccountRefresher");
            return new AccountRefresher(context, folderProviderClient, persistentCommandEnqueuer, accountId, triggeredByPush, connectivityManagerWrapper);
        } else if (folderId > 0 && accountId > 0) {
            Timber.d("returns FolderRefresher");
            return new FolderRefresher(context, folderProviderClient, persistentCommandEnqueuer, messageNotificationBuilder, accountId, folderId, triggeredByPush, showErrorToast, connectivityManagerWrapper);
        }
        // MailRefresher has a single abstract method, so this lambda is a refresher that requests
        // nothing and reports false. It covers folderId 0 and account ids of zero or below other
        // than -100, for any folder type except 4.
        return () -> false;
    }
}
