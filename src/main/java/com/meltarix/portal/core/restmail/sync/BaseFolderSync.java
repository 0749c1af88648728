/*
 * Keeps each mail folder's local copy in step with a REST mail server. sync pushes a run into a
 * per-folder relay whose stream handles runs one at a time on that folder's own single-thread
 * scheduler. syncFolderInternal then chooses between an initial first-page download and an
 * incremental update anchored at the sync point. Incremental responses become a change set, are
 * written through the UI controller and are checked for missing mails, followed by body previews
 * and notifications. loadMore pages older mails on the caller's thread, and both paths record the
 * synced mail count that raises the pruning limit.
 */
package com.meltarix.portal.core.restmail.sync;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.jakewharton.rxrelay2.PublishRelay;
import com.meltarix.portal.account.Account;
import com.meltarix.portal.adapter.RestUiController;
import com.meltarix.portal.ads.inboxad.InboxAdDeleter;
import com.meltarix.portal.ads.inboxad.UimInboxAdLoader;
import com.meltarix.portal.android.lib.RequestException;
import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.android.lib.string.StringUtils;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.android.mail.tracking.TrackerSection;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.commands.mail.rest.SearchRequestExecutor;
import com.meltarix.portal.commands.mail.rest.TextBodyDownloader;
import com.meltarix.portal.database.orm.Mail;
import com.meltarix.portal.database.orm.MailFolder;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.featuretoggle.FeatureEnum;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.network.requests.SearchMailsBody;
import com.meltarix.portal.network.responses.RestMessageHeaderResponse;
import com.meltarix.portal.network.responses.RestMessagesHeadersListResponse;
import com.meltarix.portal.notifications.message.MessageNotificationManager;
import com.meltarix.portal.tracking.MailTrackerSections;
import com.meltarix.portal.util.CustomSchedulers;

import io.reactivex.BackpressureStrategy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.IterableUtils;
import org.apache.commons.collections4.PredicateUtils;

import timber.log.Timber;

/**
 * This class controls the synchronization of folders.
 * Only one sync at the same time can be triggered for a folder,
 * so while a sync is running only the latest subsequent sync call
 * is kept and run after the previous sync is completed.
 */
class BaseFolderSync implements FolderSync {
    /**
     * Default lower bound of the pruning limit in getMaximumNumberOfMailsToKeepInSync, replaced by
     * the debug sync point when the debug override is on.
     */
    static final int MAXIMUM_NUMBER_OF_MAILS_TO_KEEP_SYNCED = 500;
    /**
     * Page size used by loadMore unless the debug override supplies its own page size.
     */
    static final int PAGE_SIZE = 10;
    /**
     * Size of the initial download, and also the threshold below which an incremental sync
     * re-fetches the first page instead of fetching after the sync point.
     */
    private static final int PAGE_SIZE_INITIAL = 25;
    private final RestUiController restUiController;
    private final MessageNotificationManager messageNotificationManager;
    private final FolderProviderClient folderProviderClient;
    private final MailProviderClient mailProviderClient;
    private final SyncPreferences syncPreferences;
    private final CommandFactory commandFactory;
    private final SyncChangeSetCalculator syncChangeSetCalculator;
    private final UimInboxAdLoader uimInboxAdLoader;
    private final InboxAdDeleter inboxAdDeleter;
    private final MailSyncExceptionHandler mailSyncExceptionHandler;
    private final SearchRequestExecutor searchRequestExecutor;
    private final Tracker tracker;
    private final FeatureManager featureManager;
    private final TextBodyDownloader textBodyDownloader;
    /**
     * One-shot permission for the nested rerun in handleSyncResponse; it is cleared before that
     * rerun and set again only by preSync, so one sync call reruns at most once.
     */
    private boolean retrySync = true;
    /**
     * One relay per folder id. It is created lazily in sync and removed when its stream fails, so
     * the next sync builds a fresh subscription.
     */
    @SuppressLint("UseSparseArrays")
    private final HashMap<Long, PublishRelay<SyncRun>> processorMap = new HashMap<>();
    /**
     * Synced mail count per folder, written after each incremental sync and each loadMore and read
     * when pruning. Access is guarded by the map's own monitor.
     */
    @SuppressLint("UseSparseArrays")
    private final HashMap<Long, Integer> currentNumberOfMailsMap = new HashMap<>();

    BaseFolderSync(@NonNull RestUiController restUiController, @NonNull MessageNotificationManager messageNotificationManager,
                   @NonNull FolderProviderClient folderProviderClient, @NonNull MailProviderClient mailProviderClient,
                   SyncPreferences syncPreferences, @NonNull CommandFactory commandFactory,
                   @NonNull SyncChangeSetCalculator syncChangeSetCalculator, @NonNull UimInboxAdLoader uimInboxAdLoader,
                   @NonNull InboxAdDeleter inboxAdDeleter, @NonNull MailSyncExceptionHandler mailSyncExceptionHandler,
                   @NonNull SearchRequestExecutor searchRequestExecutor, @NonNull Tracker tracker,
                   @NonNull FeatureManager featureManager, @NonNull TextBodyDownloader textBodyDownloader) {
        this.restUiController = restUiController;
        this.messageNotificationManager = messageNotificationManager;
        this.folderProviderClient = folderProviderClient;
        this.mailProviderClient = mailProviderClient;
        this.syncPreferences = syncPreferences;
        this.commandFactory = commandFactory;
        this.syncChangeSetCalculator = syncChangeSetCalculator;
        this.uimInboxAdLoader = uimInboxAdLoader;
        this.inboxAdDeleter = inboxAdDeleter;
        this.mailSyncExceptionHandler = mailSyncExceptionHandler;
        this.searchRequestExecutor = searchRequestExecutor;
        this.tracker = tracker;
        this.featureManager = featureManager;
        this.textBodyDownloader = textBodyDownloader;
    }

    /**
     * Builds the SyncPreferences from the context and a change-set calculator over the same mail
     * provider client that the sync itself uses.
     */
    public static BaseFolderSync createBaseFolderSync(@NonNull Context applicationContext, @NonNull FolderProviderClient folderProviderClient,
                                                      @NonNull MailProviderClient mailProviderClient, UimInboxAdLoader uimInboxAdLoader,
                                                      @NonNull InboxAdDeleter inboxAdDeleter, @NonNull MailSyncExceptionHandler mailSyncExceptionHandler,
                                                      @NonNull SearchRequestExecutor searchRequestExecutor,
                                                      @NonNull MessageNotificationManager messageNotificationManager,
                                                      @NonNull CommandFactory commandFactory,
                                                      @NonNull Tracker tracker,
                                                      @NonNull FeatureManager featureManager,
                                                      @NonNull TextBodyDownloader textBodyDownloader,
                                                      @NonNull RestUiController restUiController) {
        return new BaseFolderSync(restUiController, messageNotificationManager, folderProviderClient,
                mailProviderClient, new SyncPreferences(applicationContext),
                commandFactory, new SyncChangeSetCalculator(mailProviderClient), uimInboxAdLoader,
                inboxAdDeleter, mailSyncExceptionHandler, searchRequestExecutor, tracker,
                featureManager, textBodyDownloader);
    }

    /**
     * Re-enables a single retry of the sync for the next sync call.
     *
     * @return true to continue the operation.
     */
    @Override
    public boolean preSync(@NonNull Account account, long folderId) {
        retrySync = true;
        return true;
    }

    @Override
    @SuppressLint("CheckResult")
    public void sync(@NonNull Account account, long folderId) {
        Timber.d("Sync is triggered for folder: %s", folderId);
        // The first read happens without the lock and is repeated inside it. Concurrent callers
        // for the same folder therefore end up sharing a single relay and subscription.
        PublishRelay<SyncRun> processor = processorMap.get(folderId);
        if (processor == null) {
            synchronized (processorMap) {
                processor = processorMap.get(folderId);
                if (processor == null) {
                    Timber.d("Create new PublishRelay for folder %s", folderId);
                    processor = PublishRelay.create();

                    // LATEST backpressure with an observeOn prefetch of 1 lets one run execute
                    // while at most one more waits. Runs accepted while a run is busy replace the
                    // waiting one, so only the newest follows.
                    processor.toFlowable(BackpressureStrategy.LATEST)
                            .observeOn(CustomSchedulers.newSingleThreadExecutorScheduler(), false, 1)
                            .subscribe(syncRun -> {
                                Timber.d("Start sync for folder %s", syncRun);
                                syncFolderInternal(syncRun.getAccount(), syncRun.getFolderId());
                                Timber.d("Finished sync for folder %s", syncRun);
                            }, throwable -> {
                                // An error ends this subscription, so the relay would no longer
                                // deliver runs. Removing it lets the next sync call create a
                                // working one. Only throwables that escape syncFolderInternal's
                                // own catch blocks get here.
                                synchronized (processorMap) {
                                    processorMap.remove(folderId);
                                }
                                Timber.e(throwable, "Error while Syncing:");
                                // A RequestException is replaced by its cause, and I/O failures
                                // are left untracked, matching unwrapAndTrackSyncException.
                                if (throwable instanceof RequestException) {
                                    throwable = throwable.getCause();
                                }
                                if (!(throwable instanceof IOException)) {
                                    trackMailSyncError(MailTrackerSections.MAILSYNC_FAILURE, throwable.getClass().getSimpleName(), account.getId());
                                }
                            });
                    processorMap.put(folderId, processor);
                }
            }
        }
        // Every call enqueues a run, including the one that created the relay, because the
        // subscription is already in place.
        processor.accept(new SyncRun(account, folderId, false));
    }

    private void syncFolderInternal(@NonNull Account account, long folderId) {
        MailFolder mailFolder = folderProviderClient.getMailFolder(folderId);
        // Decides in the finally block whether the last-sync time is stamped. The refreshing flag
        // is cleared either way.
        boolean noExceptionThrown = true;
        Throwable syncException = null;
        try {
            if (mailFolder != null) {
                // A null result here, or an empty folder etag, routes the folder to the initial
                // download.
                Long syncPoint = findSyncPoint(account, folderId);
                Timber.d("Sync found the sync point: %s for folderId %s name %s", syncPoint, String.valueOf(folderId), mailFolder.getName());
                if (isInitialSync(mailFolder, syncPoint)) {
                    handleInitialSyncResponse(account, mailFolder,
                            commandFactory.getDownloadMessagesSyncCommand(account.getUuid(),
                                    mailFolder.getUid(), PAGE_SIZE_INITIAL).doCommand());
                } else {
                    // Pruning runs before counting and before the sync point is re-read, because
                    // deleting old mails can move the oldest synced date.
                    removeRemovableMessagesOutsideOfSyncInterval(account.getId(), mailFolder.getId());
                    int numberOfSyncedMails = mailProviderClient.getNumberOfSyncedMails(account.getId(), folderId);
                    RestMessagesHeadersListResponse updateResponse;
                    syncPoint = findSyncPoint(account, folderId);
                    // For example, 12 synced mails is fewer than 25, so the first 25 are fetched
                    // again with the etag. With 40 synced mails, only the changes after the sync
                    // point are requested.
                    if (numberOfSyncedMails < PAGE_SIZE_INITIAL) {
                        updateResponse = commandFactory.getSimpleDownloadMessagesSyncCommand(account.getUuid(),
                                mailFolder.getUid(), PAGE_SIZE_INITIAL, mailFolder.getEtag()).doCommand();
                    } else {
                        updateResponse = commandFactory.getDownloadMessagesAfterWithRevisionSyncCommand(account.getUuid(), mailFolder.getUid(), syncPoint, mailFolder.getEtag()).doCommand();
                    }
                    handleSyncResponse(account, mailFolder, updateResponse, syncPoint, true);
                    // Recording the count after syncing keeps the next pruning limit at least as
                    // large as what is now stored locally.
                    int numberOfSyncedMailsAfterSync = mailProviderClient.getNumberOfSyncedMails(account.getId(), folderId);
                    synchronized (currentNumberOfMailsMap) {
                        currentNumberOfMailsMap.put(folderId, numberOfSyncedMailsAfterSync);
                    }
                }
                // Reached only when the folder exists and nothing threw before this point.
                ComponentProvider.getApplicationComponent().getPushProblemTracker()
                        .folderRefreshed(String.valueOf(mailFolder.getUid()));
            }
        } catch (CommandException commandException) {
            noExceptionThrown = false;
            // The cause of a CommandException, when present, is what gets tracked, so the error
            // type names the underlying failure.
            syncException = commandException.getCause() != null ? commandException.getCause() : commandException;
            Timber.e(commandException, "Folder sync failed");
        } catch (Exception exception) {
            noExceptionThrown = false;
            syncException = exception;
            // Because the try body does nothing when mailFolder is null, this catch only runs with
            // a folder that was found.
            mailSyncExceptionHandler.handleDeviceFullException(account.getEmail(), exception,
                    mailFolder.getPath());
        } finally {
            // This also runs when the folder was not found. In that case no exception occurred, so
            // the last-sync time is still stamped.
            updateFolderSyncState(folderId, noExceptionThrown);
            unwrapAndTrackSyncException(MailTrackerSections.MAILSYNC_INTERNAL_FAILURE, syncException, account.getId());
        }
    }

    /**
     * Falls back to a sync point that also counts hidden mails, so a folder whose synced mails are
     * all hidden is not treated as never synced.
     */
    private Long findSyncPoint(Account account, long folderId) {
        Long syncPoint = mailProviderClient.getSyncPointDateMillis(account.getId(), folderId);
        boolean providerReturnedNothing = syncPoint == null;
        if (providerReturnedNothing) {
            syncPoint = mailProviderClient.getSyncPointDateMillisIncludingHiddenMails(account.getId(), folderId);
        }
        return syncPoint;
    }

    private boolean isInitialSync(MailFolder folder, Long syncPoint) {
        return StringUtils.isEmpty(folder.getEtag())
                || syncPoint == null;
    }

    /**
     * Runs on the caller's thread, not through the relay, and reads the sync point from visible
     * mails only, without the hidden-mail fallback. It never stores an etag and never stamps the
     * last-sync time, because the finally block always passes false.
     */
    @Override
    public void loadMore(@NonNull Account account, long folderId) {
        MailFolder mailFolder = folderProviderClient.getMailFolder(folderId);
        Long syncPoint = mailProviderClient.getSyncPointDateMillis(account.getId(), folderId);
        Throwable syncException = null;
        try {
            handleSyncResponse(account, mailFolder,
                    commandFactory.getDownloadMessagesBeforeSyncCommand(account.getUuid(),
                            mailFolder.getUid(), getPageSize(), syncPoint).doCommand(),
                    syncPoint, false);
            int numberOfSyncedMails = mailProviderClient.getNumberOfSyncedMails(account.getId(), folderId);
            synchronized (currentNumberOfMailsMap) {
                currentNumberOfMailsMap.put(folderId, numberOfSyncedMails);
            }
        } catch (CommandException commandException) {
            Timber.e(commandException, "Load more mails failed");
            syncException = commandException.getCause() != null ? commandException.getCause() : commandException;
        } catch (Exception exception) {
            syncException = exception;
            if (mailFolder != null) {
                mailSyncExceptionHandler.handleDeviceFullException(account.getEmail(), exception,
                        mailFolder.getPath());
            }
        } finally {
            updateFolderSyncState(folderId, false);
            unwrapAndTrackSyncException(MailTrackerSections.MAILSYNC_LOAD_MORE_FAILURE, syncException, account.getId());
        }
    }

    /**
     * A null response does nothing. An unmodified response still deletes expired ads and downloads
     * previews, but computes no changes and shows no notification.
     */
    private void handleSyncResponse(@NonNull Account account, @NonNull MailFolder folder,
                                    RestMessagesHeadersListResponse response,
                                    Long syncPoint, boolean shouldUpdateEtag) throws CommandException {
        if (response != null) {
            boolean isResponseNotCached = response.isModified();
            // always delete expired ads, even if the response is not modified
            inboxAdDeleter.deleteExpiredInboxAds(account, folder.getId());
            if (isResponseNotCached) {
                // The server ids after the sync point feed both the change calculation and the
                // missing-mail check further down.
                Set<String> idsOnServer = commandFactory.getGetMessagesAfterIdsSyncCommand(account.getUuid(), folder.getUid(), syncPoint, null).doCommand();
                SyncChangeSet syncChangeSet = syncChangeSetCalculator.calculateChanges(account, folder, response, idsOnServer);
                uimInboxAdLoader.retrieveInboxAdsForFolderType(account, folder.getType());
                restUiController.updateFolder(account, folder,
                        syncChangeSet.getMessagesToDelete(),
                        syncChangeSet.getMessagesToUpdate(),
                        syncChangeSet.getMessagesToInsert());

                Timber.d("Subsequent sync results: toInsert: " + syncChangeSet.getMessagesToInsert().size() +
                        " toUpdate: " + syncChangeSet.getMessagesToUpdate().size() +
                        " toDelete: " + syncChangeSet.getMessagesToDelete().size());

                // The nested rerun happens on this same thread, inside the current sync. The flag
                // is cleared first so that the nested call cannot rerun again.
                if (shouldRetrySync(folder, syncChangeSet)) {
                    Timber.d("Sync request returned no mails, but the count is not 0, restart initial sync");
                    retrySync = false;
                    syncFolderInternal(account, folder.getId());
                }
                detectMissingMails(account, folder, idsOnServer);
                // The etag is written only after the changes and missing mails have been handled.
                // If an earlier step throws, the old etag remains and the next sync asks for the
                // same changes again.
                if (shouldUpdateEtag) {
                    folderProviderClient.updateFolderEtag(folder.getId(), response.getEtag());
                }
            }
            // Runs for unmodified responses too. Failures are logged inside the helper and never
            // fail the sync.
            downloadMessagesTextBody(account.getUuid(), account.getId(), folder.getId());
            maybeShowNotification(account, isResponseNotCached);
        }
    }

    /**
     * Uses the first id in the local set's iteration order as an anchor in the server ids. For
     * example, with server ids a, b, c, d and an anchor of c (index 2), only c and d are compared;
     * if d is not stored locally, d is downloaded. An index of 0 or -1 (anchor not on the server)
     * compares all the server ids.
     */
    private void detectMissingMails(Account account, MailFolder folder, Set<String> onServer) {
        Set<String> onClient = mailProviderClient.getMailUids(folder.getId(), false, true);
        if (!onClient.isEmpty() && !onServer.isEmpty()) {
            int indexOf = IterableUtils.indexOf(onServer, PredicateUtils.equalPredicate(onClient.iterator().next()));
            Iterable<String> mailsThatFitToClientList;
            // only compare the server ids starting at the first locally known mail
            if (indexOf > 0) {
                mailsThatFitToClientList = IterableUtils.skippingIterable(onServer, indexOf);
            } else {
                mailsThatFitToClientList = onServer;
            }

            // Keeps the server ids that have no local counterpart. Local ids that are absent on
            // the server are not reported here.
            Collection<String> diff = CollectionUtils.subtract(mailsThatFitToClientList, onClient);
            for (String missing : diff) {
                Timber.e("Missing: %s", missing);
            }
            if (!diff.isEmpty()) {
                downloadMissingMails(account, folder, diff);
            }
        }
    }

    /**
     * Search results are keyed by a string that is matched as a suffix of the folder uid, and only
     * matching entries are inserted. A CommandException is tracked here, while other exceptions
     * propagate to handleSyncResponse's caller.
     */
    private void downloadMissingMails(Account account, MailFolder folder, Collection<String> missingMails) {
        try {
            final String uuid = account.getUuid();
            SearchMailsBody requestBody = generateJsonBodyForMissingMails(missingMails);
            Map<String, List<RestMessageHeaderResponse>> searchResult = searchRequestExecutor.searchForMessages(uuid, requestBody);
            for (Map.Entry<String, List<RestMessageHeaderResponse>> entry : searchResult.entrySet()) {
                if (folder.getUid().endsWith(entry.getKey())) {
                    Timber.e("Adding mails to folder");
                    restUiController.insertMailsToFolder(account, folder, entry.getValue());
                }
            }
        } catch (CommandException commandException) {
            Timber.e(commandException, "Search for missing mails failed");
            Throwable throwable = commandException.getCause() != null ? commandException.getCause() : commandException;
            unwrapAndTrackSyncException(MailTrackerSections.MAILSYNC_DOWNLOAD_MISSING_MAILS_FAILURE, throwable, account.getId());
        }
    }


    @NonNull
    private SearchMailsBody generateJsonBodyForMissingMails(Collection<String> missingMails) {
        // Strips that prefix from each id and joins the ids with commas, with no outer delimiters.
        // For example, ids "../../Mail/42" and "7" give the query "mail.id.in:42,7".
        String idsThatHaveToBeFetched = IterableUtils.toString(missingMails,
                s -> s.replace("../../Mail/", ""), ",", "", "");
        return new SearchMailsBody(Collections.singletonList("mail.id.in:" + idsThatHaveToBeFetched));
    }

    /**
     * Deletions are not counted: a change set that only deletes still triggers the rerun when the
     * folder does not report itself empty.
     */
    private boolean shouldRetrySync(@NonNull MailFolder folder, SyncChangeSet syncChangeSet) {
        return !folder.isEmpty()
                && syncChangeSet.getMessagesToInsert().size() == 0
                && syncChangeSet.getMessagesToUpdate().size() == 0
                && retrySync;
    }

    /**
     * Swallows every exception, so a failed preview download never marks the sync as failed.
     */
    private void downloadMessagesTextBody(String accountUuid, long accountId, long folderId) {
        try {
            textBodyDownloader.download(accountUuid, accountId, folderId);
        } catch (Exception e) {
            Timber.e(e, "Error while downloading body previews");
        }
    }

    /**
     * Notifies only when the server sent fresh data and the manager reports that an update is
     * needed.
     */
    private void maybeShowNotification(Account account, boolean resultNotCachedByServer) {
        if (resultNotCachedByServer
                && messageNotificationManager.isNotificationUpdateNecessary(account)) {
            messageNotificationManager.showNotificationAboutNewMailsIfEnabled(account);
        }
    }

    /**
     * A folder with mails gets them inserted, with the server's total count and etag stored. An
     * empty server folder clears all local mails and sets the count to 0. A null response stores
     * nothing, so the etag stays empty and the next sync is initial again.
     */
    private void handleInitialSyncResponse(@NonNull Account account, @NonNull MailFolder folder,
                                           RestMessagesHeadersListResponse response) {
        final long folderId = folder.getId();
        if (response != null) {
            Timber.d("Initial sync loaded " + response.getMails().size() + " mails.");
            if (response.hasMails()) {
                restUiController.insertMailsToFolder(account, folder, response.getMails());
                updateFolderData(folderId, response.getTotalCount(), response.getEtag(), true);
                downloadMessagesTextBody(account.getUuid(), account.getId(), folderId);
                maybeShowNotification(account, true);
            } else {
                mailProviderClient.deleteAllMailsInFolder(folderId);
                updateFolderData(folderId, 0, response.getEtag(), true);
            }
        }
    }

    /**
     * The flag gates the etag write despite its name. The callers shown all pass true.
     */
    private void updateFolderData(long folderId, int totalCount, String eTag, boolean shouldUpdateDate) {
        folderProviderClient.updateFolderMessagesCount(folderId, totalCount);
        if (shouldUpdateDate) {
            folderProviderClient.updateFolderEtag(folderId, eTag);
        }
    }

    /**
     * The refreshing flag is cleared unconditionally, while the last-sync time is stamped only
     * when the flag is true.
     */
    void updateFolderSyncState(long folderId, boolean shouldUpdateDate) {
        folderProviderClient.updateFolderCurrentlyRefreshing(folderId, false);
        if (shouldUpdateDate) {
            folderProviderClient.updateFolderLastSync(folderId, System.currentTimeMillis());
        }
    }

    /**
     * Mails whose starred value is false are deleted. Starred mails, and mails with no starred
     * value, are only marked hidden via updateMailSyncedState. The delete call still runs with an
     * empty array when every redundant mail was hidden.
     */
    private void removeRemovableMessagesOutsideOfSyncInterval(long accountId, long folderId) {

        List<Mail> redundantMails = mailProviderClient.getRedundantMails(accountId, folderId, getMaximumNumberOfMailsToKeepInSync(folderId));

        if (!redundantMails.isEmpty()) {
            List<Long> mailIdsWeDelete = new ArrayList<>(redundantMails.size());
            for (Mail mail : redundantMails) {
                if (isMailDeletable(mail)) {
                    mailIdsWeDelete.add(mail.getId());
                } else {
                    Timber.d("While calculating redundant emails we hide mail: %s", mail.getId());
                    mailProviderClient.updateMailSyncedState(mail.getId(), false, false, true);
                }
            }
            Timber.d("Sync wants to remove redundant emails: %s", mailIdsWeDelete.size());
            mailProviderClient.deleteMails(mailIdsWeDelete.toArray(new Long[0]));
        }
    }

    private boolean isMailDeletable(Mail mail) {
        return mail.isStarred() != null && !mail.isStarred();
    }

    private int getPageSize() {
        return syncPreferences.isDebugOverrideEnabled() ? syncPreferences.getDebugPageSize() : PAGE_SIZE;
    }

    /**
     * Returns the larger of the base limit and the last recorded count. For example, after loading
     * more up to 620 mails the limit is 620, so those mails survive pruning; with 120 recorded
     * mails the limit stays 500.
     */
    private int getMaximumNumberOfMailsToKeepInSync(long folderId) {
        Integer currentNumberOfMails;
        synchronized (currentNumberOfMailsMap) {
            currentNumberOfMails = currentNumberOfMailsMap.get(folderId);
        }
        return Math.max(syncPreferences.isDebugOverrideEnabled() ? syncPreferences.getDebugSyncPoint() : MAXIMUM_NUMBER_OF_MAILS_TO_KEEP_SYNCED,
                currentNumberOfMails != null ? currentNumberOfMails : 0);
    }

    /**
     * A RequestException is unwrapped to its cause. Null and I/O failures are skipped, and a
     * ResponseCodeException is reported as its class name joined to its message with an
     * underscore.
     */
    private void unwrapAndTrackSyncException(TrackerSection section, Throwable throwable, long accountId) {
        if (throwable instanceof RequestException) {
            throwable = throwable.getCause();
        }

        if (throwable != null && !(throwable instanceof IOException)) {
            String errTypeString = throwable instanceof ResponseCodeException
                    ? throwable.getClass().getSimpleName() + "_" + throwable.getMessage()
                    : throwable.getClass().getSimpleName();
            trackMailSyncError(section, errTypeString, accountId);
        }
    }

    /**
     * Reports to the tracker only when the error-tracking feature is enabled. Otherwise the error
     * is just logged as a warning.
     */
    private void trackMailSyncError(TrackerSection section, String errType, long accountId) {
        if (featureManager.isFeatureEnabled(FeatureEnum.MAIL_SYNC_ERROR_TRACKING)) {
            tracker.callTracker(accountId, section, "errtype=" + errType);
        } else {
            Timber.w(errType, "Unreported mail sync error at %s", section);
        }
    }
}
