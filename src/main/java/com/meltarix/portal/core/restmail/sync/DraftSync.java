/*
 * Syncs the drafts folder of a REST account through draft-specific collaborators instead of the
 * generic folder download inherited from BaseFolderSync. preSync refreshes the account's mail
 * quota, re-creates upload operations for drafts that were never synced and triggers the draft
 * operation queue, so local drafts are pushed before sync downloads server drafts through
 * DraftRepo. sync records success or failure in the folder sync state, and loadMore simply repeats
 * sync. Each step leaves a crash breadcrumb tagged "draftsync", so a crash report shows which
 * phase ran last.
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
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.notifications.message.MessageNotificationManager;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb;

import timber.log.Timber;

class DraftSync extends BaseFolderSync {

    /**
     * Triggered only in preSync, after the upload operations for unsynced drafts have been
     * re-created.
     */
    private final DraftOperationEnqueuer draftOperationEnqueuer;
    private final DraftRepo draftRepo;
    private final CrashManager crashManager;
    private final MailQuotaRepo mailQuotaRepo;

    /**
     * Takes its four draft-specific collaborators plus everything BaseFolderSync needs; only those
     * four are kept here, and the rest are handed to super in the order its constructor expects.
     */
    DraftSync(RestUiController restUiController, MessageNotificationManager messageNotificationManager,
              SyncPreferences mailSyncDebugPrefs, CommandFactory commandFactory,
              MailProviderClient mailProviderClient, FolderProviderClient folderProviderClient, Tracker trackerHelper,
              SyncChangeSetCalculator syncChangeSetCalculator, UimInboxAdLoader uimInboxAdLoader, InboxAdDeleter inboxAdDeleter,
              MailSyncExceptionHandler mailSyncExceptionHandler, DraftOperationEnqueuer draftOperationEnqueuer,
              SearchRequestExecutor searchRequestExecutor, FeatureManager featureManager, DraftRepo draftRepo,
              CrashManager crashManager, MailQuotaRepo mailQuotaRepo, TextBodyDownloader textBodyDownloader) {

        super(restUiController, messageNotificationManager, folderProviderClient, mailProviderClient, mailSyncDebugPrefs,
                commandFactory, syncChangeSetCalculator, uimInboxAdLoader, inboxAdDeleter,
                mailSyncExceptionHandler, searchRequestExecutor, trackerHelper,
                featureManager, textBodyDownloader);
        this.draftOperationEnqueuer = draftOperationEnqueuer;
        this.draftRepo = draftRepo;
        this.crashManager = crashManager;
        this.mailQuotaRepo = mailQuotaRepo;
    }

    /**
     * Static factory used by MailSyncer. Each call builds a new SyncPreferences from the
     * application context and a new SyncChangeSetCalculator over the given mail provider client,
     * then passes the arguments to the constructor in its own order.
     */
    static DraftSync createDraftSync(Context applicationContext, MailProviderClient mailProviderClient,
                                     FolderProviderClient folderProviderClient, Tracker trackerHelper,
                                     UimInboxAdLoader uimInboxAdLoader, InboxAdDeleter inboxAdDeleter,
                                     MailSyncExceptionHandler mailSyncExceptionHandler,
                                     DraftOperationEnqueuer draftOperationEnqueuer,
                                     SearchRequestExecutor searchRequestExecutor,
                                     FeatureManager featureManager,
                                     DraftRepo draftRepo, CrashManager crashManager,
                                     MessageNotificationManager messageNotificationManager,
                                     MailQuotaRepo mailQuotaRepo,
                                     CommandFactory commandFactory, TextBodyDownloader textBodyDownloader, RestUiController restUiController) {

        return new DraftSync(
                restUiController, messageNotificationManager,
                new SyncPreferences(applicationContext),
                commandFactory, mailProviderClient, folderProviderClient,
                trackerHelper, new SyncChangeSetCalculator(mailProviderClient),
                uimInboxAdLoader, inboxAdDeleter, mailSyncExceptionHandler,
                draftOperationEnqueuer, searchRequestExecutor, featureManager, draftRepo, crashManager, mailQuotaRepo, textBodyDownloader
        );
    }

    /**
     * Runs before sync for the drafts folder; the folderId is not used. It always returns true, so
     * a caller that checks the result never skips sync here. An exception from the quota refresh
     * or the draft queue is not caught, so it leaves this method instead of producing false.
     */
    @Override
    public boolean preSync(Account account, long folderId) {
        Timber.v("uploading local drafts of REST account to draft sync!");
        // The quota is refreshed first, so a failure there throws before any draft operation is
        // re-created or triggered.
        updateQuota(account);
        draftSyncPreSync(account);
        return true;
    }

    /**
     * Re-creates upload operations for the account's previously unsynced drafts and only then
     * triggers the queue, so the trigger runs after those operations exist.
     */
    private void draftSyncPreSync(Account account) {
        // The breadcrumb is added before the repository call, so it is already recorded if that
        // call crashes.
        crashManager.addBreadcrumb(new GenericBreadcrumb("draftSyncPreSync", "draftsync"));
        draftRepo.recreateDraftUploadOperationsForPreviouslyUnsyncedDrafts(account.getId());
        draftOperationEnqueuer.triggerDraftOperations();
    }

    @Override
    public void sync(Account account, long folderId) {
        // Any Exception from the breadcrumb or the download is logged and turns into a failed sync
        // state for the folder. The method then returns, so the success update at the end is
        // skipped.
        try {
            crashManager.addBreadcrumb(new GenericBreadcrumb("sync", "draftsync"));
            draftRepo.downloadDrafts(account.getId());
        } catch (Exception e) {
            Timber.e(e, "Error while synchronizing drafts the new way for account %s", account);
            super.updateFolderSyncState(folderId, false);
            return;
        }
        // This call sits outside the try, so an exception thrown while storing the success state
        // propagates to the caller.
        super.updateFolderSyncState(folderId, true);
    }

    /**
     * Drafts have no paging here. Loading more re-runs the full draft download through sync, which
     * also updates the folder sync state, so two breadcrumbs are recorded: "loadMore" and then
     * "sync".
     */
    @Override
    public void loadMore(Account account, long folderId) {
        crashManager.addBreadcrumb(new GenericBreadcrumb("loadMore", "draftsync"));
        sync(account, folderId);
    }

    /**
     * The refresh covers the whole account, not one folder.
     */
    private void updateQuota(Account account) {
        mailQuotaRepo.refresh(account);
    }
}
