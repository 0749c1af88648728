/*
 * Writes mail headers, attachments and folder structures received from the REST mail API into the
 * local mail database. The mail methods turn each RestMessageHeaderResponse into ContentValues
 * through fillMailHeadersContentValues and queue them in a MailProviderBatchOperation or a bulk
 * insert. Only after that write do they store attachments, because attachment rows are keyed by
 * the mail id of the stored row. updateFoldersStructure splits remote and local folders into
 * delete, update and add lists and commits them in one batch. It then rebuilds parent links and
 * sorting paths from the stored folders, and finally creates or refreshes the five virtual
 * folders. Batch commit failures are logged rather than rethrown.
 */
package com.meltarix.portal.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.text.TextUtils;

import com.meltarix.portal.MailApplication;
import com.meltarix.portal.account.Account;
import com.meltarix.portal.ads.AdController;
import com.meltarix.portal.ads.inboxad.InboxAdDbInserter;
import com.meltarix.portal.android.database.MailProvider;
import com.meltarix.portal.android.lib.string.StringUtils;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.android.mail.types.FolderTypes;
import com.meltarix.portal.android.mail.types.MailSyncState;
import com.meltarix.portal.core.restmail.sync.virtualfolder.VirtualFolderCounts;
import com.meltarix.portal.database.MailProviderBatchOperation;
import com.meltarix.portal.database.orm.Mail;
import com.meltarix.portal.database.orm.MailFolder;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.helper.ConversionHelper;
import com.meltarix.portal.helper.FolderHelper;
import com.meltarix.portal.helper.TrustedIconUtils;
import com.meltarix.portal.model.TrustedIconUrl;
import com.meltarix.portal.network.responses.RestFolderResponse;
import com.meltarix.portal.network.responses.RestMessageHeaderResponse;
import com.meltarix.portal.tracking.MailTrackerSections;
import com.meltarix.portal.ui.foldermanagement.FolderManagementRepo;
import com.meltarix.portal.ui.utils.FolderListPersister;
import com.meltarix.portal.util.DefaultHashMap;

import dagger.Lazy;

import de.web.mobile.android.mail.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * All fields are final injected collaborators, and each sync call builds its own
 * MailProviderBatchOperation, so calls share no batch state. updateInboxAds is the only method
 * synchronized on the instance.
 */
public class RestUiController {

    /**
     * Precompiled '/' splitter that refreshParentIdsByPath uses to count path segments.
     * addFoldersInDatabase splits on the same separator with String.split instead.
     */
    private static final Pattern PATH_SEPARATOR_PATTERN = Pattern.compile("/");

    /**
     * Lazy, so the tracker is only obtained when a trusted-sender header is first converted; each
     * later get() returns that same instance.
     */
    private final Lazy<MailModuleTracker> trackerHelper;
    private final MailProviderClient mailProviderClient;
    private final FolderProviderClient folderProviderClient;
    private final InboxAdDbInserter inboxAdDbInserter;
    private final AttachmentProviderClient attachmentProviderClient;
    private final MailApplication mailApplication;
    /**
     * Receives a folder list in display order and stores sorting paths for it. Used after the
     * favorites folder is moved to the front and in the non-alphabetic branch of
     * fixSortingPathInAllFolders.
     */
    private final FolderListPersister folderListPersister;
    /**
     * Lazy, so it is only resolved when an account has alphabetic sorting enabled.
     */
    private final Lazy<FolderManagementRepo> folderManagementRepo;

    /**
     * Only stores the collaborators; nothing is queried until a sync method runs.
     */
    public RestUiController(Lazy<MailModuleTracker> trackerHelper,
                            MailProviderClient mailProviderClient,
                            FolderProviderClient folderProviderClient,
                            InboxAdDbInserter inboxAdDbInserter,
                            AttachmentProviderClient attachmentProviderClient,
                            MailApplication mailApplication,
                            FolderListPersister folderListPersister,
                            Lazy<FolderManagementRepo> folderManagementRepo) {
        this.trackerHelper = trackerHelper;
        this.mailProviderClient = mailProviderClient;
        this.folderProviderClient = folderProviderClient;
        this.inboxAdDbInserter = inboxAdDbInserter;
        this.attachmentProviderClient = attachmentProviderClient;
        this.mailApplication = mailApplication;
        this.folderListPersister = folderListPersister;
        this.folderManagementRepo = folderManagementRepo;
    }

    /**
     * Inserts the given headers into the given folder in one batch, resets the folder's refreshing state
     * and afterwards stores the attachments of the inserted mails.
     */
    public void insertMailsToFolder(final Account account, final MailFolder folder,
                                    List<RestMessageHeaderResponse> messagesToInsert) {

        // The folder id and type are read once and written into every header row, so all given
        // headers land in this one folder.
        long folderId = folder.getId();

        MailProviderBatchOperation batchOperation = new MailProviderBatchOperation();
        // reset() is called before anything is queued, as in every method here that builds a
        // batch.
        batchOperation.reset();

        // One shared helper supplies the date and time formats for every row. Later it resolves
        // the stored mail ids needed for the attachments.
        ConversionHelper conversionHelper = ConversionHelper.getInstance();

        // Each header becomes one add operation with the defaults of the six-argument fill method:
        // visible, synced, hidden 0 and preview_downloaded 0. An empty list still commits the
        // refreshing-state change below.
        for (RestMessageHeaderResponse message : messagesToInsert) {
            batchOperation.addMail(fillMailHeadersContentValues(mailApplication, message, conversionHelper,
                    account.getId(), folderId, folder.getType()), null);
        }

        // Queued last in the same batch, so the refreshing flag is cleared in the same commit that
        // writes the mails.
        batchOperation.setRefreshingState(folderId, false);

        try {
            // A failed commit is only logged, and the method still goes on to the attachment step.
            batchOperation.commit();
        } catch (OperationApplicationException | RemoteException e) {
            Timber.e(e, "failed to update the folder %s", folderId);
        }

        // Attachments are stored only after the commit, because insertAttachments looks up each
        // header's stored mail id by URI and folder. It skips any header for which no positive id
        // comes back.
        for (RestMessageHeaderResponse message : messagesToInsert) {
            if (message.hasAttachments()) {
                this.insertAttachments(conversionHelper, message, folderId);
            }
        }
    }


    /**
     * Applies the folder synchronization result: deletes, updates and adds mails in one batch,
     * resets the folder's refreshing state, stores the attachments of the added mails and refreshes the inbox ads.
     */
    public void updateFolder(final Account account, final MailFolder folder, final Iterable<Long> messagesToDelete,
                             final Iterable<RestMessageHeaderResponse> messagesToUpdate,
                             final Iterable<RestMessageHeaderResponse> messagesToAdd) {

        // Deletes, updates and adds are queued in that order in one batch, followed by the
        // refreshing-state reset, and all of them go out in a single commit.
        long accountId = account.getId();
        long folderId = folder.getId();

        final MailProviderBatchOperation batchOperation = new MailProviderBatchOperation();
        batchOperation.reset();

        // Each id from messagesToDelete is passed to deleteMail as is; an empty iterable queues
        // nothing.
        for (Long uid : messagesToDelete) {
            batchOperation.deleteMail(uid);
        }

        MessageDataExtractor messageDataExtractor = new MessageDataExtractor(mailApplication);

        // Existing mails get their flags and attachment state rewritten from the server copy.
        // Unread is the inverse of isSeen, and the sync status is the ordinal of
        // MailSyncState.SYNCED, the same value a new row gets in fillMailHeadersContentValues.
        for (RestMessageHeaderResponse message : messagesToUpdate) {
            messageDataExtractor.setMessage(message);
            batchOperation.updateMail(
                    message.getMailURI(),
                    folderId,
                    accountId,
                    !message.isSeen(),
                    message.isForwarded(),
                    message.isReplied(),
                    message.isFlagged(),
                    MailSyncState.SYNCED.ordinal(),
                    message.hasAttachments(),
                    message.hasNonInlineAttachments(),
                    message.getDispositionNotificationSubmissionUri(),
                    message.getDenyDispositionNotificationSubmissionUri(),
                    message.isShopping(),
                    message.getMailBodyURI(),
                    true,
                    true);
        }

        ConversionHelper conversionHelper = ConversionHelper.getInstance();

        // New mails use the same defaults as in insertMailsToFolder. messagesToAdd is traversed
        // twice, here and for the attachments, so it must be an Iterable that can be iterated
        // again, such as a List.
        for (RestMessageHeaderResponse message : messagesToAdd) {
            batchOperation.addMail(fillMailHeadersContentValues(mailApplication, message, conversionHelper,
                    accountId, folderId, folder.getType()), null);
        }

        batchOperation.setRefreshingState(folderId, false);

        try {
            // A failed commit is logged, and the attachment and ad steps below still run.
            batchOperation.commit();
        } catch (OperationApplicationException | RemoteException e) {
            Timber.e(e, "failed to update the folder %s", folderId);
        }

        // Runs after the commit for the same reason as in insertMailsToFolder: insertAttachments
        // needs the mail id of the stored row.
        for (RestMessageHeaderResponse message : messagesToAdd) {
            if (message.hasAttachments()) {
                this.insertAttachments(conversionHelper, message, folderId);
            }
        }

        // The ad refresh comes last and only acts when the folder's type allows inbox ads and the
        // user is not ad free.
        this.updateInboxAds(account, folderId);
    }

    /**
     * Inserts the headers obtained from a search into the given folder.
     * Mails that already exist only get their flags updated; new mails are bulk inserted
     * without notifying observers.
     */
    public void insertMailsFromSearchIntoFolder(long accountId, long folderId, int folderType,
                                                final List<RestMessageHeaderResponse> messagesToAdd, final long syncPointMillis) {
        // * For a faster read access, we pre-fetch all UIDs of this account
        // * Then we check whether there are any additions of which the UID already exists in the DB
        //   (Do not add, but update)
        // * If we do not know a UID yet, we add this one as a new entry with the synced state determined
        //   by comparing it with the most recent update (syncPoint)
        // * If so, we do a single update call for the flags of this UID

        ConversionHelper conversionHelper = ConversionHelper.getInstance();

        // Fetched once before the loop and not updated as mails are queued. The existence check
        // therefore reflects only rows stored before this call, and the attachment loop below gets
        // the same answers as this loop.
        Set<String> mailUids = mailProviderClient.getMailUidsForAccount(accountId, false, true);

        // Pre-sized to the input. It holds only the new rows, which reach the database in one
        // bulkInsert after the loop.
        List<ContentValues> mailsToInsert = new ArrayList<>(messagesToAdd.size());

        // Now, we do the checking for new mails, or existing:

        for (RestMessageHeaderResponse currentMessage : messagesToAdd) {

            // A header counts as new when its mail URI is not in the prefetched uid set.
            if (!doesMailExist(mailUids, currentMessage)) {

                // True when the server's internal date is at or after syncPointMillis. For
                // example, with syncPointMillis 1000 an internal date of 1500 gives true and 900
                // gives false. The same value goes into both flags, so is_synced and is_visible
                // always match for a search result.
                boolean isMailOlder = (currentMessage.getAttribute().getInternalDate() >= syncPointMillis) ? true : false;

                ContentValues mailContentValues = fillMailHeadersContentValuesForSearchResult(mailApplication,
                        currentMessage,
                        conversionHelper,
                        accountId,
                        folderId,
                        isMailOlder,
                        isMailOlder,
                        folderType);

                // Set here because the search variant of the fill method leaves hidden out, so
                // every search result inserted by this method is stored with hidden 0.
                mailContentValues.put("hidden", 0);

                mailsToInsert.add(mailContentValues);

            } else {

                // Looked up again by URI, because the uid set holds no row ids. A null result
                // skips the flag update for this header.
                Mail existingMail = mailProviderClient.getMailFromAccount(accountId, currentMessage.getMailURI(), null);

                if (existingMail != null) {

                    // Unread is again the inverse of isSeen, and the category markers (shopping,
                    // newsletter, energy, important, social media, dating) are taken from the
                    // server copy.
                    mailProviderClient.updateMailFlags(
                            existingMail.getId(),
                            currentMessage.isFlagged(),
                            currentMessage.isForwarded(),
                            currentMessage.isReplied(),
                            !currentMessage.isSeen(),
                            false,
                            folderId,
                            currentMessage.isShopping(),
                            currentMessage.isNewsletter(),
                            currentMessage.isEnergyMail(),
                            currentMessage.isImportantMail(),
                            currentMessage.isSocialMediaMail(),
                            currentMessage.isDatingMail());
                }
            }
        }

        // Uses the no-notification mail URI. The returned count is the number of rows the provider
        // reports as inserted, and the log line compares it with the number attempted.
        int insertedSelectedElements = mailApplication.getContentResolver().bulkInsert(
                MailProvider.getMailUriWithNoNotification(mailApplication),
                mailsToInsert.toArray(new ContentValues[0]));

        Timber.d("Inserted " + insertedSelectedElements + " search results into the DB, while we tried to insert " + mailsToInsert.size());

        // Only the mails inserted here get their attachments stored; an existing mail keeps the
        // attachment rows it already has.
        for (RestMessageHeaderResponse message : messagesToAdd) {
            // Rechecks against the same prefetched set, so exactly the headers that took the
            // insert branch above are considered here.
            if (message.hasAttachments() && !doesMailExist(mailUids, message)) {
                this.insertAttachments(conversionHelper, message, folderId);
            }
        }
    }

    /**
     * In order to avoid resetting the flags of an existing UID, we retrieve a list of all existing
     * UIDs upfront, which allows us to check quickly, if a new header is actually already existing
     * in the database.
     */

    private boolean doesMailExist(Set<String> existingMailUids, RestMessageHeaderResponse messageToCheck) {
        // Matching is by mail URI, which is also the value fillMailHeadersContentValues stores in
        // the uid column.
        return existingMailUids.contains(messageToCheck.getMailURI());
    }

    /**
     * Refreshes the inbox ads in the database
     *
     * @param account the account in which the inbox ads will be added
     * @param folderId in which we check the folder type
     */
    synchronized void updateInboxAds(final Account account, long folderId) {
        //Do not refresh the ads if the user is ad free
        if (AdController.isAdfree()) {
            return;
        }
        Timber.d("updateInboxAds started");
        // The folder is re-read by id. A missing folder, or a type that FolderHelper does not
        // allow for inbox ads, skips the refresh. Because the method is synchronized, refreshes
        // started by concurrent folder updates run one after another.
        final MailFolder folder = folderProviderClient.getMailFolder(folderId);
        //Update the ads only for relevant folders
        if (folder != null && FolderHelper.isInboxAdAllowed(folder.getType())) {
            inboxAdDbInserter.refreshInboxAds(account);
        }
    }

    public void markInboxAdAsRead(String nmaUid) {
        // Delegates to the mail provider client with the ad's uid.
        mailProviderClient.markInboxAdAsRead(nmaUid);
    }

    private ContentValues fillMailHeadersContentValues(final Context context,
                                                       final RestMessageHeaderResponse restMessage,
                                                       ConversionHelper helper,
                                                       final long accountId,
                                                       final long newFolderId,
                                                       int folderType) {
        // Defaults for a regular sync: visible and synced true, hidden set to 0 and
        // preview_downloaded 0.
        return fillMailHeadersContentValues(context, restMessage, helper, accountId, newFolderId, folderType,
                true,
                true,
                true,
                0);
    }

    /**
     * Fills the values for a search result; its synced and visible state are passed in by the caller
     * and the hidden attribute is not reset.
     */
    private ContentValues fillMailHeadersContentValuesForSearchResult(final Context context,
                                                                      final RestMessageHeaderResponse restMessage,
                                                                      ConversionHelper helper,
                                                                      final long accountId,
                                                                      final long newFolderId,
                                                                      boolean newMailIsOlderThanUpdate,
                                                                      boolean newMailIsNewerThanUpdate,
                                                                      int folderType) {
        // Forwards both caller flags in the order the full method expects. It leaves hidden out of
        // the row and sets preview_downloaded to 2.
        return fillMailHeadersContentValues(context, restMessage, helper, accountId, newFolderId, folderType,
                newMailIsNewerThanUpdate,
                newMailIsOlderThanUpdate,
                false,
                2);
    }

    /**
     * Builds one mail row with the mail URI as uid and the given folder and account ids. The three
     * booleans control is_visible, is_synced and whether hidden is set to 0, and previewDownload
     * is stored as preview_downloaded. For trusted senders it also resolves icon URLs and makes a
     * tracking call, so converting a trusted header has a side effect each time.
     */
    private ContentValues fillMailHeadersContentValues(final Context context,
                                                       final RestMessageHeaderResponse restMessage,
                                                       ConversionHelper helper,
                                                       final long accountId,
                                                       final long newFolderId,
                                                       int folderType,
                                                       boolean newMailIsNewerThanUpdate,
                                                       boolean newMailIsOlderThanUpdate,
                                                       boolean markHiddenAttrTrue,
                                                       final int previewDownload) {

        // A fresh extractor per header; setMessage is called before the extract calls, which read
        // from that message.
        MessageDataExtractor messageDataExtractor = new MessageDataExtractor(context);
        messageDataExtractor.setMessage(restMessage);

        // The logo and check ids are extracted and stored for every header, even when the sender
        // is not trusted. The two icon URLs stay null unless the trusted branch finds them.
        String trustedLogo = messageDataExtractor.extractTrustedLogoId();
        String trustedCheckId = messageDataExtractor.extractTrustedCheckId();
        String sealUri = null;
        String trustedLogoUri = null;

        if (restMessage.isTrustedSender()) {

            // Icon URLs are resolved per account id. When initTrustedMailIcons returns null, both
            // URLs stay null, but the tracking call below still runs.
            TrustedIconUtils trustedIconUtils = TrustedIconUtils.getInstance(accountId);
            TrustedIconUrl url = trustedIconUtils.initTrustedMailIcons(restMessage);
            if (url != null) {
                sealUri = url.getSiegelLogoUrl();
                trustedLogoUri = url.getBrandLogoUrl();
            }

            trackerHelper.get().trackingTrustedMail(trustedLogo, trustedCheckId, MailTrackerSections.TRUSTED_MAILLIST, folderType, accountId);
        }

        // One extracted sent date feeds the raw date column and both formatted columns, so all
        // three describe the same instant.
        long sentDate = messageDataExtractor.extractSentDate();

        final ContentValues values = new ContentValues();
        values.put("uid", restMessage.getMailURI());
        values.put("folder_id", newFolderId);
        values.put("account_id", accountId);
        values.put("subject", messageDataExtractor.extractSubject());
        values.put("priority", messageDataExtractor.extractPriority());
        values.put("disposition_notification_expected", messageDataExtractor.extractDispositionNotificationExpected());
        values.put("sender", messageDataExtractor.extractSender());
        values.put("from_column", messageDataExtractor.extractFrom());
        values.put("reply_to_column", messageDataExtractor.extractReplyTo());
        values.put("to_column", messageDataExtractor.extractTo());
        values.put("cc", messageDataExtractor.extractCc());
        values.put("bcc", messageDataExtractor.extractBcc());
        values.put("date", sentDate);
        values.put("internal_date", messageDataExtractor.extractInternalDate());
        // Formatted with the helper's date and time formats at conversion time and stored as
        // strings next to the raw milliseconds.
        values.put("date_date_formatted", helper.getDateFormat().format(sentDate));
        values.put("date_time_formatted", helper.getTimeFormat().format(sentDate));
        values.put("has_attachments", restMessage.hasAttachments());
        values.put("has_non_inline_attachments", restMessage.hasNonInlineAttachments());
        values.put("unread", !restMessage.isSeen());
        values.put("forwarded", restMessage.isForwarded());
        values.put("answered", restMessage.isReplied());
        values.put("starred", restMessage.isFlagged());
        values.put("sync_status", MailSyncState.SYNCED.ordinal());
        values.put("is_synced", newMailIsOlderThanUpdate);
        values.put("is_visible", newMailIsNewerThanUpdate);
        values.put("seal_uri", sealUri);
        values.put("trusted_logo", trustedLogoUri);
        values.put("trusted_logo_id", trustedLogo);
        values.put("trusted_check_id", trustedCheckId);
        values.put("trusted", restMessage.isTrustedSender());
        values.put("body_downloaded", 5);
        // Only when requested; otherwise the row carries no hidden value and the caller decides,
        // as insertMailsFromSearchIntoFolder does.
        if (markHiddenAttrTrue) {
            values.put("hidden", 0);
        }
        values.put("mailBodyURI", restMessage.getMailBodyURI());
        values.put("pgpType", messageDataExtractor.extractPgpType());
        values.put("has_html_display_part", messageDataExtractor.extractHasHtmlPart());
        values.put("has_display_parts", messageDataExtractor.extractHasDisplayParts());
        values.put("is_shopping", restMessage.isShopping());
        values.put("is_newsletter", restMessage.isNewsletter());
        values.put("newsletter_unsubscribe_uri", restMessage.getNewsletterUnsubscribeUri());
        values.put("is_newsletter_one_click_unsubscription", restMessage.isOneClickNewsletterUnsubscription());
        values.put("preview_downloaded", previewDownload);
        values.put("is_energy", restMessage.isEnergyMail());
        values.put("energy_provider_class", restMessage.getEnergyProviderClass());
        values.put("is_important", restMessage.isImportantMail());
        values.put("is_social_media", restMessage.isSocialMediaMail());
        values.put("is_dating", restMessage.isDatingMail());
        return values;
    }

    private ContentValues fillMailHeadersContentValuesForRoom(final Context context,
                                                              final RestMessageHeaderResponse restMessage,
                                                              final Account account,
                                                              final long newFolderId,
                                                              boolean newMailIsOlderThanUpdate,
                                                              boolean newMailIsNewerThanUpdate,
                                                              boolean markHiddenAttrTrue,
                                                              final int previewDownload) {

        MessageDataExtractor messageDataExtractor = new MessageDataExtractor(context);
        messageDataExtractor.setMessage(restMessage);

        final String trustedLogo = messageDataExtractor.extractTrustedLogoId();
        final String trustedCheckId = messageDataExtractor.extractTrustedCheckId();
        String sealUri = null;
        String trustedLogoUri = null;

        if (restMessage.isTrustedSender()) {
            TrustedIconUtils trustedIconUtils = TrustedIconUtils.getInstance(account);
            TrustedIconUrl url = trustedIconUtils.initTrustedMailIcons(restMessage);
            if (url != null) {
                sealUri = url.getSiegelLogoUrl();
                trustedLogoUri = url.getBrandLogoUrl();
            }
        }

        long sentDate = messageDataExtractor.extractSentDate();

        final ContentValues values = new ContentValues();
        values.put("remote_mail_uid", restMessage.getMailURI());
        values.put("folderId", newFolderId);
        values.put("account_uid", account.getUuid());
        values.put("subject", messageDataExtractor.extractSubject());
        values.put("priority", messageDataExtractor.extractPriority());
        values.put("dispositionNotificationExpected", messageDataExtractor.extractDispositionNotificationExpected());
        values.put("sender", messageDataExtractor.extractSender());
        values.put("from", messageDataExtractor.extractFrom());
        values.put("replyTo", messageDataExtractor.extractReplyTo());
        values.put("to", messageDataExtractor.extractTo());
        values.put("cc", messageDataExtractor.extractCc());
        values.put("bcc", messageDataExtractor.extractBcc());
        values.put("date", sentDate);
        values.put("internalDate", messageDataExtractor.extractInternalDate());
        values.put("hasAttachments", restMessage.hasAttachments());
        values.put("hasNonInlineAttachments", restMessage.hasNonInlineAttachments());
        values.put("unread", !restMessage.isSeen());
        values.put("forwarded", restMessage.isForwarded());
        values.put("answered", restMessage.isReplied());
        values.put("starred", restMessage.isFlagged());
        values.put("syncStatus", MailSyncState.SYNCED.ordinal());
        values.put("isSynced", newMailIsOlderThanUpdate);
        values.put("isVisible", newMailIsNewerThanUpdate);
        values.put("sealUri", sealUri);
        values.put("trustedLogo", trustedLogoUri);
        values.put("trustedLogoId", trustedLogo);
        values.put("trustedCheckId", trustedCheckId);
        values.put("trusted", restMessage.isTrustedSender());
        values.put("bodyDownloaded", 5);
        if (markHiddenAttrTrue) {
            values.put("hidden", 0);
        }
        values.put("mailBodyURI", restMessage.getMailBodyURI());
        values.put("pgpType", messageDataExtractor.extractPgpType());
        values.put("hasHtmlDisplayPart", messageDataExtractor.extractHasHtmlPart());
        values.put("hasDisplayParts", messageDataExtractor.extractHasDisplayParts());
        values.put("isShopping", restMessage.isShopping());
        values.put("isNewsletter", restMessage.isNewsletter());
        values.put("newsletterUnsubscribeUri", restMessage.getNewsletterUnsubscribeUri());
        values.put("isOneClickNewsletterUnsubscription", restMessage.isOneClickNewsletterUnsubscription());
        values.put("preview_downloaded", previewDownload);
        values.put("isImportant", restMessage.isImportantMail());
        values.put("isSocialMedia", restMessage.isSocialMediaMail());
        return values;
    }

    /**
     * Insert the attachments in response to the given folderId.
     *
     * @param message contains inline and non inline attachments.
     */
    void insertAttachments(ConversionHelper conversionHelper, RestMessageHeaderResponse message, long folderId) {
        // Any exception, database errors included, is logged and swallowed, so one bad header
        // never stops the caller's loop over the remaining headers.
        try {
            String uriString = message.getMailURI();
            // A null or empty URI skips the header, since the mail id is looked up by URI and
            // folder.
            if (!TextUtils.isEmpty(uriString)) {
                long messageId = conversionHelper.getMailId(uriString, folderId);

                // Only a positive id is taken as a stored mail; anything else skips the header.
                if (messageId > 0) {
                    if (message.hasAttachments()) {
                        // For this folder type the existing attachment rows are removed first, so
                        // the stored set is replaced by the server's current list instead of being
                        // appended to.
                        if (isDraftFolder(folderId)) {
                            attachmentProviderClient.removeAllAttachments(messageId);
                        }

                        insertAttachmentsToDatabase(message, messageId);
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e, "insertAttachments failed");
        }
    }

    /**
     * Adds one row per attachment with local attachment ids counting down from -1, so three
     * attachments get -1, -2 and -3. A null content type or estimated size throws when
     * dereferenced. insertAttachments then catches and logs the exception, and the remaining
     * attachments of that mail are not added.
     */
    private void insertAttachmentsToDatabase(RestMessageHeaderResponse message, long messageId) {
        long attachId = -1;
        for (RestMessageHeaderResponse.MessageAttachment attachment : message.getAttachments().getAttachment()) {

            String contentType = attachment.getContentType();

            // Keep only the mime-type, dropping further information (like the character encoding)
            // that follows a semicolon
            if (contentType.contains(";")) {
                String[] contentTypeSplitted = contentType.split(";");
                // For example, 'text/plain; charset=utf-8' becomes 'text/plain'. A value without a
                // semicolon is kept whole.
                contentType = contentTypeSplitted[0];
            }

            attachmentProviderClient.addAttachment(
                    attachment.getAttachmentURI(),
                    attachment.getTemporaryURIfactoryURI(),
                    messageId,
                    attachment.getFilename(),
                    contentType,
                    attachment.getEstimatedSize().intValue(),
                    attachId,
                    "",
                    "",
                    1,
                    attachment.getInline(),
                    null,
                    attachment.getContentId());
            attachId--;
        }
    }

    boolean isDraftFolder(long folderId) {
        // Compares the service type that FolderHelper reports for this id with 1; only that value
        // triggers the attachment replacement in insertAttachments.
        return FolderHelper.getFolderServiceType(folderId) == 1;
    }

    /**
     * When we receive the folder structure, the folder should be created/updated
     * in the database. There is the need to match remote and local folders.
     * 1. There is the need to find folders that exist in the database, but no longer are on the server.
     * This will be the folders to be deleted.
     * 2. The folders that exist both on the server and in the local database are updated.
     * 3. The rest is the folders that should be added.
     */
    public void updateFoldersStructure(final Account account, final List<RestFolderResponse> remoteFolderList,
                                       final DefaultHashMap<String, VirtualFolderCounts> virtualFolderUnreadCounts) {
        long accountId = account.getId();
        // A negative account id ends the call before anything is read or written, the virtual
        // folders included.
        if (accountId < 0) {
            return;
        }

        try {
            // The order matters. The batch of deletes, updates and adds is committed before
            // refreshParentIdsByPath and fixSortingPathInAllFolders, because both of those re-read
            // the stored folders. An exception in any step skips the steps after it.
            SyncingFoldersLists syncingFoldersLists = syncFolders(remoteFolderList, accountId);
            applySyncChangesInDatabase(account, syncingFoldersLists);
            refreshParentIdsByPath(accountId);
            fixSortingPathInAllFolders(account);
        } catch (RemoteException | OperationApplicationException e) {
            Timber.e(e, "failed to update folders for %s", account.toString());
        }
        // Outside the try, so the virtual folders are still set up when the folder sync fails with
        // one of the caught exceptions.
        setupVirtualFolders(accountId, virtualFolderUnreadCounts);
    }

    private void applySyncChangesInDatabase(Account account, SyncingFoldersLists syncingFoldersLists)
            throws OperationApplicationException, RemoteException {
        // Deletes, updates and adds share one batch and one commit. Exceptions propagate to
        // updateFoldersStructure, which logs them.
        MailProviderBatchOperation batchOperation = new MailProviderBatchOperation();
        batchOperation.reset();
        deleteFoldersInDatabase(batchOperation, syncingFoldersLists.getFoldersToDelete());
        updateFoldersInDatabase(batchOperation, account, syncingFoldersLists.getFoldersInCommon());
        // allFoldersAreNew switches addFoldersInDatabase from parent-based sorting paths to paths
        // computed in memory, one after another.
        addFoldersInDatabase(batchOperation, account, syncingFoldersLists.getFoldersToAdd(), syncingFoldersLists.allFoldersAreNew());
        batchOperation.commit();
    }

    private void fixSortingPathInAllFolders(Account account) {
        long accountId = account.getId();
        // Alphabetic accounts get their order recomputed by the repo. Otherwise the folders, read
        // in their current sorting-path order, are handed back to the persister.
        if (account.isAlphabeticSortingEnabled()) {
            folderManagementRepo.get().sortAllFoldersAlphabeticallyInDatabase(accountId);
        } else {
            List<MailFolder> folders = folderProviderClient.getAllFoldersSortedBySortingPath(accountId, false);
            folderListPersister.updateSortingPath(folders);
        }
    }

    private List<RestFolderResponse> sortFoldersByName(List<RestFolderResponse> foldersToUpdate) {
        // Sorts in place and returns the same list. Plain String.compareTo puts a prefix first, so
        // 'Work' sorts before 'Work/Projects'. Since a space is lower than '/', 'Work Stuff' also
        // sorts before 'Work/Projects'.
        Collections.sort(foldersToUpdate, (f1, f2) ->
                f1.getAttribute()
                        .getFolderFullname()
                        .compareTo(f2.getAttribute().getFolderFullname()));
        return foldersToUpdate;
    }

    /**
     * Syncs local and remote folders. Folders are divided to three sets:
     * 1. Folders to delete
     * 2. Folders to update
     * 3. Folders to add
     */
    private SyncingFoldersLists syncFolders(List<RestFolderResponse> remoteFoldersRestResponse, long accountId) {
        // calculate folders in map
        Map<String, RestFolderResponse> remoteFolders = new TreeMap<>();
        // Keyed by folder identifier. If two remote entries share an identifier, the later one
        // wins and only that one can be updated or added.
        for (RestFolderResponse currentData : remoteFoldersRestResponse) {
            remoteFolders.put(currentData.getFolderIdentifier(), currentData);
        }
        List<Long> foldersToDelete = new ArrayList<>();
        List<RestFolderResponse> foldersToUpdate = new ArrayList<>();
        // Local folders are matched by their uid against the remote folder identifier; the flag
        // passed here differs from the one used in fixSortingPathInAllFolders.
        List<MailFolder> localFolders = folderProviderClient.getAllFoldersSortedBySortingPath(accountId, true);
        for (MailFolder currentMailFolder : localFolders) {
            if (isNotVirtualFolder(currentMailFolder)) { //Ignore virtual folders
                RestFolderResponse foundFolder = remoteFolders.get(currentMailFolder.getUid());
                // A local folder with no remote counterpart is queued for deletion. Virtual
                // folders never reach this check, so they are neither deleted nor overwritten by
                // server data.
                if (foundFolder == null) {
                    foldersToDelete.add(currentMailFolder.getId());
                } else {
                    foldersToUpdate.add(foundFolder);
                    // remove all folders that are both on the client and on the server
                    // so that only the folders that need to be added remain
                    remoteFolders.remove(currentMailFolder.getUid());
                }
            }
        }
        // What the local pass did not remove is unknown locally. Example: with remote {1,2,3} and
        // local {2,4}, folder 4 is deleted, 2 is updated, and 1 and 3 are added.
        List<RestFolderResponse> foldersToAdd = new ArrayList<>(remoteFolders.values());
        // sort folders to add by name, so that parent folders come before their subfolders
        foldersToAdd = sortFoldersByName(foldersToAdd);
        return new SyncingFoldersLists(foldersToDelete, foldersToUpdate, foldersToAdd);
    }

    private boolean isNotVirtualFolder(MailFolder folder) {
        // Decided by the folder's type, not its path.
        return !FolderTypes.isVirtualFolderType(folder.getType());
    }

    private void setupVirtualFolders(long accountId,
                                     DefaultHashMap<String, VirtualFolderCounts> virtualFolderUnreadCounts) {
        // Reads five fixed keys from the counts map, one per virtual folder, and passes each
        // unread and message count to the matching setup method.
        setupFavoritesFolder(accountId, virtualFolderUnreadCounts.get("favorites_folder").getUnreadCount(),
                virtualFolderUnreadCounts.get("favorites_folder").getMessageCount());

        setupGeneralFolder(accountId, virtualFolderUnreadCounts.get("general_folder").getUnreadCount(),
                virtualFolderUnreadCounts.get("general_folder").getMessageCount());

        setupNewsletterFolder(accountId, virtualFolderUnreadCounts.get("newsletter_folder").getUnreadCount(),
                virtualFolderUnreadCounts.get("newsletter_folder").getMessageCount());
        setupOrdersFolder(accountId, virtualFolderUnreadCounts.get("orders_folder").getUnreadCount(),
                virtualFolderUnreadCounts.get("orders_folder").getMessageCount());
        setupSocialMediaFolder(accountId, virtualFolderUnreadCounts.get("social_media_folder").getUnreadCount(),
                virtualFolderUnreadCounts.get("social_media_folder").getMessageCount());
    }

    private void setupFavoritesFolder(long accountId, long unreadCount, long messageCount) {
        // Type 9. When missing, the folder is created with visibility false and moved to the front
        // of the sorted list. When present, its name and both counts are compared, and any
        // difference rewrites all three.
        MailFolder favoriteFolder = folderProviderClient
                .getMailFolderByType(accountId,
                        9);
        if (favoriteFolder == null) {
            addVirtualFolder(accountId,
                    mailApplication.getString(R.string.special_mailbox_name_favorite_fmt),
                    9,
                    "Favorites", false, unreadCount, messageCount);

            // The new row is re-read from the database because addVirtualFolder returns nothing.
            // The first folder of type 9 in sorting-path order is taken.
            List<MailFolder> folders = folderProviderClient.getAllFoldersSortedBySortingPath(accountId, false);
            MailFolder tmpFole = null;

            for (MailFolder folder : folders) {
                if (folder.getType() == 9) {
                    tmpFole = folder;
                    break;
                }
            }

            // move the new favorites folder to the top of the list
            if (tmpFole != null) {
                // Removing the folder and reinserting it at index 0 puts it first: [Inbox, Sent,
                // Favorites] becomes [Favorites, Inbox, Sent]. The persister then stores sorting
                // paths for that order.
                folders.remove(tmpFole);
                folders.add(0, tmpFole);
                folderListPersister.updateSortingPath(folders);
            }
        } else {
            String correctFavoriteName = mailApplication.getString(R.string.special_mailbox_name_favorite_fmt);

            if (!StringUtils.areEqual(favoriteFolder.getName(), correctFavoriteName) ||
                    favoriteFolder.getUnreadCount() != unreadCount ||
                    favoriteFolder.getMessageCount() != messageCount) {
                folderProviderClient.updateVirtualFolderDetails(favoriteFolder.getId(),
                        correctFavoriteName, unreadCount, messageCount);
            }
        }
    }

    private void setupNewsletterFolder(long accountId, long unreadCount, long messageCount) {
        // Type 10, created visible. An existing folder is only rewritten when its name or unread
        // count differs; a changed message count alone leaves the row as it is.
        MailFolder newsletterFolder = folderProviderClient.getMailFolderByType(accountId,
                10);

        if (newsletterFolder == null) {
            addVirtualFolder(accountId,
                    mailApplication.getString(R.string.special_mailbox_name_newsletter_fmt),
                    10,
                    "Newsletter", true, unreadCount, messageCount);
        } else {
            String correctNewsletterName = mailApplication.getString(R.string.special_mailbox_name_newsletter_fmt);
            if (!StringUtils.areEqual(newsletterFolder.getName(), correctNewsletterName) ||
                    newsletterFolder.getUnreadCount() != unreadCount) {
                folderProviderClient.updateVirtualFolderDetails(newsletterFolder.getId(),
                        correctNewsletterName, unreadCount, messageCount);
            }
        }
    }

    private void setupSocialMediaFolder(long accountId, long unreadCount, long messageCount) {
        // Type 14, handled like the newsletter folder: created visible with path segment
        // 'SocialNetworks' and rewritten only on a name or unread-count difference.
        MailFolder newsletterFolder = folderProviderClient.getMailFolderByType(accountId,
                14);

        if (newsletterFolder == null) {
            addVirtualFolder(accountId,
                    mailApplication.getString(R.string.special_mailbox_name_social_media_fmt),
                    14,
                    "SocialNetworks", true, unreadCount, messageCount);
        } else {
            String correctSociaLMediaFolderName = mailApplication.getString(R.string.special_mailbox_name_social_media_fmt);
            if (!StringUtils.areEqual(newsletterFolder.getName(), correctSociaLMediaFolderName) ||
                    newsletterFolder.getUnreadCount() != unreadCount) {
                folderProviderClient.updateVirtualFolderDetails(newsletterFolder.getId(),
                        correctSociaLMediaFolderName, unreadCount, messageCount);
            }
        }
    }

    private void setupGeneralFolder(long accountId, long unreadCount, long messageCount) {
        // Type 12, with the same rules as the newsletter folder.
        MailFolder generalFolder = folderProviderClient.getMailFolderByType(accountId,
                12);

        if (generalFolder == null) {
            addVirtualFolder(accountId,
                    mailApplication.getString(R.string.special_mailbox_name_general_fmt),
                    12,
                    "General", true, unreadCount, messageCount);
        } else {
            String correctGeneralFolderName = mailApplication.getString(R.string.special_mailbox_name_general_fmt);
            if (!StringUtils.areEqual(generalFolder.getName(), correctGeneralFolderName) ||
                    generalFolder.getUnreadCount() != unreadCount) {
                folderProviderClient.updateVirtualFolderDetails(generalFolder.getId(),
                        correctGeneralFolderName, unreadCount, messageCount);
            }
        }
    }

    private void setupOrdersFolder(long accountId, long unreadCount, long messageCount) {
        // Type 11, with the same rules as the newsletter folder; its name comes from the
        // my_orders_title string.
        MailFolder orderFolder = folderProviderClient.getMailFolderByType(accountId,
                11);

        if (orderFolder == null) {
            addVirtualFolder(accountId,
                    mailApplication.getString(R.string.my_orders_title),
                    11,
                    "Orders", true, unreadCount, messageCount);
        } else {
            String correctOrderFolderName = mailApplication.getString(R.string.my_orders_title);
            if (!StringUtils.areEqual(orderFolder.getName(), correctOrderFolderName) ||
                    orderFolder.getUnreadCount() != unreadCount) {
                folderProviderClient.updateVirtualFolderDetails(orderFolder.getId(), correctOrderFolderName, unreadCount, messageCount);
            }
        }
    }

    private void addVirtualFolder(long accountId, String virtualFolderName, int folderType, String path,
                                  boolean isVisible, long unreadCount, long messageCount) {
        // For example, 'Orders' becomes 'VIRTUALFOLDER+Orders'. The result contains no '/', so
        // refreshParentIdsByPath gives virtual folders no parent and level 0.
        String folderPath = "VIRTUALFOLDER+" + path;
        // Every virtual folder gets the same one-character sorting path, the character U+00FF;
        // only favorites is then reordered by its caller.
        String sortingPath = String.valueOf('\u00ff');

        folderProviderClient.addFolder(0, accountId, virtualFolderName,
                folderPath,
                unreadCount, 0, messageCount,
                folderType, false, -1, 0, 0,
                sortingPath, 0, isVisible);
    }

    private void deleteFoldersInDatabase(MailProviderBatchOperation batchOperation, List<Long> foldersToDelete) {
        // A single batch call for all ids; an empty list is passed through as well.
        batchOperation.deleteFolders(foldersToDelete);
    }

    private void updateFoldersInDatabase(MailProviderBatchOperation batchOperation,
                                         final Account account,
                                         List<RestFolderResponse> foldersToUpdate) {
        // Updates existing rows with the server's name, full path, counts, type and expiry. Here
        // the type comes from the remote folder type, while new folders in addFoldersInDatabase
        // derive theirs from the full name and account.
        for (RestFolderResponse folderRestResponse : foldersToUpdate) {
            String folderDisplayedName = FolderHelper.getDisplayableFolderNameByType(folderRestResponse, account, mailApplication);
            int folderType = FolderHelper.getFolderTypeFromRestFolderType(
                    folderRestResponse.getAttribute().getFolderType());
            int expireDays = folderRestResponse.getAttribute().getExpireDays();
            int unreadMessageCount = folderRestResponse.getQuota().getUnreadMessages();

            // The identifier must parse as a long; otherwise Long.parseLong throws
            // NumberFormatException.
            batchOperation.updateFolder(account.getId(), Long.parseLong(folderRestResponse.getFolderIdentifier()),
                    folderDisplayedName,
                    folderRestResponse.getAttribute().getFolderFullname(),
                    unreadMessageCount,
                    0,
                    folderRestResponse.getQuota().getTotalMessages(),
                    folderType,
                    expireDays);
        }
    }

    private void addFoldersInDatabase(MailProviderBatchOperation batchOperation,
                                      Account account,
                                      List<RestFolderResponse> foldersToAdd,
                                      boolean allFoldersAreNew) {
        long accountId = account.getId();
        // if all folders are new, the sorting path of each folder is calculated in memory
        // and depends on the previous one.
        // these variables store the previous sorting path, its level and the number of root folders
        String lastSortingPath = "";
        int lastLevel = 0;
        int foldersUnderRoot = 0;

        for (RestFolderResponse currentFolderResponse : foldersToAdd) {
            long folderId = Long.parseLong(currentFolderResponse.getFolderIdentifier());
            String folderDisplayedName = FolderHelper.getDisplayableFolderNameByType(currentFolderResponse, account, mailApplication);
            int expireDays = currentFolderResponse.getAttribute().getExpireDays();
            int folderType = FolderHelper.getFolderType(currentFolderResponse.getAttribute().getFolderFullname(), account);
            int unreadMessageCount = currentFolderResponse.getQuota().getUnreadMessages();
            // Sync is enabled by default only for folder types 0 and 6.
            boolean syncEnabledDefault = (folderType == 0) || (folderType == 6);
            long parentId = -1;
            String parentSortingPath = null;
            String path = currentFolderResponse.getAttribute().getFolderFullname();
            // The level counts the separators: 'Work' gives 0, and 'Work/Projects/Old' splits into
            // three parts and gives 2.
            int level = path.split("/").length - 1;
            if (level > 0) {
                // The parent is looked up in the database by the path before the last '/', for
                // example 'Work/Projects' for 'Work/Projects/Old'. A parent that is only queued in
                // this same batch may not be visible to this query yet. refreshParentIdsByPath
                // recomputes parent ids after the commit.
                MailFolder parentFolder = folderProviderClient.getMailFolder(accountId, path.substring(0, path.lastIndexOf("/")));
                if (parentFolder != null) {
                    parentId = parentFolder.getId();
                    parentSortingPath = parentFolder.getSortingPath();
                }
            }

            String folderSortingPath;
            if (allFoldersAreNew) {
                // Each path is derived from the previous folder's path and level plus the number
                // of root user folders seen so far. This is why foldersToAdd arrives sorted by
                // name.
                folderSortingPath = FolderHelper.getDefaultSortingPath(folderType, level, lastLevel, lastSortingPath, foldersUnderRoot);
                // Incremented after this folder's path is computed, so the first root user folder
                // is computed with a count of 0.
                if (isRootUserFolder(folderType, level)) {
                    foldersUnderRoot++;
                }
                lastLevel = level;
                lastSortingPath = folderSortingPath;
            } else {
                // Otherwise the path is derived from the parent's sorting path. With no parent
                // found, -1 and a null parent path are passed.
                folderSortingPath = FolderHelper.getSortingPath(parentId, parentSortingPath);
            }
            Timber.d(FolderHelper.printSortingPath(folderSortingPath) + " : " + path);

            batchOperation.addFolder(accountId, account.getUuid(), folderId, folderDisplayedName,
                    currentFolderResponse.getAttribute().getFolderFullname(),
                    unreadMessageCount,
                    0,
                    currentFolderResponse.getQuota().getTotalMessages(),
                    folderType, syncEnabledDefault,
                    parentId, 0,
                    level, folderSortingPath, expireDays);
        }
    }

    private void refreshParentIdsByPath(long accountId) throws OperationApplicationException, RemoteException {
        // Re-reads every folder of the account after the folder batch was committed. It then
        // queues one parent update for each folder whose parent can be resolved, all sent in a
        // single commit.
        List<MailFolder> folders = folderProviderClient.getAllFoldersSortedBySortingPath(accountId, true);
        MailProviderBatchOperation batchOperation = new MailProviderBatchOperation();
        batchOperation.reset();
        for (MailFolder folder : folders) {
            String path = folder.getPath();
            long parentId = -1;
            int level = 0;
            // A null path counts as top level.
            boolean isLevelElevated = path != null && path.contains("/");
            if (isLevelElevated) {
                // When no folder with the parent path exists, nothing is queued, and the folder
                // keeps its stored parent and level.
                MailFolder parentFolder = queryParentFolder(accountId, path);
                if (parentFolder != null) {
                    parentId = parentFolder.getId();
                    // For example, 'Work/Projects' splits into two parts, giving level 1.
                    level = PATH_SEPARATOR_PATTERN.split(path).length - 1;
                    batchOperation.updateFolderParent(folder.getId(), parentId, level);
                }
            } else {
                // Top-level folders are always reset to parent -1 and level 0.
                batchOperation.updateFolderParent(folder.getId(), parentId, level);
            }

        }
        // A failure here propagates to updateFoldersStructure and skips the sorting-path step.
        batchOperation.commit();

    }

    private MailFolder queryParentFolder(long accountId, String path) {
        // Precondition: the path contains '/'. Otherwise lastIndexOf returns -1 and substring
        // throws. The only caller checks this first.
        String parentPath = path.substring(0, path.lastIndexOf("/"));
        return folderProviderClient.getMailFolder(accountId, parentPath);
    }

    private boolean isRootUserFolder(int folderType, int folderLevel) {
        // True only for a top-level folder of type 7. addFoldersInDatabase counts these to number
        // root folders when all folders are new.
        return folderLevel == 0 && folderType == 7;
    }
}
