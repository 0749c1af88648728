/*
 * Builds the command objects for mail, folder, attachment and account-setup work, and wraps the
 * network ones in observables run by the RxCommandExecutor. Body, attachment and thumbnail
 * downloads are shared: each create call first looks in a map for its kind, keyed by mail id, by
 * attachment id, or by attachment id plus size. If a download is still in flight, the call returns
 * that cached observable, so concurrent callers share one request. The entry is removed once its
 * observable terminates. Account setup keeps only its most recent observable, in one field. The
 * header-sync getters only assemble DownloadMessagesHeadersCommand instances with their search
 * conditions and do not run them.
 */
package com.meltarix.portal.commands.mail;

import android.net.Uri;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.android.lib.commands.CompletableCommand;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.lib.util.Optional;
import com.meltarix.portal.commands.login.AccountSetupCommand;
import com.meltarix.portal.commands.login.AccountSetupWithAuthCodeCommand;
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeContainer;
import com.meltarix.portal.commands.mail.rest.ChangeServerSideIdentitiesCommand;
import com.meltarix.portal.commands.mail.rest.DeleteFolderRestCommand;
import com.meltarix.portal.commands.mail.rest.DownloadAttachmentRestCommand;
import com.meltarix.portal.commands.mail.rest.DownloadAttachmentThumbnailCommand;
import com.meltarix.portal.commands.mail.rest.DownloadBodyRestCommand;
import com.meltarix.portal.commands.mail.rest.DownloadMessagesHeadersCommand;
import com.meltarix.portal.commands.mail.rest.GetMessagesIdsCommand;
import com.meltarix.portal.commands.mail.rest.LoadMoreMailsRestCommand;
import com.meltarix.portal.commands.mail.rest.UpdateFolderStateRestCommand;
import com.meltarix.portal.core.restmail.sync.MailSyncer;
import com.meltarix.portal.database.orm.Mail;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.ui.attachment.Attachment;
import com.meltarix.portal.ui.pgp.DecryptMailCommand;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class CommandFactory {
    /**
     * Prefixes for server-side search conditions; the value is appended directly after the colon,
     * as in the revision and date conditions built below.
     */
    private static final String REVISION_MIN_CONDITION_NAME = "mail.revision.min:";

    private static final String DATE_AFTER_CONDITION_NAME = "mail.internaldate.after:";
    private static final String DATE_BEFORE_CONDITION_NAME = "mail.internaldate.before:";

    /**
     * In-flight download caches: bodies keyed by mail id, attachments by attachment id, and
     * thumbnails by attachment id and size. An entry lives from its creation until its observable
     * terminates.
     */
    private final Map<Long, Observable<Boolean>> bodyDownloadCommandCache = new HashMap<>();
    private final Map<Long, Observable<Optional<Attachment>>> attachmentDownloadCommandCache = new HashMap<>();
    private final Map<String, Observable<Optional<Uri>>> attachmentThumbnailDownloadCommandCache = new HashMap<>();

    private MailProviderClient mailProviderClient;
    private Preferences preferences;
    private RxCommandExecutor rxCommandExecutor;

    /**
     * Holds the most recent account-setup observable; each setup call replaces it, and only
     * cleanAutomaticAccountSetupCommand clears it, not termination.
     */
    private Observable<Account> accountSetupCommand;

    public CommandFactory(final MailProviderClient mailProviderClient,
            final Preferences preferences,
            final RxCommandExecutor rxCommandExecutor) {
        this.mailProviderClient = mailProviderClient;
        this.preferences = preferences;
        this.rxCommandExecutor = rxCommandExecutor;
    }

    /**
     * Returns a shared observable for downloading one mail's body; an unknown mail or account
     * comes back as an error observable, not as a thrown exception.
     */
    public Observable<Boolean> createBodyDownloadCommand(final long mailId) {
        // Check if there is already a command for this exact body
        final Observable<Boolean> cached = bodyDownloadCommandCache.get(mailId);
        // A hit means a download for this mail is still pending or running, so the caller joins it
        // instead of starting a second request.
        if (cached != null) {
            Timber.d("Cache hit %s", mailId);
            return cached;
        }

        Mail mail = mailProviderClient.getMailExtended(mailId);
        if (mail == null) {
            return Observable.error(new CommandException(String.format("no mail with mailId '%s' found", mailId)));
        }

        Long accountId = mail.getAccountId();
        Account account = getAccount(accountId);

        if (account == null) {
            return Observable.error(new CommandException(String.format("no account with accountId '%s' found",
                    accountId)));
        }

        DownloadBodyRestCommand command = new DownloadBodyRestCommand(account, mailId);
        // cache() makes all subscribers share one execution and replays its result to late ones,
        // and nothing runs until the first subscription. doAfterTerminate drops the map entry
        // after success or error, so the next call for the same mail starts a fresh download
        // instead of replaying an old result or failure.
        final Observable<Boolean> fetch = rxCommandExecutor
                .asyncObservable(command)
                .doAfterTerminate(() -> {
                    bodyDownloadCommandCache.remove(mailId);
                    Timber.d("Remove command from cache %s", mailId);
                })
                .cache();

        // Stored before returning, so a call in the meantime is a cache hit; the entry stays in
        // the map until its observable has been subscribed and has terminated.
        bodyDownloadCommandCache.put(mailId, fetch);

        Timber.d("Created command %s", command);
        return fetch;
    }

    /**
     * Not cached: every call builds and returns a new delete command.
     */
    public Completable createDeleteFolderCommand(final long accountId, final long folderIdToDelete) {
        return rxCommandExecutor.asyncObservable(new DeleteFolderRestCommand(accountId, folderIdToDelete));
    }

    /**
     * Uses the same sharing scheme as body downloads, keyed by attachment id. When the
     * attachment's account can't be found, nothing is cached and null is returned instead of an
     * error observable, so callers must check for null.
     */
    public Observable<Optional<Attachment>> createDownloadAttachmentCommand(final Attachment attachment) {
        if (attachmentDownloadCommandCache.containsKey(attachment.getId())) {
            final Observable<Optional<Attachment>> attachmentDownload =
                    attachmentDownloadCommandCache.get(attachment.getId());
            Timber.d("Cache hit for DownloadAttachmentCommand %s", attachment.getId());

            return attachmentDownload;
        }

        DownloadAttachmentRestCommand command = null;
        Observable<Optional<Attachment>> attachmentDownload = null;

        final Account account = getAccount(attachment.getAccountId());
        if (account != null) {
            command = new DownloadAttachmentRestCommand(account.getUuid(), attachment);
            attachmentDownload = rxCommandExecutor.asyncObservable(command)
                    .doAfterTerminate(() -> {
                        attachmentDownloadCommandCache.remove(attachment.getId());
                        Timber.d("Remove DownloadAttachmentCommand from cache %s", attachment.getId());
                    })
                    .cache();

            attachmentDownloadCommandCache.put(attachment.getId(), attachmentDownload);
        }

        Timber.d("Created DownloadAttachmentCommand %s", command);
        return attachmentDownload;
    }

    public Observable<Optional<Uri>> createDownloadAttachmentThumbnailCommand(final Attachment attachment,
            int width, int height) {
        return createDownloadAttachmentThumbnailCommand(attachment.getAttachmentId(), attachment.getAccountId(),
                attachment.getAttachmentUri(), attachment.getMailId(), width, height);
    }

    /**
     * Thumbnail downloads are shared per attachment and requested size; as with attachment
     * downloads, a missing account yields null.
     */
    public Observable<Optional<Uri>> createDownloadAttachmentThumbnailCommand(long attachmentId, long accountId,
            String attachmentUri, long mailId, int width, int height) {
        // Example: attachment 42 at 200 by 100 gives the key "42_200x100", so the same attachment
        // at 100 by 100 starts a separate download.
        final String attachmentThumbnailCacheKey = attachmentId + "_" + width + "x" + height;
        if (attachmentThumbnailDownloadCommandCache.containsKey(attachmentThumbnailCacheKey)) {
            final Observable<Optional<Uri>> attachmentThumbnailDownload =
                    attachmentThumbnailDownloadCommandCache.get(attachmentThumbnailCacheKey);
            Timber.d("Cache hit for DownloadAttachmentThumbnailCommand %s and resolution %s x %s", attachmentId, width,
                    height);

            return attachmentThumbnailDownload;
        }

        DownloadAttachmentThumbnailCommand command = null;
        Observable<Optional<Uri>> attachmentThumbnailDownload = null;

        final Account account = getAccount(accountId);
        if (account != null) {
            command = new DownloadAttachmentThumbnailCommand(account.getUuid(), attachmentUri,
                    mailId, width, height);
            attachmentThumbnailDownload = rxCommandExecutor.asyncObservable(command)
                    .doAfterTerminate(() -> {
                        attachmentThumbnailDownloadCommandCache.remove(attachmentThumbnailCacheKey);
                        Timber.d("Remove DownloadAttachmentThumbnailCommand from cache %s and resolution %s x %s",
                                attachmentId, width, height);
                    })
                    .cache();

            attachmentThumbnailDownloadCommandCache.put(attachmentThumbnailCacheKey, attachmentThumbnailDownload);

            Timber.d("Created DownloadAttachmentThumbnailCommand %s", command);
        }

        return attachmentThumbnailDownload;
    }

    /**
     * Starts account setup from credentials and keeps the shared observable so
     * getCachedAutomaticAccountSetupCommand can return it later; a second call replaces the
     * reference from the first.
     */
    public Observable<Account> createAutomaticAccountSetupCommand(final String username, final String password) {
        AccountSetupCommand command = new AccountSetupCommand(username, password);
        // The terminate hook only logs, so unlike the download caches the stored observable keeps
        // replaying its result until it is cleaned or replaced.
        accountSetupCommand = rxCommandExecutor.asyncObservable(command)
                .doAfterTerminate(() -> {
                    Timber.d("doAfterTerminate Action");
                })
                .cache();
        return accountSetupCommand;
    }

    /**
     * Works like the credential variant but sets up the account from an authorization code; both
     * variants share the one field.
     */
    public Observable<Account> createAutomaticAccountSetupCommand(
            final AuthorizationCodeContainer authorizationCodeContainer) {
        AccountSetupWithAuthCodeCommand command = new AccountSetupWithAuthCodeCommand(authorizationCodeContainer);
        accountSetupCommand = rxCommandExecutor.asyncObservable(command)
                .doAfterTerminate(() -> {
                    Timber.d("doAfterTerminate Action");
                })
                .cache();
        return accountSetupCommand;
    }

    public Observable<Boolean> createChangeIdentitiesCommand(final Account account, final String newName){
        ChangeServerSideIdentitiesCommand command = new ChangeServerSideIdentitiesCommand(account, newName);
        return rxCommandExecutor.asyncObservable(command);
    }

    /**
     * Null before any setup call and after cleanAutomaticAccountSetupCommand.
     */
    public Observable<Account> getCachedAutomaticAccountSetupCommand() {
        return accountSetupCommand;
    }

    public void cleanAutomaticAccountSetupCommand() {
        accountSetupCommand = null;
    }

    protected Account getAccount(final String accountUid) {
        return this.preferences.getAccount(accountUid);
    }

    protected Account getAccount(final long accountId) {
        return this.preferences.getAccount(accountId);
    }

    /**
     * Plain header sync: passes the size as the limit, with null conditions and null revision.
     */
    public DownloadMessagesHeadersCommand getDownloadMessagesSyncCommand(String accountUuid, String folderId,
            Integer messageSyncSize) {
        return getDownloadMessagesHeadersSyncCommand(accountUuid, folderId,
                messageSyncSize,
                null,
                null);
    }

    public DownloadMessagesHeadersCommand getDownloadMessagesAfterWithRevisionSyncCommand(
            String accountUuid, String folderId,
            long afterTimeStamp, String eTag) {
        // Example: eTag "r5" and afterTimeStamp 1000 give the conditions "mail.revision.min:r5"
        // and "mail.internaldate.after:1000"; the eTag is also passed as the revision, and the
        // limit is null.
        final List<String> searchConditions = new ArrayList<>();
        searchConditions.add(REVISION_MIN_CONDITION_NAME + eTag);
        searchConditions.add(DATE_AFTER_CONDITION_NAME + afterTimeStamp);
        return getDownloadMessagesHeadersSyncCommand(accountUuid, folderId,
                null,
                searchConditions,
                eTag);
    }

    // This will download limit messages before the time stamp provided.
    public DownloadMessagesHeadersCommand getDownloadMessagesBeforeSyncCommand(String accountUuid, String folderId,
            Integer limit,
            long beforeTimeStamp) {
        // Example: beforeTimeStamp 5000 gives the single condition
        // "mail.internaldate.before:5000", with no revision.
        return getDownloadMessagesHeadersSyncCommand(accountUuid, folderId,
                limit,
                Collections.singletonList(DATE_BEFORE_CONDITION_NAME + beforeTimeStamp),
                null);
    }


    /**
     * Passes a caller-given revision without adding it as a search condition, unlike the
     * after-with-revision variant.
     */
    public DownloadMessagesHeadersCommand getSimpleDownloadMessagesSyncCommand(String accountUuid,
            String folderId,
            Integer limit,
            String revision) {
        return getDownloadMessagesHeadersSyncCommand(accountUuid, folderId,
                limit,
                null,
                revision);
    }

    /**
     * Shared builder for the four header-sync getters; it only constructs the command, so running
     * it is up to the caller.
     */
    private static DownloadMessagesHeadersCommand getDownloadMessagesHeadersSyncCommand(String accountUuid,
            String folderId,
            Integer limit,
            List<String> additionalConditions,
            String revision) {
        return new DownloadMessagesHeadersCommand(accountUuid, folderId,
                limit,
                additionalConditions,
                revision);
    }

    public GetMessagesIdsCommand getGetMessagesAfterIdsSyncCommand(
            String accountUuid, String folderId,
            Long afterTimeStamp, String etag) {
        return new GetMessagesIdsCommand(accountUuid, folderId, afterTimeStamp, etag);
    }

    /**
     * Returns null when the account id is unknown; the account is only checked for existence and
     * is not passed to the command.
     */
    public CompletableCommand getUpdateFolderSyncStateCommand(FolderProviderClient folderProviderClient,
            long accountId,
            final long folderId, final boolean syncState) {
        final Account account = getAccount(accountId);
        return account != null ? new UpdateFolderStateRestCommand(folderProviderClient, folderId, syncState) : null;
    }

    /**
     * Package-private and used by LoadMoreMailsCommand, which runs the returned command
     * synchronously.
     */
    CompletableCommand getLoadMoreMailsRestCommand(MailSyncer mailSyncer, Account theAccount,
            FolderProviderClient folderProviderClient, long folderId, boolean loadForUnifiedInbox) {
        return new LoadMoreMailsRestCommand(mailSyncer, theAccount, folderProviderClient, folderId,
                loadForUnifiedInbox);
    }

    /**
     * Only constructs the command; nothing is executed or cached here.
     */
    public DecryptMailCommand createDecryptMailCommand(final long mailId, final String password) {
        return new DecryptMailCommand(mailId, password);
    }
}
