/*
 * Routes preSync, sync and loadMore for a mail folder to the FolderSync registered for that
 * folder's type. The constructor fills one map with a generic BaseFolderSync, a DraftSync and the
 * injected virtual folder syncs. provideSuitableFolderSync then picks an entry by folder type and
 * falls back to the generic one. sync also fans out when the ONE_INBOX feature is on for the
 * account: for a type 12 folder, the folders of types 10, 14 and 11 are synced before the folder
 * itself.
 */
package com.meltarix.portal.core.restmail.sync;

import android.content.Context;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.adapter.RestUiController;
import com.meltarix.portal.ads.inboxad.InboxAdDeleter;
import com.meltarix.portal.ads.inboxad.UimInboxAdLoader;
import com.meltarix.portal.android.mail.draftsync.DraftRepo;
import com.meltarix.portal.android.mail.draftsync.operationqueue.DraftOperationEnqueuer;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.commands.mail.rest.MailQuotaRepo;
import com.meltarix.portal.commands.mail.rest.SearchRequestExecutor;
import com.meltarix.portal.commands.mail.rest.TextBodyDownloader;
import com.meltarix.portal.database.orm.MailFolder;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.featuretoggle.FeatureEnum;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.notifications.message.MessageNotificationManager;
import com.meltarix.portal.trackingcrashes.CrashManager;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class MailSyncer {
    /**
     * These are internal keys for the two syncs this class builds itself. The public keys below
     * are looked up in the same map and are expected among the injected virtual folder syncs.
     */
    private static final String BASE_FOLDER = "base_folder";
    private static final String DRAFT_FOLDER = "draft_folder";

    public static final String FAVORITES_FOLDER = "favorites_folder";
    public static final String ORDERS_FOLDER = "orders_folder";
    public static final String SOCIAL_MEDIA_FOLDER = "social_media_folder";
    public static final String GENERAL_FOLDER = "general_folder";
    public static final String NEWSLETTER_FOLDER = "newsletter_folder";

    /**
     * Keyed by the constants above; it is filled only in the constructor and only read afterwards.
     */
    private Map<String, FolderSync> folderSyncs = new HashMap<>();
    private final FolderProviderClient folderProviderClient;
    private final FeatureManager featureManager;

    public MailSyncer(FolderProviderClient folderProviderClient,
                      MailProviderClient mailProviderClient,
                      Context applicationContext,
                      Tracker trackerHelper,
                      MailSyncExceptionHandler mailSyncExceptionHandler,
                      InboxAdDeleter inboxAdDeleter,
                      UimInboxAdLoader uimInboxAdLoader,
                      DraftOperationEnqueuer draftOperationEnqueuer, SearchRequestExecutor searchRequestExecutor,
                      FeatureManager featureManager, DraftRepo draftRepo, CrashManager crashManager,
                      MessageNotificationManager messageNotificationManager,
                      Map<String, BaseVirtualFolderSync> virtualFolderSyncs, MailQuotaRepo mailQuotaRepo,
                      CommandFactory commandFactory, TextBodyDownloader textBodyDownloader, RestUiController restUiController) {
        this.folderProviderClient = folderProviderClient;
        this.featureManager = featureManager;

        // This one BaseFolderSync serves every folder type that provideSuitableFolderSync does not
        // list.
        folderSyncs.put(BASE_FOLDER, BaseFolderSync.createBaseFolderSync(applicationContext,
                folderProviderClient,
                mailProviderClient,
                uimInboxAdLoader,
                inboxAdDeleter,
                mailSyncExceptionHandler,
                searchRequestExecutor, messageNotificationManager, commandFactory, trackerHelper, featureManager, textBodyDownloader, restUiController));
        folderSyncs.put(DRAFT_FOLDER, DraftSync.createDraftSync(applicationContext, mailProviderClient, folderProviderClient,
                trackerHelper, uimInboxAdLoader, inboxAdDeleter, mailSyncExceptionHandler, draftOperationEnqueuer,
                searchRequestExecutor, featureManager, draftRepo, crashManager, messageNotificationManager, mailQuotaRepo, commandFactory, textBodyDownloader, restUiController));

        // The virtual syncs are added last, so an entry keyed "base_folder" or "draft_folder"
        // would replace the one put above.
        folderSyncs.putAll(virtualFolderSyncs);
    }

    /**
     * @return true when the pre_sync was successful.
     */
    public boolean preSync(final Account account, MailFolder folder) {
        Timber.v("preSync started for folder %s", folder.getPath());
        return provideSuitableFolderSync(folder.getType()).preSync(account, folder.getId());
    }

    public void sync(Account account, MailFolder folder) {
        // Fan-out example: with ONE_INBOX on and a type 12 folder, four syncs run in the order 10,
        // 14, 11, 12. Each of the first three gets its folder id from folderProviderClient by type
        // and account id. With the feature off, or for any other type, only the requested folder
        // is synced. An exception from one sync stops the syncs after it.
        if (featureManager.isFeatureActivatedForAccount(account, FeatureEnum.ONE_INBOX)) {
            if (folder.getType() == 12) {
                provideSuitableFolderSync(10).sync(account,
                        folderProviderClient.getFolderId(10, account.getId()));
                provideSuitableFolderSync(14).sync(account,
                        folderProviderClient.getFolderId(14, account.getId()));
                provideSuitableFolderSync(11).sync(account,
                        folderProviderClient.getFolderId(11, account.getId()));
            }
        }
        // The requested folder is always synced last, after any fan-out.
        provideSuitableFolderSync(folder.getType()).sync(account, folder.getId());
    }

    /**
     * There is no fan-out here: loadMore only touches the requested folder.
     */
    public void loadMore(Account account, MailFolder folder) {
        provideSuitableFolderSync(folder.getType()).loadMore(account, folder.getId());
    }

    /**
     * Returns null when the map lacks the key for the chosen type, for example when no virtual
     * sync was injected under "orders_folder". The caller then fails with a NullPointerException
     * when it invokes preSync, sync or loadMore on the result.
     */
    private FolderSync provideSuitableFolderSync(final int folderType) {
        Timber.v("provideSuitableFolderSync %s", folderType);

        FolderSync result;

        // Only these six types have a dedicated entry. Type 1 goes to DraftSync, and every other
        // value, including unknown ones, goes to the base sync.
        switch (folderType) {
            case 9:
                result = folderSyncs.get(FAVORITES_FOLDER);
                break;
            case 11:
                result = folderSyncs.get(ORDERS_FOLDER);
                break;
            case 14:
                result = folderSyncs.get(SOCIAL_MEDIA_FOLDER);
                break;
            case 1:
                result = folderSyncs.get(DRAFT_FOLDER);
                break;
            case 12:
                result = folderSyncs.get(GENERAL_FOLDER);
                break;
            case 10:
                result = folderSyncs.get(NEWSLETTER_FOLDER);
                break;
            default:
                result = folderSyncs.get(BASE_FOLDER);
        }

        return result;
    }
}
