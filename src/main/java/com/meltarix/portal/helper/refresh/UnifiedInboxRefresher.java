/*
 * Refreshes the unified inbox by walking every available account from Preferences and enqueuing
 * work for each one on PersistentCommandEnqueuer. Online, each account gets a folder listing
 * followed by a refresh of each folder whose type qualifies. Offline, the unified-inbox refreshing
 * flag is cleared and a no-connection toast is posted to the main thread. The result says whether
 * any folder refresh was requested.
 */
package com.meltarix.portal.helper.refresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.database.orm.MailFolder;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.service.PersistentCommandEnqueuer;

import java.util.Collection;
import java.util.List;

import de.web.mobile.android.mail.R;

public class UnifiedInboxRefresher implements MailRefresher {

    private final Context context;

    private final ConnectivityManagerWrapper connectivityManagerWrapper;

    private final FolderProviderClient folderProviderClient;

    private final Preferences preferences;

    private final PersistentCommandEnqueuer persistentCommandEnqueuer;

    public UnifiedInboxRefresher(Context context, Preferences preferences, FolderProviderClient folderProviderClient, PersistentCommandEnqueuer persistentCommandEnqueuer, ConnectivityManagerWrapper connectivityManagerWrapper) {
        this.context = context.getApplicationContext();
        this.folderProviderClient = folderProviderClient;
        this.preferences = preferences;
        this.persistentCommandEnqueuer = persistentCommandEnqueuer;
        this.connectivityManagerWrapper = connectivityManagerWrapper;
    }

    @Override
    public boolean refresh() {
        boolean refreshed = false;
        if (hasNetworkConnection()) {
            refreshed = triggerRefreshOfAllAccounts();
        } else {
            handleNoConnection();
        }
        return refreshed;
    }

    /**
     * Returns true if any account has at least one qualifying folder. With two accounts, where the
     * first has folders of types 0 and 3 and the second has none, one refresh is enqueued and the
     * result is true. With no accounts the result is false.
     */
    boolean triggerRefreshOfAllAccounts() {
        boolean refreshed = false;
        final Collection<Account> availableAccounts = preferences.getAvailableAccounts();
        for (Account account : availableAccounts) {
            long accountId = account.getId();

            // For each account, the listing is enqueued before the folder list is read from
            // FolderProviderClient, and the refreshes use whatever folders that call returns at
            // that moment.
            persistentCommandEnqueuer.listFolders(accountId, true);

            final List<MailFolder> mailFolders = folderProviderClient.getAllFoldersSortedBySortingPath(accountId, true);
            for (MailFolder mailFolder : mailFolders) {
                int folderType = mailFolder.getType();
                // only folders of type 0 and 6 take part in the unified inbox
                if (folderType == 0 || folderType == 6) {
                    long folderId = mailFolder.getId();

                    persistentCommandEnqueuer.refreshFolder(accountId, folderId);
                    refreshed = true;
                }
            }
        }
        return refreshed;
    }

    private void handleNoConnection() {
        // The flag is cleared before the toast, so the unified inbox is not left marked as
        // refreshing when no work was enqueued.
        folderProviderClient.updateUnifiedInboxRefreshing(false);
        if (context != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> Toast.makeText(context, context.getString(R.string.toast_no_connection),
                    Toast.LENGTH_SHORT).show());
        }
    }

    boolean hasNetworkConnection() {
        return connectivityManagerWrapper.isConnectedToInternet();
    }
}
