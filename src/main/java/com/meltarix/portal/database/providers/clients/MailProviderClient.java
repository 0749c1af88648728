package com.meltarix.portal.database.providers.clients;

import android.annotation.SuppressLint;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.android.database.MailProvider;
import com.meltarix.portal.android.lib.cursorutil.BetterCursor;
import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.android.mail.types.MailSyncState;
import com.meltarix.portal.core.BodyFileHelper;
import com.meltarix.portal.core.restmail.sync.VirtualMailItem;
import com.meltarix.portal.core.restmail.sync.virtualfolder.SqliteExpressionKt;
import com.meltarix.portal.database.MailProviderBatchOperation;
import com.meltarix.portal.database.QueryUtils;
import com.meltarix.portal.database.orm.ExtendedMail;
import com.meltarix.portal.database.orm.ExtendedMailConverter;
import com.meltarix.portal.database.orm.IterableMail;
import com.meltarix.portal.database.orm.Mail;
import com.meltarix.portal.database.orm.MailConverter;
import com.meltarix.portal.database.orm.MailFolder;
import com.meltarix.portal.database.orm.MailFolderConverter;
import com.meltarix.portal.helper.FolderHelper;
import com.meltarix.portal.helper.PrimitivesUtils;
import com.meltarix.portal.model.MessageType;
import com.meltarix.portal.ui.maillist.data.MailListMailItem;
import com.meltarix.portal.ui.maillist.view.MailListAttachmentView;
import com.meltarix.portal.ui.maillist.viewmodel.MailFilter;
import com.meltarix.portal.ui.search.SearchMailSQLHelper;
import com.meltarix.portal.ui.search.SqlParamData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.IOUtils;

import timber.log.Timber;

public class MailProviderClient {

    /**
     * Limit on the quoted body length before it is written to the database: 800 * 1024 = 819200.
     * The check and the substring count UTF-16 chars, not bytes, so the stored text can take more
     * than 800 KB.
     */
    private static final int TEXT_SIZE_LIMIT_TO_WRITE_TO_DB = 800*1024;  // 800 KB

    private final AttachmentProviderClient attachmentProviderClient;
    private final VirtualFolderQueryProvider virtualFolderQueryProvider;

    private final Context context;

    private final ContentResolver contentResolver;

    public MailProviderClient(
            Context context,
            VirtualFolderQueryProvider virtualFolderQueryProvider,
            AttachmentProviderClient attachmentProviderClient
    ) {
        this.context = context;
        this.attachmentProviderClient = attachmentProviderClient;
        this.contentResolver =  context.getContentResolver();
        this.virtualFolderQueryProvider = virtualFolderQueryProvider;
    }


    /**
     * Updates a specific mail with the unread state delivered.
     *
     * @param mailId Id of the mail to update.
     * @param newState New unread state.
     */
    public int updateMailUnreadState(final long mailId, final boolean newState) {
        Uri uri = MailProvider.getSingleMailUri(context, mailId);
        ContentValues values = new ContentValues();
        values.put("unread", newState);
        return contentResolver.update(uri, values, null, null);
    }

    /**
     * Changes the sync status of a specific mail.
     *
     * @param mailId Id of the mail to update.
     * @param newState New sync status.
     */
    public int updateMailSyncState(final long mailId, final int newState) {
        Uri uri = MailProvider.getSingleMailUri(context, mailId);
        ContentValues values = new ContentValues();
        values.put("sync_status", newState);
        return contentResolver.update(uri, values, null, null);
    }

    /**
     * Updates a specific mail with the answered state delivered.
     *
     * @param mailId Id of the mail to update.
     * @param newState New answered state.
     */
    public int updateMailAnsweredState(final long mailId, final boolean newState) {
        Uri uri = MailProvider.getSingleMailUri(context, mailId);
        ContentValues values = new ContentValues();
        values.put("answered", newState);
        return contentResolver.update(uri, values, null, null);
    }

    /**
     * Updates a specific mail with the forwarded state delivered.
     *
     * @param mailId Id of the mail to update.
     * @param newState New forwarded state.
     */
    public int updateMailForwardedState(final long mailId, final boolean newState) {
        Uri uri = MailProvider.getSingleMailUri(context, mailId);
        ContentValues values = new ContentValues();
        values.put("forwarded", newState);
        return contentResolver.update(uri, values, null, null);
    }

    /**
     * Updates a specific mail with the new URI.
     *
     * @param mailId Id of the mail to update.
     * @param newURI New URI.
     */
    public int updateMailUri(final long mailId, final String newURI) {
        Uri uri = MailProvider.getSingleMailUri(context, mailId);
        ContentValues values = new ContentValues();
        values.put("uid", newURI);
        return contentResolver.update(uri, values, null, null);
    }

    /**
     * Marks the inbox ad with the given uid as read.
     *
     * @param nmaUID uid for ad.
     */
    public int markInboxAdAsRead(String nmaUID) {
        Uri uri = MailProvider.getMailUri(context);
        ContentValues values = new ContentValues();
        values.put("unread", 0);
         String[] selArgs = {  MessageType.EMAIL.getText(), nmaUID };
        // Only non-email rows are touched, so a regular mail with the same uid stays unread.
        return contentResolver.update(uri, values, "mail_type!=? AND uid=?", selArgs);
    }

    /**
     * Updates the body state of a specific mail.
     *
     * @param mailId Id of the mail to update.
     * @param state New body state.
     */
    public int updateMailBodyState(final long mailId, final int state) {
        Uri uri = MailProvider.getSingleMailUri(context, mailId);
        ContentValues values = new ContentValues();
        values.put("body_downloaded", state);
        return contentResolver.update(uri, values, null, null);
    }

    /**
     * Updates a specific mail with new text and preview.
     *
     * @param mailId Id of the mail to update.
     * @param textBody New text body.
     * @param preview New preview text.
     * @param previewState New preview state.
     */
    public int updateMailTextBody(final long mailId, final String textBody, String preview,
                                                       int previewState) {
        Uri uri = MailProvider.getSingleMailUri(context, mailId);
        ContentValues values = new ContentValues();
        values.put("textbody", textBody);
        values.put("preview", preview);
        values.put("preview_downloaded", previewState);
        return contentResolver.update(uri, values, null, null);
    }

    /**
     * Updates a specific mail with the new and now HTML body.
     *
     * @param mailId Id of the mail to update.
     * @param bodyUri New HTML body.
     * @param bodyState New HTML body state.
     * @param hasImages New has images state.
     */
    public int updateMailHTMLBody(final long mailId, final String bodyUri, int bodyState,
                                                     boolean hasImages) {
        Uri uri = MailProvider.getSingleMailUri(context, mailId);
        ContentValues values = new ContentValues();
        values.put("body", bodyUri);
        values.put("body_downloaded", bodyState);
        values.put("has_images", hasImages);
        return contentResolver.update(uri, values, null, null);
    }

    /**
     * Requests a specific mail.
     *
     * @param mailId Id of the requested mail.
     * @param projection Database query projection to request specific columns.
     *
     * @return Cursor with the result of the query.
     */
    public BetterCursor getMail(final long mailId, final String[] projection) {

        // checkProjection makes sure _id is requested so the row can be parsed. A null projection
        // requests all columns.
        final String[] projectionWithId = QueryUtils.checkProjection(projection, "_id");
        Cursor mailsCursor = getMails(MailProvider.getSingleMailUri(context, mailId), projectionWithId,
                null, null, null);
        // Null when the provider returns no cursor.
        return  mailsCursor != null ? new BetterCursor(mailsCursor) : null;
    }

    /**
     * Requests a specific mail.
     *
     * @param mailId Id of the requested mail.
     *
     * @return Mail object filled with the response data.
     */
    public Mail getMail(final long mailId) {
        Mail mail = null;
        BetterCursor cursor = getMail(mailId, null);
        try {
            if(cursor != null && cursor.moveToFirst()) {
                mail = MailConverter.parseToSingleRow(cursor);
            }
        } finally {
            Io.closeQuietly(cursor);
        }
        return mail;
    }

     /**
     * Requests a mail's text body.
     *
     * @param mailId Id of the requested mail.
     *
     * @return String with the text body of the mail, null if the mail was not found or the text
     * body has not been downloaded yet.
     */
    public String getMailTextBody(final long mailId) {
        String mailBodyString = null;
        BetterCursor cursor = getMail(mailId, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                mailBodyString = cursor.getString("textbody");
            }
        } finally {
            Io.closeQuietly(cursor);
        }
        return mailBodyString;
    }

    /**
     * Removes all inbox ads from the DB.
     *
     * @return Amount of deleted mails.
     */
    public int removeAllInboxAdMails() {

        ContentProviderResult[] result = new ContentProviderResult[0];

        Cursor mailsCursor = null;

        try {
            mailsCursor = getAllInboxAds();

            MailProviderBatchOperation batchOperation = new MailProviderBatchOperation();

            batchOperation.reset();

            while (mailsCursor != null && mailsCursor.moveToNext()) {
                long mailId = mailsCursor.getLong(mailsCursor.getColumnIndex("_id"));
                batchOperation.deleteMail(mailId);
            }

            // All deletes are sent in one batch after the cursor has been fully read.
            result = batchOperation.commit();
        } catch (RemoteException | OperationApplicationException e) {
            Timber.e(e, "Remove all NMA failed");
        } finally {
            Io.closeQuietly(mailsCursor);
        }

        // Returns the number of batch results. If the query or commit failed, this is 0 because of
        // the empty starting array.
        return result.length;
    }

    /**
     * Moves a list of mails to a folder.
     *
     * @param accountId Id of the target account.
     * @param messageUids Uids of the mails to move.
     * @param folderId Id of the destination folder.
     *
     * @return Number of moved mails.
     */
    public int moveMessages(final long accountId, final String[] messageUids, long folderId) {
        ContentValues values = new ContentValues();
        values.put("folder_id", folderId);
        values.put("hidden", 0);

        Uri moveUri = MailProvider.getMailMovedUri(context);
        int updateCount = 0;

        StringBuilder fixedSelection = new StringBuilder("account_id")
                .append("=? AND ")
                .append("uid");
        List<String> selectionArgsList = Collections.singletonList(String.valueOf(accountId));
        // Splits the uids into chunks small enough for SQLite's bound-parameter limit. Each chunk
        // is a separate update, so a failure midway leaves earlier chunks moved. The counts from
        // all chunks are summed.
        List<String[]> listOfMailUids = QueryUtils.getSQLiteReadyRanges(messageUids);

        for (String[] mailUids : listOfMailUids) {
            QueryUtils.QuerySelect querySelect = QueryUtils.appendInClauseWithParams(mailUids, fixedSelection, selectionArgsList);
            updateCount += contentResolver.update(moveUri, values, querySelect.getSelection(), querySelect.getSelectionArgs());
        }

        return updateCount;
    }

    /**
     * Moves a list of mails to a folder.
     *
     * @param accountId Id of the target account.
     * @param messageIds Ids of the mails to move.
     * @param folderId Id of the destination folder.
     *
     * @return Number of moved mails.
     */
    public int moveMessagesById(final long accountId, final String[] messageIds, long folderId) {
        ContentValues values = new ContentValues();
        values.put("folder_id", folderId);
        values.put("hidden", 0);

        Uri moveUri = MailProvider.getMailMovedUri(context);
        int updateCount = 0;

        StringBuilder fixedSelection = new StringBuilder("account_id")
                .append("=? AND ")
                .append("_id");
        List<String> selectionArgsList = Collections.singletonList(String.valueOf(accountId));
        // Same chunking as moveMessages, but matched on _id.
        List<String[]> listOfMailUids = QueryUtils.getSQLiteReadyRanges(messageIds);

        for (String[] mailUids : listOfMailUids) {
            QueryUtils.QuerySelect querySelect = QueryUtils.appendInClauseWithParams(mailUids, fixedSelection, selectionArgsList);
            updateCount += contentResolver.update(moveUri, values, querySelect.getSelection(), querySelect.getSelectionArgs());
        }

        return updateCount;
    }


    /**
     * Requests a specific mail folder.
     *
     * @param folderId Id of the folder to get.
     *
     * @return Mail folder object filled with the response data.
     */
    private MailFolder getMailFolder(final long folderId) {
        Cursor folderCursor = contentResolver.query(MailProvider.getSingleFolderUri(context, folderId),
                null, null, null, null);
        MailFolder folder = null;
        try {
            if (folderCursor != null && folderCursor.moveToFirst()) {
                folder = MailFolderConverter.parseToSingleRow(folderCursor);
            }
        } finally {
            Io.closeQuietly(folderCursor);
        }

        return folder;
    }

    /**
     * Requests a specific mail by its ID.
     *
     * @param mailId Id of the requested mail.
     * @param projection Database query projection to request specific columns.
     *
     * @return Cursor with the result of the query.
     */
    public Cursor getMailExtended(final long mailId, String[] projection) {
        String[] projectionWithId = QueryUtils.checkProjection(projection, "_id");
        String[] selectionArgs = {mailId + ""};
        return contentResolver.query(MailProvider.getMailExtendedViewUri(context),
                projectionWithId, "_id=?", selectionArgs, null);
    }

    /**
     * Requests a specific mail by Id.
     *
     * @param mailId Id of the requested mail.
     *
     * @return Mail object filled with the response data.
     */
    public Mail getMailExtended(final long mailId) {
        Mail mail = null;
        Cursor cursor = null;
        try {
            cursor = getMailExtended(mailId, null);
            if (cursor != null && cursor.moveToFirst()) {
                mail = MailConverter.parseToSingleRow(cursor);
            }
        } finally {
            Io.closeQuietly(cursor);
        }
        return mail;
    }

    /**
     * Requests a list of mails by their Ids.
     *
     * @param mailIds Array with the Ids of the mails to request.
     * @param projection Database query projection to request specific columns.
     *
     * @return Cursor with the specified mails.
     */
    public Cursor getMailsExtended(final long[] mailIds, String[] projection) {
        return getMailsExtended(mailIds, projection, null);
    }

    /**
     * Requests a list of mails by their Ids.
     *
     * @param mailIds Array with the Ids of the mails to request.
     * @param projection Database query projection to request specific columns.
     * @param sortOrder A SQL sort statement, i.e: mailId ASC.
     *
     * @return Cursor with the specified mails.
     */
    @SuppressLint("Recycle")
    public Cursor getMailsExtended(final long[] mailIds, final String[] projection, final String sortOrder){
        Cursor mailCursor = null;
        // An empty id array returns a null cursor instead of an empty one, so callers must check
        // for null.
        if(mailIds.length != 0) {
            final String[] projectionWithId = QueryUtils.checkProjection(projection, "_id");
            mailCursor = QueryUtils.selectWithInClauseAppending(
                    PrimitivesUtils.toArray(mailIds),
                    "_id",
                    null,
                    querySelect -> contentResolver.query(MailProvider.getMailExtendedViewUri(context),
                            projectionWithId,
                            querySelect.getSelection(),
                            querySelect.getSelectionArgs(),
                            sortOrder)
            );
        }
        return mailCursor;
    }

    /**
     * Requests a list of mails by their Ids.
     *
     * @param mailIds Array with the Ids of the mails to request.
     *
     * @return List with the specified mails.
     */
    @SuppressLint("Recycle")
    public List<Mail> getMails(final long[] mailIds) {
        return getMails(mailIds, MailProvider.getMailFullProjection());
    }

    /**
     * Requests a list of mails by their Ids.
     *
     * @param mailIds Array with the Ids of the mails to request.
     * @param projection Database query projection to request specific columns.
     *
     * @return List with the specified mails.
     */
    @SuppressLint("Recycle")
    public List<Mail> getMails(final long[] mailIds, String[] projection){
        List<Mail> mails = Collections.emptyList();
        Cursor mailCursor = null;
        try {
            // An empty id array skips the query and returns the immutable empty list.
            if(mailIds.length != 0) {
                final String[] projectionWithId = QueryUtils.checkProjection(projection, "_id");
                mailCursor = QueryUtils.selectWithInClauseAppending(
                        PrimitivesUtils.toArray(mailIds),
                        "_id",
                        null,
                        querySelect -> contentResolver.query(MailProvider.getMailUri(context),
                                projectionWithId,
                                querySelect.getSelection(),
                                querySelect.getSelectionArgs(),
                                null)
                );
                mails = MailConverter.parseToList(mailCursor);
            }
        } finally {
            Io.closeQuietly(mailCursor);
        }
        return mails;
    }

    /**
     * Requests a list of mails by their Ids.
     *
     * @param mailIds Array with the Ids of the mails to request.
     * @param sortOrder A SQL sort statement, i.e: mailId ASC.
     *
     * @return List with the specified mails.
     */
    @SuppressLint("Recycle")
    public List<Mail> getMailsExtended(final long[] mailIds, final String sortOrder){
        List<Mail> mails = Collections.emptyList();
        Cursor mailCursor = null;
        try {
            if(mailIds.length != 0) {
                final String[] projection = QueryUtils.checkProjection(MailProvider.getMailFullProjection(), "_id");
                mailCursor = QueryUtils.selectWithInClauseAppending(
                        PrimitivesUtils.toArray(mailIds),
                        "_id",
                        null,
                        querySelect -> contentResolver.query(MailProvider.getMailExtendedViewUri(context),
                                projection,
                                querySelect.getSelection(),
                                querySelect.getSelectionArgs(),
                                sortOrder)
                );
                mails = MailConverter.parseToList(mailCursor);
            }
        } finally {
            Io.closeQuietly(mailCursor);
        }
        return mails;
    }

    /**
     * Requests a list of mails by their uuids.
     *
     * @param accountId account id
     * @param mailUUIDs array with the uuids of the mails to request.
     *
     * @return List with the specified mails.
     */
    public List<Mail> getMails(long accountId, final String[] mailUUIDs) {
        return getMails(accountId, mailUUIDs, MailProvider.getMailFullProjection());
    }

    /**
     * Requests a list of mails by their uuids.
     *
     * @param accountId account id
     * @param mailUUIDs array with the uuids of the mails to request.
     * @param projection Database query projection to request specific columns.
     *
     * @return List with the specified mails.
     */
    public List<Mail> getMails(long accountId, final String[] mailUUIDs, String[] projection) {
        List<Mail> mails = Collections.emptyList();
        Cursor mailCursor = null;
        try {
            if (mailUUIDs.length != 0) {
                final String[] projectionWithId = QueryUtils.checkProjection(projection, "_id");
                mailCursor = QueryUtils.selectWithInClauseAppending(
                        mailUUIDs,
                        "account_id = ? AND uid",
                        Collections.singletonList(String.valueOf(accountId)),
                        querySelect -> contentResolver.query(MailProvider.getMailUri(context),
                                projectionWithId,
                                querySelect.getSelection(),
                                querySelect.getSelectionArgs(),
                                null)
                );
                mails = MailConverter.parseToList(mailCursor);
            }
        } finally {
            Io.closeQuietly(mailCursor);
        }
        return mails;
    }

    /**
     * Requests a cursor with all mails marked as hidden by the user.
     *
     * @param folderId Id of the folder to get the hidden mails from.
     * @param projection Database query projection to request specific columns.
     *
     * @return Cursor with the hidden mails.
     */
    public Cursor getSwipedMails(final long folderId, String[] projection) {

        String[] projectionWithId;
        String[] selectionArgs;
        String selection;
        Uri uri;

        // Folder id -200 has no folder_id filter. It reads the extended view and keeps hidden
        // mails whose type is 0 or 6. Every other id returns all hidden rows of the plain mail
        // table, and the folderId is not applied.
        if (folderId == -200L) {
            projectionWithId = QueryUtils.checkProjection(projection, "_id", "hidden", "type");
            selectionArgs = new String[]{String.valueOf(1), String.valueOf(0), String.valueOf(6)};
            selection = "hidden=? AND type IN (?,?)";
            uri = MailProvider.getMailExtendedViewUri(context);
        } else {
            projectionWithId = QueryUtils.checkProjection(projection, "_id", "hidden", "folder_id");
            selectionArgs = new String[]{String.valueOf(1)};
            selection = "hidden=?";
            uri = MailProvider.getMailUri(context);
        }

        return getMails(uri, projectionWithId, selection, selectionArgs, null);
    }

    /**
     * Requests a cursor with all inbox mails without inbox ads or the hidden mails.
     *
     * @return Cursor with the mails.
     */
    public Cursor getInboxMailsWithoutAds() {
        String[] selectionArgs = {String.valueOf(0), String.valueOf(6), String.valueOf(0), MessageType.EMAIL.getText()};

        // LIMIT is added through the sort order, so at most the 25 newest rows come back.
        return contentResolver.query(MailProvider.getMailExtendedViewUri(context), null,
                "( type = ? OR type = ? ) AND hidden = ? AND mail_type = ?",
                selectionArgs, "internal_date DESC LIMIT 25");
    }

    /**
     * Requests a cursor with all the mails stored under a specific folder for a specific account.
     *
     * @param folderId Id of the requested folder.
     * @param accountId Id of the requested account.
     *
     * @return Cursor with the requested mails.
     */
    public Cursor getMailsForFolder(final long folderId, final long accountId) {
        String[] selectionArgs = {String.valueOf(folderId), String.valueOf(accountId),
                MessageType.EMAIL.getText(), String.valueOf(0)};

        // Only the 25 newest visible mails are returned.
        return getMails(MailProvider.getMailExtendedViewUri(context), null,
                "folder_id = ? AND account_id = ? AND mail_type = ? AND hidden = ?", selectionArgs,
                "internal_date DESC LIMIT 25");
    }

    /**
     * Requests a cursor with all the mails marked as 'favorite' for a specific account.
     *
     * @param accountId Id of the requested account.
     *
     * @return Cursor with the requested mails.
     */
    public Cursor getFavoritesCursorForAccount(final long accountId) {
        String[] selectionArgs = {String.valueOf(accountId), MessageType.EMAIL.getText(), String.valueOf(0), "1"};

        return getMails(MailProvider.getMailExtendedViewUri(context), null,
                "account_id = ? AND mail_type = ? AND hidden = ? AND starred = ?",
                selectionArgs, "internal_date DESC");
    }

    /**
     * Inserts a new mail into the database.
     *
     * @param mailUid Mail's UUID.
     * @param folderId Id of the mail's folder for storage.
     * @param accountId Id of the mail's account for storage.
     * @param subject Mail's subject.
     * @param sender Mail's sender.
     * @param fromColumn Mail's from field.
     * @param replyTo Mail's reply to field.
     * @param toColumn Mail's recipients field.
     * @param cc Mail's CC field.
     * @param bcc Mail's BCC field.
     * @param dateColumn Mail's date.
     * @param internalDate Mail's date.
     * @param dateFormatted Mail's date formatted to show the date only.
     * @param timeFormatted Mail's date formatted to show the time only.
     * @param mailBodyFile Mail's body.
     * @param textBodyOrSnippet Mail's text preview.
     * @param preview Mail's preview text.
     * @param hasAttachments Indicates if the mail has attachments.
     * @param unread Read state.
     * @param forwarded Forwarded state.
     * @param answered Answered state.
     * @param starred Flag star state.
     * @param syncStatus Sync state
     * @param hidden Hidden state.
     * @param sealServerInfoUri Mail's seal info uri.
     * @param trustedLogo Mail's seal logo uri.
     * @param isTrusted Indicates if the mail is trusted.
     * @param isNmaMail Indicates if the mail is a NMA mail.
     * @param hasHtml Indicates if the mail has a preferred HTML body stored.
     * @param trustedLogoId Mail's trusted logo id
     * @param trustedCheckId Mail's trusted check id
     * @param messageType Type of the mail message.
     * @param isInSync is the mail in sync
     *
     * @return Uri of the inserted mail.
     */
    public Uri addMail(String mailUid, long folderId,long accountId,
                       String subject, String sender, String fromColumn,
                       String replyTo, String toColumn, String cc,
                       String bcc, long dateColumn, long internalDate,
                       String dateFormatted, String timeFormatted,
                       String mailBodyFile, String textBodyOrSnippet, String preview,
                       boolean hasAttachments, boolean unread, boolean forwarded,
                       boolean answered, boolean starred,
                       int syncStatus, boolean hidden,
                       String sealServerInfoUri, String trustedLogo,
                       boolean isTrusted, boolean isNmaMail,
                       boolean hasHtml, String trustedLogoId,
                       String trustedCheckId, MessageType messageType, boolean isInSync) {
        // showPictures always starts as false and the body state as 0 for inserted mails.
        ContentValues values = fillMailContentValues(mailUid, folderId, accountId, subject, sender, fromColumn, replyTo, toColumn, cc, bcc,
                dateColumn, internalDate, dateFormatted, timeFormatted, mailBodyFile, textBodyOrSnippet, preview,
                hasAttachments, unread, forwarded, answered, starred,
                syncStatus, hidden, sealServerInfoUri, trustedLogo, isTrusted, false, 0, hasHtml,
                trustedLogoId, trustedCheckId, messageType.getText());
        // Set after the shared fill, because fillMailContentValues has no sync column. isNmaMail
        // is not stored.
        values.put("is_synced", isInSync);
        return contentResolver.insert(MailProvider.getMailUri(context), values);
    }

    /**
     * Creates a file for storing the mail body.
     *
     * @param context Android app context.
     * @param messageBody Mail's body to store.
     * @param accountId Account's id to whom the mail belongs.
     *
     * @return Uri of the new mail body file, or null if the body could not be written.
     */
    public Uri saveFile(Context context, String messageBody, long accountId) {
        File newFile = BodyFileHelper.getNewFile(context, accountId);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(newFile);
            IOUtils.write(messageBody, fos);
        } catch (IOException e) {
            Timber.e(e, "Error storing body in file");
            return null;
        } finally {
            Io.closeQuietly(fos);
        }
        return Uri.fromFile(newFile);
    }

    /**
     * Updates a specific mail in DRAFTS or OUTBOX.
     *
     * @param uid UUID of the mail to update.
     * @param messageBody Mail's body.
     * @param folderId Id of the mail's folder for storage.
     * @param accountId Id of the mail's account for storage.
     * @param subject Mail's subject.
     * @param sender Mail's sender.
     * @param from Mail's from column.
     * @param to Mail's recipients column.
     * @param cc Mail's CC column.
     * @param bcc Mail's BCC column.
     * @param date Mail's date.
     * @param dateFormatted Mail's date formatted to show the date only.
     * @param timeFormatted Mail's date formatted to show the time only.
     * @param signature Mail's signature.
     * @param quotedMailBody Mail's quoted text.
     * @param preview Mail's preview mail.
     * @param hasAttachments Indicates if the mail has attachments.
     * @param unread Read state.
     * @param starred Flag star state.
     * @param syncStatus Sync state
     * @param hidden Hidden state.
     * @param pgpType Type of PGP encryption that was used to encrypt the mail.
     * @param priority Priority of the mail.
     * @param dispositionNotificationRequested Indicates if the mail requests a read confirmation.
     * @param isMailInSync Indicates if the mail is in sync.
     * @param isVisible Indicates if the mail is shown in a mail list.
     *
     * @return Number of updated rows, 0 if the body could not be written.
     */
    public int updateMailInDraftsOrOutbox(String uid,
                                          String messageBody,
                                          long folderId,
                                          long accountId,
                                          String subject,
                                          String sender,
                                          String from,
                                          String to,
                                          String cc,
                                          String bcc,
                                          long date,
                                          String dateFormatted,
                                          String timeFormatted,
                                          String signature,
                                          String quotedMailBody,
                                          String preview,
                                          boolean hasAttachments,
                                          boolean unread,
                                          boolean starred,
                                          int syncStatus,
                                          boolean hidden,
                                          String pgpType,
                                          int priority,
                                          boolean dispositionNotificationRequested,
                                          boolean isMailInSync,
                                          boolean isVisible)
    {
        // Truncates before the values are built, so the database never gets more than
        // TEXT_SIZE_LIMIT_TO_WRITE_TO_DB chars of quoted text.
        if(!TextUtils.isEmpty(quotedMailBody) && quotedMailBody.length() > TEXT_SIZE_LIMIT_TO_WRITE_TO_DB) {
            quotedMailBody = quotedMailBody.substring(0, TEXT_SIZE_LIMIT_TO_WRITE_TO_DB);
        }

        // The body is written to a new file on every update, and the row then points to that new
        // file. If the file cannot be written, the row keeps its earlier body.
        Uri bodyUri = saveFile(context, messageBody, accountId);
        if (bodyUri == null) {
            return 0;
        }
        ContentValues values = fillMailContentValuesForDraftOrOutbox(uid, folderId, accountId, subject, sender,
                from, to, cc, bcc, date, dateFormatted, timeFormatted,
                bodyUri.toString(), signature, quotedMailBody, preview, hasAttachments,
                unread, starred, syncStatus, hidden, 1, pgpType, !TextUtils.isEmpty(messageBody),
                priority,dispositionNotificationRequested, isMailInSync, isVisible);

        return contentResolver.update(MailProvider.getMailUri(context), values, "uid = ?" , new String[]{ uid });
    }

    /**
     * Creates a file for storing the mail body and adds a new mail into the database.
     * The mail will be stored as a DRAFT or in the OUTBOX folder.
     *
     * @param messageBody Mail's body to store.
     * @param folderId Id of the mail's folder for storage.
     * @param accountId Id of the mail's account for storage.
     * @param subject Mail's subject.
     * @param sender Mail's sender.
     * @param from Mail's from field.
     * @param to Mail's recipients field.
     * @param cc Mail's CC field.
     * @param bcc Mail's BCC field.
     * @param date Mail's date.
     * @param dateFormatted Mail's date formatted to show the date only.
     * @param timeFormatted Mail's date formatted to show the time only.
     * @param signature Mail's signature.
     * @param quotedMailBody Mail's quoted text.
     * @param preview Mail's preview mail.
     * @param hasAttachments Indicates if the mail has attachments.
     * @param unread Read state.
     * @param starred Flag star state.
     * @param syncStatus Sync state
     * @param hidden Hidden state.
     * @param pgpType Type of PGP encryption that was used to encrypt the mail.
     * @param priority Priority of the mail.
     * @param dispositionNotificationRequested Indicates if the mail requests a read confirmation.
     * @param isMailInSync Indicates if the mail is in sync.
     * @param isVisible Indicates if the mail is shown in a mail list.
     *
     * @return Uri of the inserted mail, or null if the body could not be written.
     */
    public Uri addMailToDraftsOrOutbox(String messageBody,
                                       long folderId,
                                       long accountId,
                                       String subject,
                                       String sender,
                                       String from,
                                       String to,
                                       String cc,
                                       String bcc,
                                       long date,
                                       String dateFormatted,
                                       String timeFormatted,
                                       String signature,
                                       String quotedMailBody,
                                       String preview,
                                       boolean hasAttachments,
                                       boolean unread,
                                       boolean starred,
                                       int syncStatus,
                                       boolean hidden,
                                       String pgpType,
                                       int priority,
                                       boolean dispositionNotificationRequested,
                                       boolean isMailInSync,
                                       boolean isVisible)
    {
        Uri bodyUri = saveFile(context, messageBody, accountId);
        if (bodyUri == null) {
            return null;
        }
        // A local uid is "K9LOCAL:" plus the body file's last path segment. It is unique only as
        // long as BodyFileHelper hands out distinct file names. removeAllMailsForFolder uses this
        // prefix to tell locally created mails apart, so it must not change.
        String uniqueId = "K9LOCAL:" + bodyUri.getLastPathSegment();

        if(!TextUtils.isEmpty(quotedMailBody) && quotedMailBody.length() > TEXT_SIZE_LIMIT_TO_WRITE_TO_DB) {
            quotedMailBody = quotedMailBody.substring(0, TEXT_SIZE_LIMIT_TO_WRITE_TO_DB);
        }

        ContentValues values = fillMailContentValuesForDraftOrOutbox(uniqueId, folderId, accountId, subject, sender,
                from, to, cc, bcc, date, dateFormatted, timeFormatted,
                bodyUri.toString(), signature, quotedMailBody, preview, hasAttachments,
                unread, starred, syncStatus, hidden, 1, pgpType, !TextUtils.isEmpty(messageBody),
                priority,dispositionNotificationRequested, isMailInSync, isVisible);
        return contentResolver.insert(MailProvider.getMailUri(context), values);
    }

    /**
     * Adds a new mail into the database whose body is stored in an existing file.
     * The mail will be stored as a DRAFT or in the OUTBOX folder.
     *
     * @param messageBodyUri Uri of a file with the mail's body
     * @param folderId Id of the mail's folder for storage.
     * @param accountId Id of the mail's account for storage.
     * @param subject Mail's subject.
     * @param sender Mail's sender.
     * @param from Mail's from field.
     * @param to Mail's recipients field.
     * @param cc Mail's CC field.
     * @param bcc Mail's BCC field.
     * @param date Mail's date.
     * @param dateFormatted Mail's date formatted to show the date only.
     * @param timeFormatted Mail's date formatted to show the time only.
     * @param signature Mail's signature.
     * @param quotedMailBody Mail's quoted text.
     * @param preview Mail's preview mail.
     * @param hasAttachments Indicates if the mail has attachments.
     * @param unread Read state.
     * @param starred Flag star state.
     * @param syncStatus Sync state
     * @param hidden Hidden state.
     * @param pgpType Type of PGP encryption that was used to encrypt the mail.
     * @param priority Priority of the mail.
     * @param dispositionNotificationRequested Indicates if the mail requests a read confirmation.
     * @param isMailInSync Not used, the mail is always stored as not in sync.
     * @param isVisible Indicates if the mail is shown in a mail list.
     *
     * @return Uri of the inserted mail.
     */
    public Uri addMailToDraftsOrOutbox(Uri messageBodyUri,
                                       long folderId,
                                       long accountId,
                                       String subject,
                                       String sender,
                                       String from,
                                       String to,
                                       String cc,
                                       String bcc,
                                       long date,
                                       String dateFormatted,
                                       String timeFormatted,
                                       String signature,
                                       String quotedMailBody,
                                       String preview,
                                       boolean hasAttachments,
                                       boolean unread,
                                       boolean starred,
                                       int syncStatus,
                                       boolean hidden,
                                       String pgpType,
                                       int priority,
                                       boolean dispositionNotificationRequested,
                                       boolean isMailInSync,
                                       boolean isVisible)
    {
        String messageBodyUriAsString = messageBodyUri.toString();
        // Gives the same uid shape as the String overload, but here it is taken from the given
        // body file.
        String uniqueId = "K9LOCAL:" + messageBodyUri.getLastPathSegment();

        // isMailInSync is ignored and false is always stored. hasHtml is always true, because the
        // body is taken to exist in the given file.
        ContentValues values = fillMailContentValuesForDraftOrOutbox(uniqueId, folderId, accountId, subject, sender,
                from, to, cc, bcc, date, dateFormatted, timeFormatted,
                messageBodyUriAsString, signature, quotedMailBody, preview, hasAttachments,
                unread, starred, syncStatus, hidden, 1, pgpType, true,
                priority, dispositionNotificationRequested, false, isVisible);
        return contentResolver.insert(MailProvider.getMailUri(context), values);
    }


    public void notifyMailTableChanged() {
        context.getContentResolver().notifyChange(MailProvider.getMailExtendedViewUri(context), null);
    }

    /**
     * Generates the content values object to store a new mail.
     *
     * @param uid Mail's UUID.
     * @param folderId Id of the mail's folder for storage.
     * @param accountId Id of the mail's account for storage.
     * @param subject Mail's subject.
     * @param sender Mail's sender.
     * @param from Mail's from field.
     * @param replyTo Mail's reply to field.
     * @param to Mail's recipients field.
     * @param cc Mail's CC field.
     * @param bcc Mail's BCC field.
     * @param date Mail's date.
     * @param internalDate Mail's internal date.
     * @param dateFormatted Mail's date formatted to show the date only.
     * @param timeFormatted Mail's date formatted to show the time only.
     * @param body Mail's body.
     * @param textBodyOrSnippet Mail's text preview.
     * @param preview Mail's preview text.
     * @param hasAttachments Indicates if the mail has attachments.
     * @param unread Read state.
     * @param forwarded Forwarded state.
     * @param answered Answered state.
     * @param starred Flag star state.
     * @param syncStatus Sync state
     * @param hidden Hidden state.
     * @param sealServerInfoUri Mail's seal info uri.
     * @param trustedLogo Mail's seal logo uri.
     * @param isTrusted Indicates if the mail is trusted.
     * @param showPictures Indicates if the mail is whitelisted and its pictures can be shown.
     * @param bodyState Download state of the mail's body.
     * @param hasHtml Indicates if the mail has a preferred HTML body stored.
     * @param trustedLogoId Mail's trusted logo id
     * @param trustedCheckId Mail's trusted check id
     * @param messageType Type of the mail message.
     *
     * @return ContentValues object with all the given data to be stored.
     */
    public ContentValues fillMailContentValues(String uid, long folderId,long accountId,
                                               String subject, String sender, String from,
                                               String replyTo, String to, String cc,
                                               String bcc, long date, long internalDate,
                                               String dateFormatted, String timeFormatted,
                                               String body, String textBodyOrSnippet, String preview,
                                               boolean hasAttachments, boolean unread, boolean forwarded,
                                               boolean answered, boolean starred,
                                               int syncStatus, boolean hidden, String sealServerInfoUri,
                                               String trustedLogo, boolean isTrusted, boolean showPictures,
                                               int bodyState, boolean hasHtml, String trustedLogoId,
                                               String trustedCheckId, String messageType) {
        ContentValues values = new ContentValues();

        values.put("uid", uid);
        values.put("folder_id", folderId);
        values.put("account_id",accountId);
        values.put("subject", subject);
        values.put("sender", sender);
        values.put("from_column", from);
        values.put("reply_to_column", replyTo);
        values.put("to_column", to);
        values.put("cc", cc);
        values.put("bcc", bcc);
        values.put("date", date);
        values.put("internal_date", internalDate);
        values.put("date_date_formatted", dateFormatted);
        values.put("date_time_formatted", timeFormatted);
        values.put("body", body);
        values.put("preview", preview);
        values.put("textbody", textBodyOrSnippet);
        values.put("has_attachments", hasAttachments);
        values.put("unread", unread);
        values.put("forwarded", forwarded);
        values.put("answered", answered);
        values.put("starred", starred);
        values.put("sync_status", syncStatus);
        values.put("hidden", hidden);
        values.put("seal_uri", sealServerInfoUri);
        values.put("trusted_logo", trustedLogo);
        values.put("trusted_logo_id", trustedLogoId);
        values.put("trusted_check_id", trustedCheckId);
        values.put("trusted", isTrusted);
        values.put("show_pictures", showPictures);
        values.put("body_downloaded", bodyState);
        values.put("has_html_display_part", hasHtml);
        values.put("mail_type", messageType);

        return values;
    }

    /**
     * Generates the content values object to store a new mail.
     *
     * @param uid Mail's UUID.
     * @param folderId Id of the mail's folder for storage.
     * @param accountId Id of the mail's account for storage.
     * @param subject Mail's subject.
     * @param sender Mail's sender.
     * @param from Mail's from field.
     * @param replyTo Mail's reply to field.
     * @param to Mail's recipients field.
     * @param cc Mail's CC field.
     * @param bcc Mail's BCC field.
     * @param date Mail's date.
     * @param internalDate Mail's internal date.
     * @param dateFormatted Mail's date formatted to show the date only.
     * @param timeFormatted Mail's date formatted to show the time only.
     * @param body Mail's body.
     * @param textBodyOrSnippet Mail's text preview.
     * @param preview Mail's preview text.
     * @param hasAttachments Indicates if the mail has attachments.
     * @param unread Read state.
     * @param forwarded Forwarded state.
     * @param answered Answered state.
     * @param starred Flag star state.
     * @param syncStatus Sync state
     * @param hidden Hidden state.
     * @param sealServerInfoUri Mail's seal info uri.
     * @param trustedLogo Mail's seal logo uri.
     * @param isTrusted Indicates if the mail is trusted.
     * @param showPictures Indicates if the mail is whitelisted and its pictures can be shown.
     * @param bodyState Download state of the mail's body.
     * @param hasHtml Indicates if the mail has a preferred HTML body stored.
     * @param trustedLogoId Mail's trusted logo id
     * @param trustedCheckId Mail's trusted check id
     * @param messageType Type of the mail message.
     *
     * @return ContentValues object with all the given data to be stored.
     */
    public ContentValues fillMailContentValuesForRoom(String uid, long folderId,long accountId,
                                               String subject, String sender, String from,
                                               String replyTo, String to, String cc,
                                               String bcc, long date, long internalDate,
                                               String dateFormatted, String timeFormatted,
                                               String body, String textBodyOrSnippet, String preview,
                                               boolean hasAttachments, boolean unread, boolean forwarded,
                                               boolean answered, boolean starred,
                                               int syncStatus, int hidden, String sealServerInfoUri,
                                               String trustedLogo, boolean isTrusted, boolean showPictures,
                                               int bodyState, boolean hasHtml, String trustedLogoId,
                                               String trustedCheckId, String messageType) {
        ContentValues values = new ContentValues();

        // Same data as fillMailContentValues, but with the column names of another schema. Here
        // hidden is an int instead of a boolean, and no formatted date columns are written.
        values.put("remote_mail_uid", uid);
        values.put("folderId", folderId);
        values.put("account_uid",accountId);
        values.put("subject", subject);
        values.put("sender", sender);
        values.put("from", from);
        values.put("replyTo", replyTo);
        values.put("to", to);
        values.put("cc", cc);
        values.put("bcc", bcc);
        values.put("date", date);
        values.put("internalDate", internalDate);
        values.put("body", body);
        values.put("preview", preview);
        values.put("textbody", textBodyOrSnippet);
        values.put("hasAttachments", hasAttachments);
        values.put("unread", unread);
        values.put("forwarded", forwarded);
        values.put("answered", answered);
        values.put("starred", starred);
        values.put("syncStatus", syncStatus);
        values.put("hidden", hidden);
        values.put("sealUri", sealServerInfoUri);
        values.put("trustedLogo", trustedLogo);
        values.put("trustedLogoId", trustedLogoId);
        values.put("trustedCheckId", trustedCheckId);
        values.put("trusted", isTrusted);
        values.put("shouldShowPictures", showPictures);
        values.put("bodyDownloaded", bodyState);
        values.put("hasHtmlDisplayPart", hasHtml);
        values.put("mailType", messageType);

        return values;
    }

    /**
     * Generates the content values object to store a new mail in DRAFTS or OUTBOX.
     *
     * @param uid UUID of the mail to update.
     * @param folderId Id of the mail's folder for storage.
     * @param accountId Id of the mail's account for storage.
     * @param subject Mail's subject.
     * @param sender Mail's sender.
     * @param from Mail's from field.
     * @param to Mail's recipients field.
     * @param cc Mail's CC field.
     * @param bcc Mail's BCC field.
     * @param date Mail's date.
     * @param dateFormatted Mail's date formatted to show the date only.
     * @param timeFormatted Mail's date formatted to show the time only.
     * @param mailBodyFile Mail's body.
     * @param signature Mail's signature.
     * @param quotedMailBody Mail's quoted text.
     * @param preview Mail's preview mail.
     * @param hasAttachments Indicates if the mail has attachments.
     * @param unread Read state.
     * @param starred Flag star state.
     * @param syncStatus Sync state
     * @param hidden Hidden state.
     * @param bodyState Download state of the mail's body.
     * @param pgpType Type of PGP encryption that was used to encrypt the mail.
     * @param hasHtml Indicates if the mail has a preferred HTML body stored.
     * @param priority Priority of the mail.
     * @param dispositionNotificationRequested Indicates if the mail requests a read confirmation.
     * @param isMailInSync Indicates if the mail is in sync.
     * @param isVisible Indicates if the mail is shown in a mail list.
     *
     * @return ContentValues object with all the given data to be stored.
     */
    private ContentValues fillMailContentValuesForDraftOrOutbox(String uid,
                                                                long folderId,
                                                                long accountId,
                                                                String subject,
                                                                String sender,
                                                                String from,
                                                                String to,
                                                                String cc,
                                                                String bcc,
                                                                long date,
                                                                String dateFormatted,
                                                                String timeFormatted,
                                                                String mailBodyFile,
                                                                String signature,
                                                                String quotedMailBody,
                                                                String preview,
                                                                boolean hasAttachments,
                                                                boolean unread,
                                                                boolean starred,
                                                                int syncStatus,
                                                                boolean hidden,
                                                                int bodyState,
                                                                String pgpType,
                                                                boolean hasHtml,
                                                                int priority,
                                                                boolean dispositionNotificationRequested,
                                                                boolean isMailInSync,
                                                                boolean isVisible)
    {
        ContentValues values = new ContentValues();

        values.put("uid", uid);
        values.put("folder_id", folderId);
        values.put("account_id", accountId);
        values.put("subject", subject);
        values.put("sender", sender);
        values.put("from_column", from);
        values.put("to_column", to);
        values.put("cc", cc);
        values.put("bcc", bcc);
        values.put("date", date);
        // Drafts and outbox mails have no separate internal date, so the mail date fills both
        // columns. Sorting by internal_date then follows the draft date.
        values.put("internal_date", date);
        values.put("date_date_formatted", dateFormatted);
        values.put("date_time_formatted", timeFormatted);
        values.put("body", mailBodyFile);
        values.put("signature", signature);
        values.put("quotedBody", quotedMailBody);
        values.put("preview", preview);
        values.put("has_attachments", hasAttachments);
        values.put("unread", unread);
        values.put("starred", starred);
        values.put("sync_status", syncStatus);
        values.put("hidden", hidden);
        values.put("body_downloaded", bodyState);
        values.put("pgpType", pgpType);
        values.put("has_html_display_part", hasHtml);
        values.put("priority", priority);
        values.put("disposition_notification_requested", dispositionNotificationRequested);
        values.put("is_synced", isMailInSync);
        values.put("is_visible", isVisible);

        return values;
    }

    /**
     * Requests a cursor with all mails to be downloaded their previews.
     *
     * @param accountId Id of the account to which the mails belong.
     * @param folderId Id of the mails folder to request.
     *
     * @return Cursor with the requested mails.
     */
    public Cursor getAllMessagesWithPreviewToDownload(long accountId, long folderId) {
        String[] selectionArgs = {String.valueOf(accountId), String.valueOf(folderId)};
        String[] projection = new String[]{
                "_id", "mailBodyURI", "pgpType", "uid"
        };
        Uri uri = MailProvider.getMailUri(context);
        // Preview states 0 and 2 are the ones still to be downloaded, newest first.
        return contentResolver.query(uri, projection,
                "account_id=? AND folder_id=? AND (preview_downloaded=2 OR preview_downloaded=0)",
                selectionArgs, "internal_date DESC");
    }

    /**
     * Requests a cursor with all mails to be downloaded their previews creating groups from the SQLite query limit.
     *
     * @param accountId Id of the account to which the mails belong.
     * @param mailUids Uids of the requested mails..
     *
     * @return Cursor with the requested mails.
     */
    public Cursor getAllMessagesWithPreviewToDownload(long accountId, String[] mailUids) {
        String[] projection = new String[]{
                "_id", "mailBodyURI", "pgpType", "uid"
        };
        Uri uri = MailProvider.getMailUri(context);
        List<Cursor> cursors = new ArrayList<>();

        StringBuilder fixedSelection = new StringBuilder("account_id")
                .append("=? AND (")
                .append("preview_downloaded")
                .append("=")
                .append(2)
                .append(" OR ")
                .append("preview_downloaded")
                .append("=")
                .append(0)
                .append(") AND ")
                .append("uid");
        List<String> selectionArgsList = Collections.singletonList(String.valueOf(accountId));
        // One query per chunk of uids. Each one repeats the account and preview-state conditions.
        List<String[]> listOfMailUids = QueryUtils.getSQLiteReadyRanges(mailUids);

        for (String[] selMailUids : listOfMailUids) {
            QueryUtils.QuerySelect querySelect = QueryUtils.appendInClauseWithParams(selMailUids, fixedSelection, selectionArgsList);
            Cursor cursor = contentResolver.query(uri, projection,
                    querySelect.getSelection(), querySelect.getSelectionArgs(),
                    "internal_date DESC");
            cursors.add(cursor);
        }

        // The merged cursor lists the chunks one after another. Rows are sorted by date only
        // within each chunk, not across the whole result.
        return new MergeCursor(cursors.toArray(new Cursor[cursors.size()]));
    }

    /**
     * Moves a mail to another folder.
     *
     * @param accountId Id of the mail's account.
     * @param mailId Id of the mail to move.
     * @param destinationFolderId Id of the folder to which the mail will be moved to.
     *
     * @return Number of updated mails.
     */
    public int moveMessageToDraft(final long accountId, final long mailId, long destinationFolderId) {
        ContentValues values = new ContentValues();
        values.put("folder_id", destinationFolderId);
        values.put("hidden", 0);

        Uri moveUri = MailProvider.getMailMovedUri(context);
        String[] selectionArgs = {String.valueOf(accountId), String.valueOf(mailId)};
        return contentResolver.update(moveUri, values, "account_id=? AND _id =?", selectionArgs);
    }

    /**
    * Checks if the file of the mail's body exists.
    */
    public boolean isMailBodyFileAvailable(Cursor cursor) {
        String mailBodyUriString = cursor.getString(cursor.getColumnIndex("body"));
        Uri uri = null;
        if (mailBodyUriString != null) {
            uri = Uri.parse(mailBodyUriString);
        }

        // A null body column or a missing file both count as not available.
        if (uri != null && new File(uri.getPath()).exists()) {
           return true;
        }

        return false;
    }

    /**
     * Requests the internal date of the newest mail in the DB.
     *
     * @param accountId Id of the requested account.
     *
     * @return Timestamp number of the most recent mail.
     */
    public long getMostRecentMailTimeStampForAccount(final long accountId) {
        Cursor cursor = null;
        String[] projection = {"internal_date"};
        String selection = null;
        String[] selectionArgs = null;

        // -100 queries the mails of all accounts
        if (accountId != -100L) {
            selection = "account_id=?";
            selectionArgs = new String[]{String.valueOf(accountId)};
        }
        Uri queryUri = MailProvider.getMailUri(context);
        long timeStamp = 0;

        try {
            cursor = contentResolver.query(queryUri, projection, selection, selectionArgs,
                    "internal_date DESC");
            if (cursor != null && cursor.moveToFirst()) {
                timeStamp = cursor.getLong(cursor.getColumnIndex("internal_date"));
                Timber.w("NOTE getMostRecentMailTimeStampForAccount, found timestamp %s", timeStamp);
                // A stored internal_date of 0 is reported as the current time. When no row matches
                // at all, the method returns 0.
                if (timeStamp == 0) {
                    timeStamp = System.currentTimeMillis();
                }
            }
        } finally {
            Io.closeQuietly(cursor);
        }
        return timeStamp;
    }


    /**
     * Requests a cursor with all the new mails in the synced folders for a specific account.
     *
     * @param accountId Id of the requested account.
     * @param lastCheckDate Date of the last check made.
     *
     * @return Cursor with the new mails.
     */
    private Cursor getNewMailsInSyncedFolder(final long accountId, long lastCheckDate) {
        return contentResolver.query(MailProvider.getMailExtendedViewUri(context), null,
                "account_id = ? AND " +
                "(is_sync_enabled = 1 OR type = 0 OR type = 6 ) AND " +
                "internal_date > ? AND " +
                "unread = 1 AND mail_type = ? AND " +
                "hidden = 0",
                new String[] {String.valueOf(accountId), String.valueOf(lastCheckDate), MessageType.EMAIL.getText()},
                "internal_date DESC");
    }

    /**
     * Requests a cursor with all the new mails in the synced folders for a specific account and that were not
     * notified yet to the user.
     *
     * @param accountId Id of the requested account.
     * @param lastCheckDate Date of the last check made.
     *
     * @return Cursor with the new mails.
     */
    private Cursor getNewMailsInSyncedFolderNotNotifiedYet(final long accountId, long lastCheckDate) {
        return contentResolver.query(MailProvider.getMailExtendedViewUri(context), null,
                "account_id = ? AND " +
                "(is_sync_enabled = 1 OR type = 0 OR type = 6 ) AND " +
                "internal_date > ? AND " +
                "unread = 1 AND mail_type = ? AND " +
                "hidden = 0 AND shown_as_notification = 0",
                new String[]{String.valueOf(accountId), String.valueOf(lastCheckDate), MessageType.EMAIL.getText()},
                "internal_date DESC");
    }

    /**
     * Requests a List with all the new mails that are stored in the synced folders that were not notified yet.
     *
     * @param accountId Id of the account.
     * @param lastCheckDate Date of the last check made.
     *
     * @return List with the mails.
     */
    public List<ExtendedMail> getListOfNewMailsInSyncedFolderNotNotifiedYet(final long accountId, long lastCheckDate) {
        List<ExtendedMail> mails = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getNewMailsInSyncedFolderNotNotifiedYet(accountId, lastCheckDate);
            if (cursor != null) {
                mails = ExtendedMailConverter.parseToList(cursor);
            }
        } finally {
            Io.closeQuietly(cursor);
        }
        return mails;
    }

    /**
     * Requests a List with all the new mails that are stored in the synced folders for a specific account.
     *
     * @param account Object account to be used for the query.
     * @param lastCheckDate Date of the last check made.
     *
     * @return List with the mails.
     */
    public List<ExtendedMail> getListOfNewMailsInSyncedFolder(final Account account, long lastCheckDate) {
        List<ExtendedMail> mails = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getNewMailsInSyncedFolder(account.getId(), lastCheckDate);
            if (cursor != null) {
                mails = ExtendedMailConverter.parseToList(cursor);
            }
        } finally {
            Io.closeQuietly(cursor);
        }
        return mails;
    }

    /**
     * Marks a mail as notified.
     *
     * @param mailId Id of the mail to mark.
     *
     * @return Number of updated rows.
     */
    public int markMailAsNotified(long mailId) {
        ContentValues values = new ContentValues();
        values.put("shown_as_notification", true);

        Uri uri = MailProvider.getMailHiddenUri(context);
        // Uses the hidden-mail URI even though it only sets the notification flag.
        return contentResolver.update(uri, values, "_id=?", new String[]{String.valueOf(mailId)});
    }

    /**
     * Removes a specific mail from the DB.
     *
     * @param mailId Id of the mail to remove.
     *
     * @return Number of deleted rows.
     */
    public int removeMail(final long mailId) {
        // Negative ids are logged and skipped, returning 0 rows.
        if (mailId < 0) {
            Timber.e("Id < 0 !!!!!!!");
            return 0;
        } else {
            return contentResolver.delete(MailProvider.getSingleMailUri(context, mailId), null, null);
        }
    }


    /**
     * Removes all mails in a specified folder of a given id
     * @param folderId id to the folder that mail should be deleted from
     * @param shouldDeletePendingMails Also delete the locally created mails.
     *
     * @return Number of removed entries.
     */
    public int removeAllMailsForFolder(final long folderId, boolean shouldDeletePendingMails) {
        ContentProviderResult[] result = new ContentProviderResult[0];
        Cursor mailCursorForFolder = null;

        try {
            // No limit or offset, so every mail of the folder is read, hidden ones included but
            // not ads.
            mailCursorForFolder = getAllMailsCursor(folderId, false, true, new String[]{"_id","uid"}, -1, -1);

            if (mailCursorForFolder != null) {
                MailProviderBatchOperation batchOperation = new MailProviderBatchOperation();
                batchOperation.reset();
                while (mailCursorForFolder.moveToNext()) {
                    long currId = mailCursorForFolder.getLong(mailCursorForFolder.getColumnIndex("_id"));
                    String uuid = mailCursorForFolder.getString(mailCursorForFolder.getColumnIndex("uid"));
                    // Rows whose uid carries the local prefix are kept unless the caller asks for
                    // pending mails to be deleted too.
                    if (!shouldDeletePendingMails && uuid.startsWith("K9LOCAL:")) {
                        continue;
                    }
                    batchOperation.deleteMail(currId);
                }
                result = batchOperation.commit();
            }
        } catch (OperationApplicationException | RemoteException e) {
            Timber.e(e, "remove mails for folder fail");
        } finally {
            Io.closeQuietly(mailCursorForFolder);
        }
        return result.length;
    }

    /**
     * Removes the mails with the given uid.
     * @param nmaUid uid of the mails to remove
     */
     public void removeIBAMailsFromMailDb(String nmaUid) {
        String[] projection = {"_id", "uid"};
        String[] whereArgs = {nmaUid};
        Uri mailUri = MailProvider.getMailUri(context);

        Cursor cursor = null;
        try {
            cursor = getMails(mailUri, projection, "uid=?", whereArgs, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long mailId = cursor.getLong(cursor.getColumnIndex("_id"));
                    // Deletes one row at a time, each through its own provider call. Every uid
                    // match is removed, whatever its account.
                    contentResolver.delete(MailProvider.getSingleMailUri(context, mailId), null, null);
                }
            }
        } finally {
            Io.closeQuietly(cursor);
        }
    }

    /**
     * Sets the hidden state of a specific mail.
     *
     * @param mailId Id of the mail.
     * @param hidden State to set.
     *
     * @return Number of updated rows.
     */
    public int setMessageHidden(final long mailId, final int hidden) {
        ContentValues values = new ContentValues();
        values.put("hidden", hidden);
        Uri uri = MailProvider.getMailHiddenUri(context);

        return contentResolver.update(uri, values, "_id=?", new String[]{String.valueOf(mailId)});
    }

    /**
     * Sets the hidden state of a list of mails.
     *
     * @param mailIds Array of the mails' Ids.
     * @param hidden State to set.
     */
    public int setMessageHidden(final long[] mailIds, final int hidden) {
        List<Long[]> listOfMailIds;
        Uri uri = MailProvider.getMailHiddenUri(context);
        int updateCount = 0;

        ContentValues values = new ContentValues();
        values.put("hidden", hidden);

        StringBuilder fixedSelection = new StringBuilder("_id");
        // The ids are boxed so they can be chunked. Each chunk gets its own update and its own
        // count.
        listOfMailIds = QueryUtils.getSQLiteReadyRanges(PrimitivesUtils.toArray(mailIds));

        for (Long[] mailIdsWrapperArray : listOfMailIds) {
            QueryUtils.QuerySelect querySelect = QueryUtils.appendInClauseWithParams(mailIdsWrapperArray, fixedSelection, null);
            updateCount += contentResolver.update(uri, values, querySelect.getSelection(),
                    querySelect.getSelectionArgs());
        }

        return updateCount;
    }

    /**
     * Resets the expected disposition notification state of a specific mail.
     *
     * @param mailId Id of the mail.
     *
     * @return Number of updated rows.
     */
    public int resetDispositionNotificationStatus(final long mailId) {
        ContentValues values = new ContentValues();
        values.put("disposition_notification_expected", false);

        return contentResolver.update(MailProvider.getMailUri(context), values, "_id=? ",
                new String[]{String.valueOf(mailId)});
    }

    /**
     * Updates the show pictures state of a specific mail.
     *
     * @param mailId Id of the mail.
     * @param newState New show pictures state.
     *
     * @return Number of updated rows.
     */
    public int setShowPicturesForMail(final long mailId, final boolean newState) {
        ContentValues values = new ContentValues();
        values.put("show_pictures", newState);

        return contentResolver.update(MailProvider.getSingleMailUri(context, mailId), values, null, null);
    }

    /**
     * Remove all the mails save on providers
     *
     */
    public void removeAllMails() {
        Cursor cursorForProvider = null;
        try {
            cursorForProvider = getMails(MailProvider.getMailUri(context), new String[]{"_id"}, null, null, null);
            MailProviderBatchOperation batchOperation = new MailProviderBatchOperation();
            batchOperation.reset();
            while (cursorForProvider != null && cursorForProvider.moveToNext()) {
                long currId = cursorForProvider.getLong(cursorForProvider.getColumnIndex("_id"));
                batchOperation.deleteMail(currId);
            }
            batchOperation.commit();
        } catch(RemoteException | OperationApplicationException e){
            Timber.i(e, "Ignored exception while removing all mails");
        } finally {
            Io.closeQuietly(cursorForProvider);
        }
    }

    /**
     * Requests the stored mails of a folder that come after the given number of newest mails.
     * @param accountId populated folder's accountId
     * @param folderId populated folder Id
     * @param browsedSize number of mails shown an user interface
     *
     * @return List with the redundant mails.
     */
    public List<Mail> getRedundantMails(final long accountId, final long folderId, int browsedSize) {
        String[] selArgs = {String.valueOf(folderId), String.valueOf(accountId), MessageType.EMAIL.getText(), String.valueOf(0)};
        // In SQLite, LIMIT -1 means no upper bound, so this keeps every row after the first
        // browsedSize newest ones. With browsedSize 25 and 40 matching mails, it returns the 15
        // oldest.
        String orderBy = "internal_date DESC LIMIT -1" + " OFFSET " + browsedSize;
        Cursor cursor = getMails(MailProvider.getMailExtendedViewUri(context), null, "folder_id = ? AND account_id = ? AND mail_type = ? AND hidden = ?", selArgs, orderBy);

        return IterableMail.convertCursorToList(cursor);
    }

    /**
     * Requests the internal date of the oldest synced mail in the DB.
     *
     * @param accountId Id of the requested account.
     * @param folderId Id of the requested folder.
     *
     * @return Timestamp of the oldest synced mail.
     */
    public Long getSyncPointDateMillis(final long accountId, final long folderId) {
        return getSyncPointDateMillis(accountId, folderId, false);
    }

    /**
     * Requests the internal date of the oldest synced mail in the DB. Includes hidden mails.
     *
     * @param accountId Id of the requested account.
     * @param folderId Id of the requested folder.
     *
     * @return Timestamp of the oldest synced mail.
     */
    public Long getSyncPointDateMillisIncludingHiddenMails(long accountId, long folderId) {
        return getSyncPointDateMillis(accountId, folderId, true);
    }

    private Long getSyncPointDateMillis(long accountId, long folderId, boolean shouldIncludeHiddenMails) {
        String[] selArgs;
        String selection;

        // The oldest synced mail decides the sync point. A null result means no synced mail
        // matched.
        String orderBy = "internal_date ASC LIMIT 1";

        if (shouldIncludeHiddenMails) {
            selArgs = new String[]{String.valueOf(folderId), String.valueOf(accountId), MessageType.EMAIL.getText(), "1"};
            // Hidden mails count here, so the sync point can be older than any visible mail.
            selection = "folder_id = ? AND account_id = ? AND mail_type = ? AND is_synced= ?";
        } else {
            selArgs = new String[]{String.valueOf(folderId), String.valueOf(accountId), MessageType.EMAIL.getText(), String.valueOf(0), "1"};
            selection = "folder_id = ? AND account_id = ? AND mail_type = ? AND hidden = ? AND is_synced= ?";
        }

        BetterCursor cursor = null;
        Long timestamp = null;
        try {
            cursor = getMails(MailProvider.getMailExtendedViewUri(context), null,
                    selection, selArgs, orderBy);
            if (cursor != null && cursor.moveToFirst()) {
                timestamp = cursor.getLong("internal_date");
            }
        } finally {
            Io.closeQuietly(cursor);
        }

        return timestamp;
    }

    /**
     * Requests a list of mails for an account.
     *
     * @param accountId Id of the requested account.
     * @param folderId Id of the requested folder.
     *
     * @return List of mails with the results of the request.
     */
    public List<Mail> getSyncedMails(final long accountId, final long folderId) {
        return IterableMail.convertCursorToList(getCursorForSyncedMails(accountId, folderId));
    }

    /**
     * Get number of synced mails present in database.
     *
     * @param accountId Id of the requested account.
     * @param folderId Id of the requested folder.
     *
     * @return Number of synced mails.
     */
    public int getNumberOfSyncedMails(final long accountId, final long folderId) {
        Cursor cursor = null;
        try {
            cursor = getCursorForSyncedMails(accountId, folderId);
            // Counting loads the whole cursor. The cursor is closed even though the count is
            // returned from inside the try block.
            return cursor != null ? cursor.getCount() : 0;
        } finally {
            Io.closeQuietly(cursor);
        }
    }

    /**
     * Get number of permanently unsynced mails present in database.
     *
     * @param accountId Id of the requested account.
     *
     * @return Number of permanently unsynced mails.
     */
    public int getNumberOfPermanentlyUnsyncedMails(final long accountId) {
        Cursor cursor = null;
        try {
            cursor = getCursorForPermanetelyUnsyncedMails(accountId);
            return cursor != null ? cursor.getCount() : 0;
        } finally {
            Io.closeQuietly(cursor);
        }
    }

    /**
     * Requests a cursor with all the synced mails for an account.
     *
     * @param accountId Id of the requested account.
     * @param folderId Id of the requested folder.
     *
     * @return Cursor with the mails.
     */
    private Cursor getCursorForSyncedMails(long accountId, long folderId) {
        String[] selArgs = {String.valueOf(folderId), String.valueOf(accountId), MessageType.EMAIL.getText(), "1"};
        String orderBy = "internal_date DESC";
        String selection = "folder_id = ? AND account_id = ? AND mail_type = ? AND is_synced= ?";

        return getMails(MailProvider.getMailExtendedViewUri(context), null, selection, selArgs, orderBy);
    }


    /**
     * Requests a cursor with all the permanently unsynced mails for an account.
     *
     * @param accountId Id of the requested account.
     *
     * @return Cursor with the mails.
     */
    private Cursor getCursorForPermanetelyUnsyncedMails(long accountId) {
        String[] selArgs = {
            String.valueOf(accountId),
            MessageType.EMAIL.getText(),
            String.valueOf(MailSyncState.MESSAGE_TOO_BIG.ordinal()),
            String.valueOf(MailSyncState.ATTACHMENTS_LOST.ordinal())
        };
        String orderBy = "internal_date DESC";
        String selection = "account_id = ? AND mail_type = ? AND sync_status IN (?,?)";

        return getMails(MailProvider.getMailExtendedViewUri(context), null, selection, selArgs, orderBy);
    }

    /**
     * Deletes a list of mail Ids.
     *
     * @param ids Ids of the mails that will be removed.
     */
    public int deleteMails(Long[] ids) {
        StringBuilder fixedSelection = new StringBuilder("_id");
        List<String> selectionArgsList = new ArrayList<>();
        int updateCount = 0;

        // The body files are deleted first, while the rows that name them can still be read; then
        // the rows, chunk by chunk.
        deleteBodiesForMails(ids);

        List<Long[]> listOfMailIdsArray = QueryUtils.getSQLiteReadyRanges(ids);

        for (Long[] selMailIds1 : listOfMailIdsArray) {
            QueryUtils.QuerySelect querySelect = QueryUtils.appendInClauseWithParams(selMailIds1, fixedSelection, selectionArgsList);
            updateCount += contentResolver.delete(MailProvider.getMailUri(context), querySelect.getSelection(), querySelect.getSelectionArgs());
        }

        return updateCount;
    }

    /**
     * Deletes a list of mail uids.
     *
     * @param ids Uids of the mails that will be removed.
     */
    public int deleteMailsByUuid(String[] ids) {
        StringBuilder fixedSelection = new StringBuilder("uid");
        List<String> selectionArgsList = new ArrayList<>();
        int updateCount = 0;

        List<String[]> listOfMailUidsArray = QueryUtils.getSQLiteReadyRanges(ids);

        for (String[] selMailIds1 : listOfMailUidsArray) {
            QueryUtils.QuerySelect querySelect = QueryUtils.appendInClauseWithParams(selMailIds1, fixedSelection, selectionArgsList);
            updateCount += contentResolver.delete(MailProvider.getMailUri(context), querySelect.getSelection(), querySelect.getSelectionArgs());
        }

        return updateCount;
    }

    /**
     * Deletes all mails in the folder.
     *
     * @param folderId Id of the folder to be cleaned.
     */
    public int deleteAllMailsInFolder(final long folderId) {
        // Reads every mail of the folder, including hidden ones but not ads, before the batch
        // delete.
        List<Mail> mails = getMails(folderId, false, true);
        ContentProviderResult[] result = new ContentProviderResult[0];

        if (!mails.isEmpty()) {
            try {
                MailProviderBatchOperation batchOperation = new MailProviderBatchOperation();
                batchOperation.reset();
                for (Mail mail : mails) {
                    batchOperation.deleteMail(mail.getId());
                    deleteBodyForMail(mail);
                }
                result = batchOperation.commit();
            } catch (OperationApplicationException | RemoteException e) {
                Timber.e(e, "remove mails for folder fail");
            }
        }

        return result.length;
    }

    private void deleteBodiesForMails(Long[] mailIds) {
        List<Mail> mails = getMails(PrimitivesUtils.toPrimitiveArray(mailIds));
        for (Mail mail : mails) {
            deleteBodyForMail(mail);
        }
    }

    private void deleteBodyForMail(Mail mail) {
        Uri mailUri = new BodyFileHelper().getUriFromString(mail.getBodyUri());
        if (mailUri != null) {
            BodyFileHelper.deleteBodyFile(mailUri);
        }
    }

    /**
     * Updates the synced state of a specific mail.
     *
     * @param mailId Id of the mail.
     * @param isSyncedMail Is the mail part of a synced folder.
     * @param isMailVisible Indicates if the mail is shown in a mail list.
     * @param shouldNotify Indicates if the database must throw a change event.
     *
     * @return Number of effected rows.
     */
    public int updateMailSyncedState(final long mailId, final boolean isSyncedMail, boolean isMailVisible, boolean shouldNotify) {
        // The no-update URI variant writes the row without triggering the change notification that
        // the normal single-mail URI sends.
        Uri uri = shouldNotify ? MailProvider.getSingleMailUri(context, mailId) : MailProvider.getSingleMailUriWithNoUpdate(context, mailId);
        ContentValues values = new ContentValues();
        values.put("is_synced", isSyncedMail);
        values.put("is_visible", isMailVisible);
        return contentResolver.update(uri, values, null, null);
    }

    /**
     * Requests a specific mail in the DB.
     *
     * @param folderId Id of the folder to which the mail belongs.
     * @param mailUid Uuid of the mail to request.
     * @param projection Query projection for the database.
     *
     * @return Mails object with the mail data.
     */
    public Mail getMail(final long folderId, final String mailUid, String[] projection) {
        Mail mail = null;
        Cursor mailsCursor = getMailCursor(folderId, mailUid, projection);
        try {
            if (mailsCursor != null && mailsCursor.moveToFirst()) {
                mail = MailConverter.parseToSingleRow(mailsCursor);
            }
        } finally {
            Io.closeQuietly(mailsCursor);
        }
        return mail;
    }

    /**
     * Requests a specific mail in the DB.
     *
     * @param folderId Id of the folder to which the mail belongs.
     * @param mailUid Uuid of the mail to request.
     * @param projection Query projection for the database.
     *
     * @return Cursor with the mail.
     */
    public Cursor getMailCursor(final long folderId, final String mailUid, String[] projection) {
        // The columns used in the selection are always requested together with _id.
        final String[] projectionWithId = QueryUtils.checkProjection(projection, "_id", "folder_id", "uid");
        String[] selectionArgs = new String[]{String.valueOf(folderId), mailUid};
        return getMails(MailProvider.getMailUri(context), projectionWithId,
                "folder_id=? AND uid=?", selectionArgs, null);
    }

    /**
     * Requests a specific mail in the DB.
     *
     * @param accountId Id of the account to which the mail belongs.
     * @param mailUid Uuid of the mail to request.
     * @param projection Query projection for the database.
     *
     * @return Mail object with the mail data.
     */
    public Mail getMailFromAccount(final long accountId, final String mailUid, String[] projection) {
        Mail mail = null;
        Cursor mailsCursor = getMailFromAccountCursor(accountId, mailUid, projection);
        try {
            if (mailsCursor != null && mailsCursor.moveToFirst()) {
                mail = MailConverter.parseToSingleRow(mailsCursor);
            }
        } finally {
            Io.closeQuietly(mailsCursor);
        }
        return mail;
    }

    /**
     * Requests a specific mail in the DB.
     *
     * @param accountId Id of the account to which the mail belongs.
     * @param mailUid Uuid of the mail to request.
     * @param projection Query projection for the database.
     *
     * @return Cursor with the mail.
     */
    private Cursor getMailFromAccountCursor(final long accountId, final String mailUid, String[] projection) {
        final String[] projectionWithId = QueryUtils.checkProjection(projection, "_id", "folder_id", "uid");
        String[] selectionArgs = new String[]{mailUid, String.valueOf(accountId)};
        return getMails(MailProvider.getMailUri(context), projectionWithId,
                "uid = ? AND account_id = ?", selectionArgs, null);
    }

     /**
     * Performs a query with the specified parameters. Returns a BetterCursor object.
     *
     * @param contentUri Requested content uri.
     * @param projection Query projection for the database.
     * @param queryWhere Query data filter to the database.
     * @param queryParams Query parameters to replace in the query filter.
     * @param sortOrder Sorting options for the requested data.
     *
     * @return BetterCursor with the result of the query.
     */
    private BetterCursor getMails(final Uri contentUri, final String[] projection,
                              final String queryWhere, final String[] queryParams, final String sortOrder) {
        Cursor response = contentResolver.query(contentUri, projection, queryWhere, queryParams, sortOrder);
        // Wraps the cursor so callers can read columns by name. Null passes through.
        return response != null ? new BetterCursor(response) : null;
    }

    /**
     * Requests the mails with the given uids from a folder.
     *
     * @param folderId Id of the folder to which the mail belongs.
     * @param mailUids Uuid of the mail to request.
     *
     * @return List with requested mails.
     */
    public List<Mail> getSpecificMails(long folderId, String[] mailUids) {

        List<Mail> mails = new ArrayList<>();
        // Builds "folder_id = ? AND uid". The IN clause is appended per chunk, and the folder id
        // is the first argument.
        StringBuilder fixedSelectionBuilder = new StringBuilder(String.format("%s = ? AND %s", "folder_id", "uid"));
        List<String> selectionArgsList = new ArrayList<>();
        selectionArgsList.add(folderId + "");

        // The chunks are queried one at a time and the results appended, so the list is
        // date-ordered only within each chunk.
        List<String[]> listOfMailUidsArray = QueryUtils.getSQLiteReadyRanges(mailUids);

        for (String[] selMailUids : listOfMailUidsArray) {
            QueryUtils.QuerySelect querySelect = QueryUtils.appendInClauseWithParams(selMailUids, fixedSelectionBuilder, selectionArgsList);
            Cursor mailsCursor = contentResolver.query(
                    MailProvider.getMailUri(context), null, querySelect.getSelection(),
                    querySelect.getSelectionArgs(),
                    "internal_date DESC");
            List<Mail> currentMails = IterableMail.convertCursorToList(mailsCursor);
            mails.addAll(currentMails);
        }

        return mails;
    }

    /**
     * Updates the starred state of a list of mails in the DB.
     *
     * @param mailUuids List of mails to update.
     * @param newState New starred state.
     *
     * @return Number of updated rows.
     */
    public int updateMailStarredState(String[] mailUuids, boolean newState) {
        return updateMailStarredState(mailUuids, newState, "uid");
    }

    /**
     * Updates the starred state of a list of mails in the DB.
     *
     * @param mailIds Ids of the mails to update.
     * @param newState New starred state.
     *
     * @return Number of updated rows.
     */
    public int updateMailStarredState(long[] mailIds, boolean newState) {
        return updateMailStarredState(PrimitivesUtils.toArray(mailIds), newState, "_id");
    }

    private int updateMailStarredState(Object[] mailIds, boolean newState, String selection) {
        List<? extends Object[]> listOfMailArrays;
        Uri uri = MailProvider.getMailStarredUri(context);
        ContentValues values = new ContentValues();
        values.put("starred", newState);

        StringBuilder fixedSelection = new StringBuilder(selection);
        // Callers pass either uids or boxed ids, hence Object[]. The selection column name chooses
        // which one is matched.
        listOfMailArrays = QueryUtils.getSQLiteReadyRanges(mailIds);

        int updateCount = 0;

        for (Object[] objectIdsArray : listOfMailArrays) {
            QueryUtils.QuerySelect querySelect = QueryUtils.appendInClauseWithParams(objectIdsArray, fixedSelection, null);
            updateCount += contentResolver.update(uri, values, querySelect.getSelection(),
                    querySelect.getSelectionArgs());
        }

        return updateCount;
    }

    /**
     * Updates the starred state of a specific mail in the DB.
     *
     * @param mailId Id of the mail to update.
     * @param newState New starred state.
     * @param shouldNotify Indicates if the database must throw a change event.
     *
     * @return Number of updated rows.
     */
    public int updateMailStarredState(final long mailId, final boolean newState, boolean shouldNotify) {
        // Same notify choice as updateMailSyncedState.
        Uri uri = shouldNotify ? MailProvider.getSingleMailUri(context, mailId) : MailProvider.getSingleMailUriWithNoUpdate(context, mailId);
        ContentValues values = new ContentValues();
        values.put("starred", newState);
        return contentResolver.update(uri, values, null, null);
    }

    /**
     * Updates the state of several flags of a specific mail in the DB.
     *
     * @param mailId Id of the mail to update.
     * @param isFavoriteMail New flagged state.
     * @param isForwardedMail New forwarded state.
     * @param isRepliedMail New replied state.
     * @param isUnreadMail New unread state.
     * @param shouldNotify Indicates if the database must throw a change event.
     * @param folderId Id of the folder for the new mail.
     * @param isShoppingMail New shopping state.
     * @param isNewsletterMail New newsletter state.
     * @param isEnergyMail New energy state.
     * @param isImportantMail New important state.
     * @param isSocialMediaMail New social media state.
     * @param isDatingMail New dating state.
     *
     * @return Number of updated rows.
     */
    public int updateMailFlags(Long mailId, boolean isFavoriteMail, boolean isForwardedMail, boolean isRepliedMail,
                               boolean isUnreadMail, boolean shouldNotify, long folderId, boolean isShoppingMail,
                               boolean isNewsletterMail, boolean isEnergyMail, boolean isImportantMail,
                               boolean isSocialMediaMail, boolean isDatingMail) {

        // Same notify choice as updateMailSyncedState. All flags and the folder are overwritten in
        // one update.
        Uri uri = shouldNotify ? MailProvider.getSingleMailUri(context, mailId) : MailProvider.getSingleMailUriWithNoUpdate(context, mailId);
        ContentValues values = new ContentValues();
        values.put("starred", isFavoriteMail);
        values.put("forwarded", isForwardedMail);
        values.put("answered", isRepliedMail);
        values.put("unread", isUnreadMail);
        values.put("is_shopping", isShoppingMail);
        values.put("is_newsletter", isNewsletterMail);
        values.put("is_energy", isEnergyMail);
        values.put("is_important", isImportantMail);
        values.put("is_social_media", isSocialMediaMail);
        values.put("is_dating", isDatingMail);
        values.put("folder_id", folderId);

        return contentResolver.update(uri, values, null, null);
    }

    /**
     * Obtains the total size of all mail's attachments.
     *
     * @param mail Mail to check.
     *
     * @return Size of the attachments expressed in octets.
     */
    public long getAttachmentsSize(Mail mail) {
        Cursor attachmentsCursor = null;
        long totalSize = 0;
        try {
            attachmentsCursor = getAllAttachments(mail.getId());
            if (attachmentsCursor != null) {
                while (attachmentsCursor.moveToNext()) {
                    long size = attachmentsCursor.getLong(attachmentsCursor.getColumnIndex("size"));
                    // Increases the size an extra 33% to take in account the Base64 transformation.
                    totalSize = (long) (totalSize + size * 1.3333334f);
                }
            }
        } finally {
            Io.closeQuietly(attachmentsCursor);
        }
        return totalSize;
    }

    /**
     * Obtains a cursor with a list of mail's attachments.
     *
     * @param mailId Id of the mail that holds the attachments.
     *
     * @return Cursor with the attachments.
     */
    private Cursor getAllAttachments(long mailId) {
        String[] selectionArgs = {String.valueOf(mailId)};
        return contentResolver.query(MailProvider.getAttachmentUri(context),
                null, "mail_id = ?", selectionArgs, null);
    }

    /**
     * Obtains a list of mails stored under a specified folder.
     *
     * @param folderId Id of the folder to get the mails from.
     * @param includeInboxAds Include advertisement in the mails.
     * @param includeHidden Include hidden mails in the results.
     *
     * @return List of the obtained mails.
     */
    public List<Mail> getMails(final long folderId, final boolean includeInboxAds, boolean includeHidden) {
        // -1 for limit and offset means every matching row.
        return IterableMail.convertCursorToList(getAllMailsCursor(folderId, includeInboxAds, includeHidden, null, -1, -1));
    }

    /**
     * Obtains the draft mails that are not synced yet.
     *
     * @return List of the unsynced draft mails.
     */
    public List<Mail> getUnsyncedDraftMails() {
        // Matches type 1 with any sync state other than SYNCED. The ordinal value is stored, as
        // with the other MailSyncState queries.
        String[] selectionArgs = {String.valueOf(1), String.valueOf(MailSyncState.SYNCED.ordinal())};
        Uri uri = MailProvider.getMailExtendedViewUri(context);
        return IterableMail.convertCursorToList(contentResolver.query(uri, null,
                " type = ? AND sync_status != ? ", selectionArgs, "internal_date DESC"));
    }

    /**
     * Retrieves a list of the message uids stored.
     *
     * @param folderId Id of the mails folder to request.
     * @param includeInboxAds Include inbox ads.
     * @param includeHidden Include hidden mails.
     *
     * @return The list of downloaded mail uids.
     */
    public Set<String> getMailUids(final long folderId, final boolean includeInboxAds, boolean includeHidden) {
        Set<String> mailUids = new LinkedHashSet<>();
        Cursor cursor = null;
        try {
            cursor = getAllMailsCursor(folderId, includeInboxAds, includeHidden, new String[]{"uid"}, -1, -1);
            while (cursor != null && cursor.moveToNext()) {
                mailUids.add(cursor.getString(cursor.getColumnIndex("uid")));
            }
        } finally {
            Io.closeQuietly((cursor));
        }
        return mailUids;
    }

    /**
     * Retrieves a list of the message uids stored.
     *
     * @param accountId Id of the account for which to get the mails.
     * @param includeInboxAds Include inbox ads.
     * @param includeHidden Include hidden mails.
     *
     * @return The list of downloaded mail uids.
     */
    public Set<String> getMailUidsForAccount(final long accountId, final boolean includeInboxAds, boolean includeHidden) {
        Set<String> mailUids = new LinkedHashSet<>();
        Cursor cursor = null;
        try {
            cursor = getAllMailsCursor(-1, accountId, includeInboxAds, includeHidden, new String[]{"uid"}, -1, -1);
            while (cursor != null && cursor.moveToNext()) {
                mailUids.add(cursor.getString(cursor.getColumnIndex("uid")));
            }
        } finally {
            Io.closeQuietly((cursor));
        }
        return mailUids;
    }

    /**
     * Requests a list of mail data objects stored under a specified folder.
     *
     * @param folderId Id of the folder to get the mails from.
     * @param includeInboxAds Include advertisement in the results.
     * @param includeHidden Include hidden mails in the results.
     * @param isCursorOnlyVisibleMails Only obtain the visible mails.
     * @param projection Data projection for the mails' data.
     * @param mailFilters Data filters to filter the request objects.
     * @param limit Maximum amount of mails to return.
     *
     * @return List of the mails.
     */
    public List<MailListMailItem> getAllMailsAsListItem(final long folderId, final boolean includeInboxAds,
                                                         boolean includeHidden, boolean isCursorOnlyVisibleMails,
                                                         String[] projection, Set<MailFilter> mailFilters, int limit) {

        Cursor allMailsCursor = getAllMailsCursor(folderId, -1, isCursorOnlyVisibleMails, includeInboxAds, includeHidden, projection, mailFilters, limit, -1);

        // The LinkedHashMap keeps the cursor's newest-first order and holds one item per mail id.
        // That lets attachments be attached by id afterwards.
        Map<Long, MailListMailItem> mails = new LinkedHashMap<>();
        List<Long> mailIdsWithAttachments = new ArrayList<>();

        try {
            if (allMailsCursor != null && allMailsCursor.moveToFirst()) {
                do {
                    MailListMailItem mail = MailListMailItem.from(allMailsCursor);
                    if (mail.getHasAttachments()) {
                        mailIdsWithAttachments.add(mail.getId());
                    }
                    mails.put(mail.getId(), mail);
                } while (allMailsCursor.moveToNext());
            }

            // Attachments for every mail in the page are fetched in one call instead of one query
            // per mail.
            if (!mailIdsWithAttachments.isEmpty()) {
                Map<Long, List<MailListAttachmentView.DataItem>> attachments =
                        collectMailAttachmentsByMailId(attachmentProviderClient.getAttachmentItemForMails(mailIdsWithAttachments));
                for (Map.Entry<Long, List<MailListAttachmentView.DataItem>> attachmentEntry : attachments.entrySet()) {
                    MailListMailItem mailWithAttachment = mails.get(attachmentEntry.getKey());
                    // Attachments for ids that are not in this page are ignored.
                    if (mailWithAttachment != null) {
                        mailWithAttachment.setAttachments(attachmentEntry.getValue());
                    }
                }
            }

            return new ArrayList<>(mails.values());
        } finally {
            Io.closeQuietly((allMailsCursor));
        }
    }

    /**
     * Groups a flat attachment list by mail id. The list order within each mail is kept.
     */
    private Map<Long, List<MailListAttachmentView.DataItem>> collectMailAttachmentsByMailId(List<MailListAttachmentView.DataItem> attachments) {
        Map<Long, List<MailListAttachmentView.DataItem>> attachmentsByMailIds = new HashMap<>();

        for (final MailListAttachmentView.DataItem attachment : attachments) {
            final Long currentMailId = attachment.getMailId();
            if (!attachmentsByMailIds.containsKey(currentMailId)) {
                attachmentsByMailIds.put(currentMailId, new ArrayList<>());
            }

            attachmentsByMailIds.get(currentMailId).add(attachment);
        }

        return attachmentsByMailIds;
    }

    /**
     * Requests a list of mail data objects stored under a specified folder.
     *
     * @param folderId Id of the folder to get the mails from.
     *
     * @return List of the virtual mails.
     */
    public List<VirtualMailItem> getVirtualMailItems(long folderId) {

        // -1 means no offset, so the first page of 50 is returned.
        return getVirtualMailItemsWithOffset(folderId, -1);
    }

    /**
     * Requests a list of mail data objects stored under a specified folder.
     *
     * @param folderId Id of the folder to get the mails from.
     * @param offset Offset in the results where to start collecting the mails data.
     *
     * @return List of the virtual mails.
     */
    public List<VirtualMailItem> getVirtualMailItemsWithOffset(long folderId, int offset) {
        List<VirtualMailItem> mails = new ArrayList<>();
        Cursor allMailsCursor = null;
        try {
            // Pages of at most 50 rows. An offset of 0 or less starts at the newest mail.
            allMailsCursor = getAllMailsCursor(folderId, false, true, new String[]{"uid", "is_synced"}, 50, offset);
            while (allMailsCursor != null && allMailsCursor.moveToNext()) {
                VirtualMailItem mail = new VirtualMailItem(
                        allMailsCursor.getString(allMailsCursor.getColumnIndex("uid")),
                        allMailsCursor.getLong(allMailsCursor.getColumnIndex("is_synced")) > 0);
                mails.add(mail);
            }
        } finally {
            Io.closeQuietly(allMailsCursor);
        }
        return mails;
    }

    /**
     * Requests a set of mails with the specified options.
     *
     * @param folderId Id of the folder to get the mails from.
     * @param includeAds Include advertisement in the results.
     * @param includeHidden Include hidden mails in the results.
     * @param projection Data projection for the mails' data.
     * @param limit Maximum amount of mails to return.
     * @param offset Offset in the results where to start collecting the mails data.
     *
     * @return Database cursor with the requested mails.
     */
    public Cursor getAllMailsCursor(final long folderId, final boolean includeAds, boolean includeHidden,
                                    String[] projection, int limit, int offset) {
        return getAllMailsCursor(folderId, -1, false, includeAds, includeHidden, projection, Collections.emptySet(), limit, offset);
    }

    /**
     * Requests a set of mails with the specified options.
     *
     * @param folderId Id of the folder to get the mails from.
     * @param accountId Id of the account that holds the requested mails.
     * @param includeAds Include advertisement in the results.
     * @param includeHidden Include hidden mails in the results.
     * @param projection Data projection for the mails' data.
     * @param limit Maximum amount of mails to return.
     * @param offset Offset in the results where to start collecting the mails data.
     *
     * @return Database cursor with the requested mails.
     */
    public Cursor getAllMailsCursor(final long folderId, long accountId, final boolean includeAds,
                                    boolean includeHidden, String[] projection, int limit, int offset) {
        return getAllMailsCursor(folderId, accountId, false, includeAds, includeHidden, projection, Collections.emptySet(), limit, offset);
    }

    /**
     * Requests a set of mails with the specified options.
     *
     * @param folderId Id of the folder to get the mails from.
     * @param accountId Id of the account that holds the requested mails.
     * @param isCursorOnlyVisibleMails Get only visible mails.
     * @param includeInboxAds Include advertisement in the mails.
     * @param includeHidden Include hidden mails in the results.
     * @param projection Data projection for the mails' data.
     * @param mailFilters Data filters to filter the request objects.
     * @param limit Maximum amount of mails to return.
     * @param offset Offset in the results where to start collecting the mails data.
     *
     * @return Database cursor with the requested mails.
     */
    private Cursor getAllMailsCursor(final long folderId, long accountId, final boolean isCursorOnlyVisibleMails, final boolean includeInboxAds,
                                    boolean includeHidden, String[] projection, Set<MailFilter> mailFilters, int limit, int offset) {

        StringBuilder selection = new StringBuilder();
        List<String> selectionArgs = new ArrayList<>();

        String[] fullProjection = null;
        // Adds the columns the selection and the list code read, even when the caller leaves them
        // out. The Set drops duplicates but does not keep column order, so read columns by name,
        // not by index. A null projection stays null and returns all columns.
        if (projection != null) {
            Set<String> fullProjSet = new HashSet<>(Arrays.asList(projection));
            fullProjSet.add("mail_type");
            fullProjSet.add("hidden");
            fullProjSet.add("type");
            fullProjSet.add("account_id");
            fullProjSet.add("folder_id");
            fullProjSet.add("date");
            fullProjSet.add("internal_date");
            fullProjSet.add("starred");
            fullProjSet.add("is_visible");
            fullProjSet.add("is_newsletter");
            fullProjSet.add("trusted_logo_id");

            fullProjection = fullProjSet.toArray(new String[0]);
        }


        if (isCursorOnlyVisibleMails) {
            selection.append("is_visible").append("=?");
            selectionArgs.add("1");
        }

        if (!includeInboxAds) {
            if (selection.length() > 0) {
                selection.append(" AND ");
            }
            selection.append("mail_type").append("=?");
            selectionArgs.add(MessageType.EMAIL.getText());
        }

        if (!includeHidden) {
            if (selection.length() > 0) {
                selection.append(" AND ");
            }
            selection.append("hidden").append("=?");
            selectionArgs.add("0");
        }

        // Virtual folder types replace the folder and account filters with the provider's
        // expression. In that branch the accountId argument is not used. The account comes from
        // the folder row, or -1 when the folder is not found. The expression adds no selection
        // args.
        int folderType = FolderHelper.getFolderServiceType(folderId);
        if (virtualFolderQueryProvider.isFolderTypeSupported(folderType)) {
            MailFolder folder = getMailFolder(folderId);
            long accountIdForVirtualFolder = folder != null ? folder.getAccountId() : -1;
            SqliteExpressionKt.appendToQuery(virtualFolderQueryProvider.getFolderQuery(folderType, accountIdForVirtualFolder), selection);
        } else {
            // Non-positive folder or account ids add no filter, so -1 means "any".
            if (folderId > 0) {
                if (selection.length() > 0) {
                    selection.append(" AND ");
                }
                selection.append("folder_id").append("=?");
                selectionArgs.add(String.valueOf(folderId));
            }

            if (accountId > 0) {
                if (selection.length() > 0) {
                    selection.append(" AND ");
                }
                selection.append("account_id").append("=?");
                selectionArgs.add(String.valueOf(accountId));
            }
        }

        // Each filter adds one WHERE fragment and exactly one argument. They are appended in the
        // same order, so the placeholders and args line up.
        for (MailFilter filter : mailFilters) {
            if (selection.length() > 0) {
                selection.append(" AND ");
            }
            selection.append(filter.getSqlWhere());
            selectionArgs.add(filter.getSqlArg());
        }

        Uri uri = MailProvider.getMailExtendedViewUri(context);
        String sortOrder = "internal_date DESC";

        // ContentResolver.query has no limit argument, so LIMIT and OFFSET ride on the sort order
        // string. Values of 0 or less leave them out.
        if (limit > 0) {
            sortOrder += " LIMIT " + limit;
        }

        if (offset > 0) {
            sortOrder += " OFFSET " + offset;
        }

        return contentResolver.query(uri,
                fullProjection,
                selection.toString(),
                selectionArgs.toArray(new String[0]),
                sortOrder
        );
    }

    /**
     * Requests a cursor with all mail ads from a specific folder.
     *
     * @param accountId Id of the account.
     * @param folderId Id of the mail folder.
     *
     * @return Cursor with the ads.
     */
    public Cursor getFolderInboxAdsForAccount(final long accountId, final long folderId) {
        String[] selectionArgs = new String[]{String.valueOf(accountId),
                MessageType.EMAIL.getText(),
                String.valueOf(folderId)};
        String selection = "hidden = 0 AND " +
                "(account_id = ? AND " +
                "mail_type != ? AND " +
                "folder_id = ? )";

        return contentResolver.query(MailProvider.getMailExtendedViewUri(context),
                MailProvider.getMailListProjection(), selection, selectionArgs, null);
    }

    /**
     * Requests the inbox ads for all accounts.
     *
     * @return Cursor with the ads.
     */
    private Cursor getAllInboxAds() {
        String[] selectionArgs = new String[]{String.valueOf(0),
                MessageType.EMAIL.getText()};
        String selection = "hidden = ? AND " +
                "mail_type != ?";

        return contentResolver.query(MailProvider.getMailExtendedViewUri(context),
                MailProvider.getMailListProjection(), selection, selectionArgs, null);
    }

    /**
     * Requests the inbox ads in an account and returns if they are hidden.
     * @param accountId Id of the account.
     *
     * @return Boolean value for the ad's visibility, true if they are hidden, false if they are visible.
     */
    public boolean areInboxAdsHidden(final long accountId) {
        String[] selectionArgs = new String[]{String.valueOf(1),
                MessageType.EMAIL.getText(), String.valueOf(accountId)};
        String selection = "hidden = ? AND " +
                "mail_type != ? AND " +
                "account_id = ?";

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(MailProvider.getMailExtendedViewUri(context),
                    MailProvider.getMailListProjection(), selection, selectionArgs, null);
            // True if the account has at least one hidden ad row.
            return cursor != null && cursor.moveToFirst();
        } finally {
            Io.closeQuietly(cursor);
        }
    }

    /**
     * Deletes all swiped inbox ads in an account.
     *
     * @param accountId Id of the account.
     *
     * @return Boolean value to check if the deletion was successful.
     */
    public boolean deleteAllSwipedInboxAdsForAccount(long accountId) {
        String[] selectionArgs = {String.valueOf(1), MessageType.EMAIL.getText(), String.valueOf(accountId)};
        String selection = "hidden = ? AND " +
                "mail_type != ? AND " +
                "account_id = ?";
        // True when one or more rows were deleted, and false when there was nothing to delete.
        return contentResolver.delete(MailProvider.getMailUri(context), selection, selectionArgs) > 0;
    }

    /**
     * Obtains the newest mails of a folder received after the last visit, sorted by internal date.
     *
     * @param accountId Id of the requested account.
     * @param folderId Id of the folder of mails to request.
     * @param filters Filters to apply to the mails to get.
     * @param lastVisitTime Time of the last visit made to the mail list.
     *
     * @return List of the obtained mails.
     */
    public List<Mail> getSortedMailsForFolder(long accountId, long folderId, Set<MailFilter> filters, long lastVisitTime) {
        List<Mail> mails = Collections.emptyList();

        List<String> argsList = new ArrayList<>();
        StringBuilder where = new StringBuilder();

        int folderServiceType = FolderHelper.getFolderServiceType(folderId);

        if (virtualFolderQueryProvider.isFolderTypeSupported(folderServiceType)) {
            SqliteExpressionKt.appendToQuery(virtualFolderQueryProvider.getFolderQuery(folderServiceType, accountId), where);
        } else {
            where.append("folder_id = ? AND hidden = ?");
            argsList.add("" + folderId);
            argsList.add("0");
            where.append(" AND mail_type IN ('" + MessageType.EMAIL.getText() + "', '" + MessageType.EMAIL_AD.getText() + "')");
        }

        where.append(" AND internal_date > ?");
        argsList.add( "" + lastVisitTime);

        for (MailFilter mailFilter : filters) {
            where.append(" AND ");
            where.append(mailFilter.getSqlWhere());
            argsList.add(mailFilter.getSqlArg());
        }

        String[] args = argsList.toArray(new String[0]);
        // Only the 10 newest mails after lastVisitTime are returned.
        String order = "internal_date DESC LIMIT 10";

        Cursor cursor = null;

        try {
            cursor = contentResolver.query(
                    MailProvider.getMailExtendedViewUri(context),
                    null,
                    where.toString(),
                    args,
                    order);

            if (cursor != null) {
                mails = MailConverter.parseToList(cursor);
            }
        } finally {
            Io.closeQuietly(cursor);
        }

        return mails;
    }

    /**
     * Obtains a list of mail stored under a specific folder sorted by internal date.
     *
     * @param accountId Id of the requested account.
     * @param folderId Id of the folder of mails to request.
     * @param filters Filters to apply to the mails to get.
     *
     * @return List of the obtained mails.
     */
    public List<Mail> getMailsForFolder(long accountId, long folderId, Set<MailFilter> filters) {
        List<Mail> mails = Collections.emptyList();

        List<String> argsList = new ArrayList<>();
        StringBuilder where = new StringBuilder();

        int folderServiceType = FolderHelper.getFolderServiceType(folderId);

        if (virtualFolderQueryProvider.isFolderTypeSupported(folderServiceType)) {
            SqliteExpressionKt.appendToQuery(virtualFolderQueryProvider.getFolderQuery(folderServiceType, accountId), where);
        } else {
            where.append("folder_id = ? AND hidden = ?");
            argsList.add("" + folderId);
            argsList.add("0");
            where.append(" AND mail_type IN ('" + MessageType.EMAIL.getText() + "', '" + MessageType.EMAIL_AD.getText() + "')");
        }

        for (MailFilter mailFilter : filters) {
            where.append(" AND ");
            where.append(mailFilter.getSqlWhere());
            argsList.add(mailFilter.getSqlArg());
        }

        String[] args = argsList.toArray(new String[0]);
        String order = "internal_date DESC";

        Cursor cursor = null;

        try {
            cursor = contentResolver.query(
                    MailProvider.getMailExtendedViewUri(context),
                    null,
                    where.toString(),
                    args,
                    order);

            if (cursor != null) {
                mails = MailConverter.parseToList(cursor);
            }
        } finally {
            Io.closeQuietly(cursor);
        }

        return mails;
    }


    /**
     * Checks if there are inbox ads in a folder.
     *
     * @param folderId Mail folder Id.
     *
     * @return True if there are inbox ads in the folder, false if there are no ads.
     */
    public boolean hasInboxAdsInFolder(long folderId) {
        String[] selectionArgs = new String[]{String.valueOf(folderId),
                MessageType.EMAIL.getText()};

        String selection = "folder_id = ? AND " +
                "mail_type != ?";

        Cursor cursor = null;

        try {
            cursor = contentResolver.query(MailProvider.getMailExtendedViewUri(context),
                    null,
                    selection,
                    selectionArgs,
                    "internal_date DESC LIMIT 25");

            if (cursor != null) {
                // True if at least one ad row exists in the folder. The LIMIT only caps how many
                // rows are read.
                return cursor.moveToFirst();
            }
            return false;
        } finally {
            Io.closeQuietly(cursor);
        }
    }

    /**
     * Obtains the internal date of the newest mail stored under a specific folder.
     *
     * @param accountId Id of the requested account.
     * @param folderId Id of the folder of mails to request.
     *
     * @return Timestamp of the most recent mail in the requested folder, 0 if the folder is empty.
     */
    public long getMostRecentMailTimeStampForFolder(final long accountId, final long folderId) {
        List<String> argsList = new ArrayList<>();
        StringBuilder where = new StringBuilder();

        int folderServiceType = FolderHelper.getFolderServiceType(folderId);

        if (virtualFolderQueryProvider.isFolderTypeSupported(folderServiceType)) {
            SqliteExpressionKt.appendToQuery(virtualFolderQueryProvider.getFolderQuery(folderServiceType, accountId), where);
        } else {
            where.append("folder_id = ? AND hidden = ?");
            argsList.add("" + folderId);
            argsList.add("0");
            where.append(" AND mail_type IN ('" + MessageType.EMAIL.getText() + "', '" + MessageType.EMAIL_AD.getText() + "')");
        }

        String[] args = argsList.toArray(new String[0]);
        String order = "internal_date DESC LIMIT 1";

        Cursor cursor = null;
        Mail mostRecentEmail = null;
        try {
            cursor = contentResolver.query(
                    MailProvider.getMailExtendedViewUri(context),
                    null,
                    where.toString(),
                    args,
                    order);
            if (cursor != null && cursor.moveToFirst()) {
                mostRecentEmail = MailConverter.parseToSingleRow(cursor);
            }
        } finally {
            Io.closeQuietly(cursor);
        }

        long date = 0;

        // An empty folder returns 0.
        if (mostRecentEmail != null) {
            date = mostRecentEmail.getInternalDate();
        }

        return date;
    }

    /**
     * Obtains the mails that match the given criteria.
     *
     * @param criteria Search string to match against the mails.
     * @param accountId Account Id used for the search.
     *
     * @return List of mails that match the given criteria.
     */
    public List<Mail> querySearchForMails(String criteria, long accountId) {
        List<Mail> mailList = Collections.emptyList();
        // The criteria are wrapped for a LIKE match, so any % or _ the user types also acts as a
        // wildcard.
        String queryString = "%" + criteria + "%";
        Cursor cursor = null;

        try {
            SearchMailSQLHelper sqlHelper = new SearchMailSQLHelper();
            SqlParamData sqlParamData = sqlHelper.getSearchSQLParamHelperFor(queryString, accountId);

            cursor = contentResolver.query(MailProvider.getMailExtendedViewUri(context),
                    null,
                    sqlParamData.getSelection(),
                    sqlParamData.getSelectionArgs(),
                    "internal_date DESC");
            if (cursor != null) {
                mailList = MailConverter.parseToList(cursor);
            }
        } finally {
            Io.closeQuietly(cursor);
        }
        return mailList;
    }
}
