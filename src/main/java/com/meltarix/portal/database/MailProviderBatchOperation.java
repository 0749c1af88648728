/*
 * Queues content-provider insert, update and delete operations on mail and folder rows, then
 * applies them in one ContentResolver.applyBatch call against MailProvider's authority. reset()
 * must run before any operation is queued or committed; until then the lists are null and the add
 * and commit guards throw RuntimeException. commit() sends the main list and clears it only on
 * success, so one instance can collect and send several batches after a single reset(). A second
 * list addresses RoomMailProvider through its own add, build and apply methods, which use that
 * provider's column names. The client and context come from the application component when the
 * constructor runs.
 */
package com.meltarix.portal.database;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;

import com.meltarix.portal.ads.inboxad.InboxAdData;
import com.meltarix.portal.android.database.MailProvider;
import com.meltarix.portal.android.database.room.RoomMailProvider;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.model.MessageType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import timber.log.Timber;

public class MailProviderBatchOperation {
    /**
     * Operations for MailProvider, applied in insertion order by commit(). Null until reset().
     */
    private ArrayList<ContentProviderOperation> batchOperations;
    /**
     * Operations for RoomMailProvider, filled by addToRoomBatch and drained by applyRoomBatch. It
     * has the same null-until-reset() rule.
     */
    private ArrayList<ContentProviderOperation> roomBatchOperations;

    @Inject
    MailProviderClient mailProviderClient;
    @Inject
    Context applicationContext;

    /**
     * Injection happens here, so mailProviderClient and applicationContext are set when the
     * constructor returns, but both operation lists stay null until reset().
     */
    public MailProviderBatchOperation() {
        ComponentProvider.getApplicationComponent().inject(this);
    }

    /**
     * Replaces both lists with new empty ones and drops anything still queued. This is the
     * precondition for every add and for commit().
     */
    public void reset() {
        batchOperations = new ArrayList<>();
        roomBatchOperations = new ArrayList<>();
    }

    /**
     * Returns one result per queued operation, in queue order, from a single applyBatch call. If
     * applyBatch throws, the clear below never runs and the queued operations are kept, so a retry
     * resends them.
     */
    public ContentProviderResult[] commit() throws OperationApplicationException, RemoteException {
        if (batchOperations == null) {
            throw new RuntimeException("MailProviderBatchClient.reset() needs to be called first!");
        }

        ContentResolver cr = applicationContext.getContentResolver();
        ContentProviderResult[] result = cr.applyBatch(MailProvider.getAuthority(applicationContext), batchOperations);

        // Clearing instead of nulling keeps the reset() precondition met, so the next batch can be
        // queued at once and contains only operations added after this commit.
        batchOperations.clear();
        return result;
    }

    /**
     * Follows the same pattern as commit() against RoomMailProvider's authority. When any results
     * come back, each is logged at debug level, then the list is cleared, but only if applyBatch
     * did not throw.
     */
    private void applyRoomBatch(final ContentResolver cr) throws RemoteException, OperationApplicationException {
        ContentProviderResult[] result = cr.applyBatch(RoomMailProvider.getAuthority(applicationContext), roomBatchOperations);

        if (result.length != 0) {
            Timber.d("Room batch result:");
            for (ContentProviderResult r : result) {
                Timber.d(r.toString());
            }
        }

        roomBatchOperations.clear();
    }

    /**
     * Every public mail and folder method queues through here, so this null check enforces the
     * reset() precondition for all of them.
     */
    private void add(ContentProviderOperation operation) {
        if (batchOperations == null) {
            throw new RuntimeException("MailProviderBatchClient.reset() needs to be called first!");
        }

        batchOperations.add(operation);
    }

    /**
     * Gives the Room list the same reset() guard that add gives the main list.
     */
    private void addToRoomBatch(ContentProviderOperation operation) {
        if (roomBatchOperations == null) {
            throw new RuntimeException("MailProviderBatchClient.reset() needs to be called first!");
        }

        roomBatchOperations.add(operation);
    }

    /**
     * Queues one delete per row of the client's cursor for this folder. Nothing is removed until
     * commit(). A null cursor queues nothing. The finally block closes the cursor even if
     * deleteMail throws, for example before reset().
     */
    void removeAllMailsInFolderButInboxAds(final long folderId) {
        Cursor cursor = mailProviderClient.getAllMailsCursor(folderId, false, true, new String[]{ "_id"}, -1, -1);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // The column index is looked up again on every row, which is the same value
                    // each time.
                    deleteMail(cursor.getLong(cursor.getColumnIndex("_id")));
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Matches the inbox ad rows stored for this account and folder against existingInboxAds by
     * uid, and mutates the caller's list. A row is queued for deletion only if its uid is not
     * among the given ads and its folder_id equals folderId. Any other row removes one matching ad
     * from the list. Example: ads [A, B] and stored rows A and C, both in folderId, give a queued
     * delete for C and leave the list as [B], the ads with no stored row.
     */
    public void removeOldInboxAdsForFolder(final long accountId, List<InboxAdData> existingInboxAds, long folderId) {
        // The set is a snapshot taken before the loop, so removals from existingInboxAds inside
        // the loop do not change the membership test.
        Set<String> inboxAdUids = createInboxAdUuisSet(existingInboxAds);

        Cursor cursor = mailProviderClient.getFolderInboxAdsForAccount(accountId, folderId);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final long mailId = cursor.getLong(cursor.getColumnIndex("_id"));
                final long msgFolderId = cursor.getLong(cursor.getColumnIndex("folder_id"));
                final String uid = cursor.getString(cursor.getColumnIndex("uid"));

                // Both conditions are needed. A row whose uid is unknown but whose folder_id
                // differs falls to the else branch, where the list search simply finds nothing.
                if (!inboxAdUids.contains(uid) && msgFolderId == folderId) {
                    deleteMail(mailId);
                } else {
                    removeExistingInboxAds(existingInboxAds, uid);
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Removes only the first ad whose uuid equals the given one and then returns, so duplicate
     * uuids each need their own stored row to be removed. The comparison calls equals on
     * getUuid(), so an ad whose uuid is null would throw NullPointerException here.
     */
    private void removeExistingInboxAds(List<InboxAdData> adData, String uuid) {
        for (int i = 0; i < adData.size(); i++) {
            if (adData.get(i).getUuid().equals(uuid)) {
                adData.remove(i);
                return;
            }
        }
    }

    /**
     * Duplicate uuids collapse into one entry, and a null uuid is kept as an ordinary HashSet
     * element.
     */
    private Set<String> createInboxAdUuisSet(List<InboxAdData> inboxAdData) {
        Set<String> inboxAdUids = new HashSet<>();
        for (InboxAdData inboxAd : inboxAdData) {
            inboxAdUids.add(inboxAd.getUuid());
        }
        return inboxAdUids;
    }

    /**
     * Queues one insert into the mail table. The client builds the base column values, and
     * is_synced, is_visible and preview_downloaded are then put on top. ContentValues.put replaces
     * an existing key, so these three override anything the client set for them. isInboxAd only
     * affects the two status values worked out below.
     */
    public void addMail(String uid, long folderId, long accountId, String subject, String sender,
                        String from, String replyTo, String to, String cc, String bcc,
                        long date, long internalDate, String dateDateFormatted, String dateTimeFormatted, String body,
                        String textBody, String preview, boolean hasAttachments,
                        boolean unread, boolean forwarded, boolean answered, boolean starred,
                        int syncStatus, String sealUri,
                        String trustedLogo, boolean trusted, boolean isInboxAd,
                        boolean hasDisplayablePart, String trustedLogoId, String trustedCheckId, MessageType messageType, boolean isSynced, boolean isVisible) {

        // Status values: a regular mail with a body gets downloadedStatus 1. With body null and
        // textBody present it gets 2. With both null it gets 0. An inbox ad keeps status 1
        // whatever its body, and only inbox ads get preview_downloaded 1.
        int previewDownloaded = 0;
        int downloadedStatus = 1;
        if (!isInboxAd) {
            // without a body the status depends on whether a text body is present
            if (body == null) {
                downloadedStatus = textBody == null ? 0 : 2;
            }
        } else {
            previewDownloaded = 1;
        }

        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(MailProvider.getMailUri(applicationContext));
        ContentValues values = mailProviderClient.fillMailContentValues(uid, folderId, accountId, subject, sender,
                from, replyTo, to, cc, bcc, date, internalDate, dateDateFormatted, dateTimeFormatted, body, textBody,
                preview, hasAttachments, unread, forwarded, answered, starred, syncStatus, false,
                sealUri, trustedLogo, trusted, false,
                downloadedStatus, hasDisplayablePart, trustedLogoId, trustedCheckId, messageType.getText());
        values.put("is_synced", isSynced);
        values.put("is_visible", isVisible);
        values.put("preview_downloaded", previewDownloaded);
        builder.withValues(values);
        add(builder.build());
    }

    /**
     * Inserts already-prepared values unchanged. This is the shared path behind the public
     * two-argument overload.
     */
    private void addMail(ContentValues contentValues) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(MailProvider.getMailUri(applicationContext));
        builder.withValues(contentValues);
        add(builder.build());
    }

    /**
     * Queues only contentValues, through the private overload, into the MailProvider mail table.
     */
    public void addMail(ContentValues contentValues, ContentValues roomContentValues) {
        addMail(contentValues);
    }

    /**
     * Targets one row through the single-mail URI built from the row id, not through a selection.
     */
    public void deleteMail(final long mailId) {
        add(ContentProviderOperation.newDelete(MailProvider.getSingleMailUri(applicationContext, mailId)).build());
    }

    /**
     * Changes only the unread column of the row with this id, leaving every other column as it is.
     */
    public void updateMailUnread(final long mailId, final boolean unread) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(MailProvider.getSingleMailUri(applicationContext, mailId));

        ContentValues cv = new ContentValues();
        cv.put("unread", unread);
        builder.withValues(cv);

        add(builder.build());
    }

    /**
     * Finds rows by the account id, folder id and server uid triple rather than by row id, so
     * every row matching all three is updated. disposition_notification_expected is true only when
     * both URIs are non-null. For example, a submission URI together with a null deny URI stores
     * false.
     */
    public void updateMail(String messageUid, long folderId, long accountId, boolean unread,
                           boolean forwarded, boolean answered,
                           boolean starred, int syncStatus, boolean hasAttachment, boolean hasNonInlineAttachment,
                           String dispositionNotificationSubmissionUri, String denyDispositionNotificationSubmissionUri) {


        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(MailProvider.getMailUri(applicationContext));

        ContentValues cv = new ContentValues();
        cv.put("unread", unread);
        cv.put("starred", starred);
        cv.put("sync_status", syncStatus);

        cv.put("forwarded", forwarded);
        cv.put("answered", answered);
        cv.put("has_attachments", hasAttachment);
        cv.put("has_non_inline_attachments", hasNonInlineAttachment);

        cv.put("disposition_notification_expected",
                (dispositionNotificationSubmissionUri != null && denyDispositionNotificationSubmissionUri != null));

        // The two ids are turned into strings because selection arguments are bound as strings.
        builder.withSelection("account_id=? AND folder_id=? AND uid=?",
                new String[] { String.valueOf(accountId), String.valueOf(folderId), messageUid });

        builder.withValues(cv);

        add(builder.build());
    }

    /**
     * Uses the same selection and notification rule as the shorter overload, and also writes
     * is_shopping, mailBodyURI, is_synced and is_visible. A null mailBodyUri is stored as null,
     * not skipped.
     */
    public void updateMail(String messageUid, long folderId, long accountId, boolean unread,
                           boolean forwarded, boolean answered,
                           boolean starred, int syncStatus, boolean hasAttachment, boolean hasNonInlineAttachment,
                           String dispositionNotificationSubmissionUri, String denyDispositionNotificationSubmissionUri,
                           boolean isShoppingMail, String mailBodyUri, boolean isSynced, boolean isVisible) {


        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(MailProvider.getMailUri(applicationContext));

        ContentValues cv = new ContentValues();
        cv.put("unread", unread);
        cv.put("starred", starred);
        cv.put("sync_status", syncStatus);

        cv.put("forwarded", forwarded);
        cv.put("is_synced", isSynced);
        cv.put("is_visible", isVisible);
        cv.put("answered", answered);
        cv.put("has_attachments", hasAttachment);
        cv.put("has_non_inline_attachments", hasNonInlineAttachment);
        cv.put("is_shopping", isShoppingMail);
        cv.put("mailBodyURI", mailBodyUri);

        cv.put("disposition_notification_expected",
                (dispositionNotificationSubmissionUri != null && denyDispositionNotificationSubmissionUri != null));

        builder.withSelection("account_id=? AND folder_id=? AND uid=?",
                new String[] { String.valueOf(accountId), String.valueOf(folderId), messageUid });

        builder.withValues(cv);

        add(builder.build());
    }

    /**
     * Selects by account and uid only, with no folder condition, so every row of the account with
     * that uid is marked read.
     */
    void markInboxAdAsRead(String messageUid, long accountId) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(MailProvider.getMailUri(applicationContext));

        ContentValues cv = new ContentValues();
        cv.put("unread", false);
        builder.withSelection("account_id=? AND uid=?",
                new String[] { String.valueOf(accountId), messageUid });

        builder.withValues(cv);

        add(builder.build());

    }

    /**
     * Matches the row through an _id selection on the general mail URI, whereas deleteMail and
     * updateMailUnread address the single-mail URI.
     */
    public void setMessageHidden(final long mailId, int hiddenType) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(MailProvider.getMailUri(applicationContext));

        ContentValues cv = new ContentValues();
        cv.put("hidden", hiddenType);

        builder.withSelection("_id=?",
                new String[] { String.valueOf(mailId) });

        builder.withValues(cv);

        add(builder.build());
    }

    /**
     * Writes message_count directly. Nothing here checks it against the folder's actual mail rows.
     */
    public void updateMessageCount(final long folderId, final int messageCount) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(MailProvider.getSingleFolderUri(applicationContext, folderId));

        ContentValues cv = new ContentValues();
        cv.put("message_count", messageCount);
        builder.withValues(cv);

        add(builder.build());
    }

    public void setRefreshingState(final long folderId, final boolean isRefreshing) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(MailProvider.getSingleFolderUri(applicationContext, folderId));

        ContentValues cv = new ContentValues();
        cv.put("currently_refreshing", isRefreshing);
        builder.withValues(cv);

        add(builder.build());
    }

    /**
     * Queues one delete per id, in iteration order. Each boxed Long is unboxed for deleteFolder,
     * so a null element throws NullPointerException while queuing.
     */
    public void deleteFolders(final Iterable<Long> foldersToDelete) {
        for (Long folderId : foldersToDelete) {
            deleteFolder(folderId);
        }
    }

    public void deleteFolder(final long folderId) {
        add(ContentProviderOperation.newDelete(MailProvider.getSingleFolderUri(applicationContext, folderId)).build());
    }

    /**
     * Finds the folder by account id and server uid, and only among rows whose
     * is_smart_inbox_virtual_folder is 0. The sorting path, parent and depth are left unchanged;
     * separate methods set those.
     */
    public void updateFolder(final long accountId, final long folderUid, String displayName, String path,
                             int unreadCount, int starredCount, int messageCount, int type, int expireDays) {

        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(MailProvider.getFolderUri(applicationContext));

        ContentValues cv = new ContentValues();
        cv.put("name", displayName);
        cv.put("path", path);
        cv.put("unread_count", unreadCount);
        cv.put("starred_count", starredCount);
        cv.put("message_count", messageCount);
        cv.put("type", type);
        cv.put("expire_days", expireDays);

        builder.withSelection("account_id=? AND uid=? AND is_smart_inbox_virtual_folder = 0",
                new String[] { String.valueOf(accountId), String.valueOf(folderUid) });

        builder.withValues(cv);
        add(builder.build());
    }

    public void updateSortingPath(final long folderId, final String newSortingPath) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(MailProvider.getSingleFolderUri(applicationContext, folderId));

        ContentValues cv = new ContentValues();
        cv.put("sorting_path", newSortingPath);
        builder.withValues(cv);

        add(builder.build());
    }

    public void updateFolderParent(final long folderId, final long parentFolderId, int folderDepth) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(MailProvider.getSingleFolderUri(applicationContext, folderId));

        ContentValues cv = new ContentValues();
        cv.put("parent_folder_id", parentFolderId);
        cv.put("depth", folderDepth);
        builder.withValues(cv);

        add(builder.build());
    }

    /**
     * The count is passed as a long, so the value is stored without narrowing.
     */
    public void updateFolderUnreadCount(final long folderId, final long newUnreadCount) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(MailProvider.getSingleFolderUri(applicationContext, folderId));

        ContentValues cv = new ContentValues();
        cv.put("unread_count", newUnreadCount);

        builder.withValues(cv);

        add(builder.build());
    }

    /**
     * Queues the insert of one folder row. parentFolderId, depth and sortingPath are written as
     * given; nothing here derives them.
     */
    public void addFolder(final long accountId, final String accountUid, final long folderUid, String name, String path, long unreadCount,
                          long starredCount, long messageCount, int type, boolean isSyncEnabled,
                          long parentFolderId, long lastSynced, long depth, String sortingPath, int expireDays) {

        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(MailProvider.getFolderUri(applicationContext));

        ContentValues values = new ContentValues();
        values.put("uid", folderUid);
        values.put("account_id", accountId);
        values.put("name", name);
        values.put("path", path);
        values.put("unread_count", unreadCount);
        values.put("starred_count", starredCount);
        values.put("message_count", messageCount);
        values.put("type", type);
        values.put("is_sync_enabled", isSyncEnabled);
        values.put("parent_folder_id", parentFolderId);
        values.put("last_synced", lastSynced);
        values.put("depth", depth);
        values.put("sorting_path", sortingPath);
        values.put("expire_days", expireDays);
        // Setting this explicitly to false lets updateFolder's "is_smart_inbox_virtual_folder = 0"
        // selection match the row later.
        values.put("is_smart_inbox_virtual_folder", false);

        builder.withValues(values);
        add(builder.build());
    }

    /**
     * Builds a folder insert for RoomMailProvider under that provider's column names, for example
     * remote_folder_uid, account_uid and total_mail_count, and with no starred count. It goes into
     * the Room list, so only applyRoomBatch sends it, not commit().
     */
    private void addFolderToRoomBatch(final String accountUid, final long folderUid, String name, String path, long unreadCount,
            long messageCount, int folderType, boolean isSyncEnabled, long parentId, long lastSynced, long depth, String sortingPath, int expireDays) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(RoomMailProvider.getFolderUri(applicationContext));

        ContentValues values = new ContentValues();
        values.put("remote_folder_uid", folderUid);
        values.put("account_uid", accountUid);
        values.put("name", name);
        values.put("path", path);
        values.put("unread_count", unreadCount);
        values.put("total_mail_count", messageCount);
        values.put("type", folderType);
        values.put("is_sync_enabled", isSyncEnabled);
        values.put("parent_folder_id", parentId);
        values.put("last_synced", lastSynced);
        values.put("depth", depth);
        values.put("sorting_path", sortingPath);
        values.put("expire_days", expireDays);

        builder.withValues(values);
        addToRoomBatch(builder.build());
    }
}
