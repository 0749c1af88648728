/*
 * Loads a draft by its local id and, unless it is already SYNC_IN_PROGRESS or SYNCED, marks it in
 * progress, checks its computed size against the account's maximum mail size, then uploads it to
 * the drafts folder or replaces the server copy. On a 201 response the Location header becomes the
 * mail's stored URI, and the server's attachment metadata is fetched to rewrite the local
 * attachment URIs by position. Outcomes are written back as a MailSyncState ordinal through the
 * mail provider: SYNCED, MESSAGE_TOO_BIG, ATTACHMENTS_LOST, GENERIC_ERROR, or the earlier state
 * when no drafts folder exists.
 */
package com.meltarix.portal.commands.mail.rest;

import android.content.Context;
import android.text.TextUtils;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.AccountUnavailableException;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.RequestException;
import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.android.lib.commands.CompletableCommand;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.android.mail.types.MailSyncState;
import com.meltarix.portal.calculation.MailSizeCalculator;
import com.meltarix.portal.core.exception.CachedFilesMissingException;
import com.meltarix.portal.core.exception.MessagingException;
import com.meltarix.portal.core.restmail.MailAccountQuota;
import com.meltarix.portal.core.restmail.QuotaExceededException;
import com.meltarix.portal.core.restmail.RestMailMessage;
import com.meltarix.portal.database.orm.Mail;
import com.meltarix.portal.database.orm.MailFolder;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.helper.AttachmentHelper;
import com.meltarix.portal.helper.refresh.MailRefresherProvider;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.model.ComposeAttachment;
import com.meltarix.portal.network.MailCommunicator;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.network.responses.RestMessageHeaderResponse;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.tracking.MailTrackerSections;

import java.io.FileNotFoundException;
import java.net.HttpURLConnection;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Holds the account and draft id fixed at construction; all collaborators are field-injected
 * inside the constructor.
 */
public class UploadDraftCommand implements CompletableCommand {

    @Inject
    MailSizeCalculator mailSizeCalculator;

    @Inject
    MailProviderClient mailProviderClient;

    @Inject
    FolderProviderClient folderProviderClient;

    @Inject
    AttachmentProviderClient attachmentProviderClient;

    @Inject
    Tracker trackerHelper;

    @Inject
    Preferences preferences;

    @Inject
    MailCommunicatorProvider communicatorProvider;
    @Inject
    PersistentCommandEnqueuer persistentCommandEnqueuer;
    @Inject
    MailRefresherProvider mailRefresherProvider;
    @Inject
    Context context;

    /**
     * Local row id of the draft; every sync-state write in doCommand and its handlers targets this
     * id.
     */
    private final long mailId;
    private final Account account;

    public UploadDraftCommand(Account account, long mailId) {
        this.mailId = mailId;
        this.account = account;

        // Must run before doCommand, because every @Inject field is null until the application
        // component fills it.
        ComponentProvider.getApplicationComponent().inject(this);
    }

    @Override
    public void doCommand() throws CommandException {
        // Declared before the try so the catch blocks can read the draft's account id.
        Mail mail = null;
        try {
            mail = mailProviderClient.getMail(mailId);
            // A missing row ends the command with no sync-state change and no tracking call.
            if (mail != null) {
                uploadMail(mail);
            }
        } catch (QuotaExceededException e) {
            Timber.e(e, "processPendingDraftUpload failed because of quota.");
            trackerHelper.callTracker(mail.getAccountId(), MailTrackerSections.DRAFT_SYNC_EXCEPTION_ON_DRAFT_SYNC_QUOTA);
            // Quota failures come from a 409 response in uploadOrReplaceDraftMail and share
            // MESSAGE_TOO_BIG with the local size check.
            mailProviderClient.updateMailSyncState(mailId, MailSyncState.MESSAGE_TOO_BIG.ordinal());
        } catch (CachedFilesMissingException exc) {
            Timber.e(exc , "processPendingDraftUpload failed because of file is not found.");
            // Raised when a cached attachment file gives FileNotFoundException while the request
            // is built or sent.
            mailProviderClient.updateMailSyncState(mailId, MailSyncState.ATTACHMENTS_LOST.ordinal());
        } catch (MessagingException e) {
            handleGenericError(mail.getAccountId(), e);
        }
    }

    private void uploadMail(Mail mail) throws AccountUnavailableException, MessagingException, CachedFilesMissingException {
        // A run that finds the draft already SYNC_IN_PROGRESS or SYNCED returns without doing any
        // work.
        if (isNotSynced(mail)) {
            // Written before any network work; if an exception escapes later, doCommand's handlers
            // overwrite this state.
            mailProviderClient.updateMailSyncState(mailId, MailSyncState.SYNC_IN_PROGRESS.ordinal());

            MailAccountQuota mailAccountQuota = account.getMailaccountQuota();
            if(isUploadAllowed(mail, mailAccountQuota)) {
                MailCommunicator mailCommunicator = communicatorProvider.getMailCommunicator(account.getUuid());

                MailFolder mailFolder = folderProviderClient.getMailFolder(
                        account.getId(),
                        account.getDraftsFolderName());

                // With no drafts folder, nothing is uploaded and the previous state is restored.
                if (mailFolder != null) {
                    uploadOrReplaceDraftMail(mailCommunicator, mail, mailFolder.getUid());
                    mailProviderClient.updateMailSyncState(mailId, MailSyncState.SYNCED.ordinal());
                } else {
                    // mail still carries the status read before the in-progress write, so this
                    // restores it.
                    mailProviderClient.updateMailSyncState(mailId, mail.getSyncStatus());
                }
            } else {
                trackerHelper.callTracker(
                        mail.getAccountId(),
                        MailTrackerSections.DRAFT_SYNC_ATTACHMENT_TOO_BIG
                );
                mailProviderClient.updateMailSyncState(mail.getId(), MailSyncState.MESSAGE_TOO_BIG.ordinal());
            }
        }
    }

    /**
     * Strictly less than: a draft whose computed size equals the limit, e.g. 10485760 bytes
     * against a 10485760 maximum, is rejected as too big.
     */
    private boolean isUploadAllowed(Mail mail, MailAccountQuota mailAccountQuota) {
        long calculateMailSize = mailSizeCalculator.calculateMailSize(mail);
        long maxMailSizeBytes = mailAccountQuota.getMaxMailSizeBytes();

        return calculateMailSize < maxMailSizeBytes;
    }

    private boolean isNotSynced(Mail mail) {
        // Sync status is stored as an enum ordinal, so reordering MailSyncState constants changes
        // what stored values mean; an out-of-range value throws ArrayIndexOutOfBoundsException.
        MailSyncState currentMailSyncState = MailSyncState.values()[mail.getSyncStatus()];
        return currentMailSyncState != MailSyncState.SYNC_IN_PROGRESS && currentMailSyncState != MailSyncState.SYNCED;
    }

    /**
     * Handles any MessagingException that doCommand does not catch more specifically.
     */
    private void handleGenericError(long accountId, Exception e) {
        Timber.e(e , "processPendingDraftUpload failed because of an error.");
        trackerHelper.callTracker(accountId, MailTrackerSections.DRAFT_SYNC_EXCEPTIONON_DRAFT_SYNC_OTHER_ERROR);
        mailProviderClient.updateMailSyncState(mailId, MailSyncState.GENERIC_ERROR.ordinal());
    }

    private void uploadOrReplaceDraftMail(MailCommunicator mailCommunicator, Mail mail, String mailFolderUid ) throws MessagingException, CachedFilesMissingException {
        // This list's order is later matched index by index against the server's attachment list.
        final List<ComposeAttachment> fullAttachments = AttachmentHelper.getAttachmentsFromMailCursor(
                context.getContentResolver(),
                mail,
                attachmentProviderClient,
                account,
                true);

        RestMailMessage restMailMessage = new RestMailMessage(mail, fullAttachments, true);

            final Response<ResponseBody> response;

            // Drafts that only exist locally are uploaded, drafts already on the server are replaced
            final boolean performDraftReplacement = !mail.getUid().contains("K9LOCAL:");
            try {
                if (performDraftReplacement) {
                    response = mailCommunicator.replaceDraft(extractMailUid(mail.getUid()), restMailMessage);
                } else {
                    response = mailCommunicator.uploadDraft(mailFolderUid, restMailMessage);
                }

                int statusCode = response.code();
                if (statusCode == HttpURLConnection.HTTP_CREATED) {
                    String mailBodyUri = response.headers().get("Location");
                        if (!TextUtils.isEmpty(mailBodyUri)){
                            if (performDraftReplacement) {
                                // Only replacement Locations get the ../../Mail/ prefix, e.g. abc
                                // becomes ../../Mail/abc; upload Locations are stored as returned.
                                mailBodyUri = "../../" + "Mail/" + mailBodyUri;
                            }
                            mailProviderClient.updateMailUri(mail.getId(), mailBodyUri);
                            updateAttachmentUris(mailCommunicator, fullAttachments, mailBodyUri);
                        }

                } else if (statusCode == HttpURLConnection.HTTP_CONFLICT) {

                    // HTTP 409 Conflict is taken to mean the account quota is exceeded.
                    throw new QuotaExceededException();

                } else {
                    // The enhanced-status header may be absent, in which case the message text
                    // contains "null".
                    final String enhancedStatus = response.headers().get("X-UI-Enhanced-Status");
                    throw new MessagingException("Error when appending message! - " + response.raw().message() + " - "
                            + enhancedStatus, true);
                }
            } catch (RequestException requestException){
                // Also catches a RequestException from updateAttachmentUris, so a failed metadata
                // fetch after a successful upload leaves the draft GENERIC_ERROR rather than
                // SYNCED.
                Throwable throwable = requestException.getInnerException();

                // A FileNotFoundException cause means a cached attachment file is gone, which
                // doCommand records as ATTACHMENTS_LOST.
                if (throwable instanceof FileNotFoundException) {
                    throw new CachedFilesMissingException("attachment not found ", throwable);
                }

                throw new MessagingException("Error performing request", false, requestException);
            }
    }


    private void updateAttachmentUris(MailCommunicator mailCommunicator, List<ComposeAttachment> fullAttachments, String restMailMessageURI) throws RequestException {
        final Response<RestMessageHeaderResponse> notParsedResponse =
                mailCommunicator.getMetaInfo(extractMailUid(restMailMessageURI));

        RestMessageHeaderResponse response = null;

        // A failed or bodiless metadata response only logs; attachment URIs keep their old values
        // and the draft is still marked SYNCED.
        if (notParsedResponse != null && notParsedResponse.isSuccessful() && notParsedResponse.body() != null) {
           response = notParsedResponse.body();
        } else {
            Timber.d("Get metaInfo failed, " +
                    "If there are attachments, AttachmentURI is not updated. " +
                    "Draft-sync of this particular mail will not work anymore.");
        }

        List<RestMessageHeaderResponse.MessageAttachment> attachments = null;

        if (response != null && response.getAttachments() != null) {
            attachments = response.getAttachments().getAttachment();
        }

        if (attachments != null && !attachments.isEmpty()) {
            StringBuilder attachmentURI = new StringBuilder();
            // Pairs attachments purely by position and only when the counts match: 3 local and 3
            // server entries update indexes 0 to 2, while 3 and 2 update none.
            if (fullAttachments.size() == attachments.size()) {
                for (int i = 0; i < attachments.size(); i++) {
                    // Clears the buffer so each attachment's URI is built from scratch.
                    attachmentURI.setLength(0);
                    // A null server entry is skipped, leaving that local attachment's URI
                    // unchanged.
                    if (attachments.get(i) != null) {
                        String uri = attachments.get(i).getAttachmentURI();
                        attachmentURI.append("../../").append("Mail/").append(uri);
                        String updatedUri = attachmentURI.toString();
                        attachmentProviderClient.updateAttachmentURI(mailId, fullAttachments.get(i).getId(), updatedUri);
                    }
                }
            }
        }

    }

    /**
     * Removes every occurrence of ../ and Mail/, not only a prefix, so ../../Mail/abc yields abc;
     * such text inside the uid is removed as well.
     */
    private String extractMailUid(String attachmentUri){
        return attachmentUri
                .replace("../","")
                .replace("Mail/","");

    }
}
