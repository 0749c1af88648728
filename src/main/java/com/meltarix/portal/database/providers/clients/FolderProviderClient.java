/*
 * Reads, inserts, updates and deletes mail-folder rows through the Android ContentResolver, using
 * the folder URIs that MailProvider builds. Read methods either hand back an open Cursor that the
 * caller must close, or walk a cursor themselves and close it in a finally block. While walking,
 * they turn rows into MailFolder objects through MailFolderConverter or IterableFolder. Every
 * single-folder update goes through updateFolder, which targets the per-folder URI. Bulk updates
 * and deletes use the shared folder URI with a selection. Several queries treat folder types 0 and
 * 6 as one group, which the unified-inbox methods rely on.
 */
package com.meltarix.portal.database.providers.clients;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meltarix.portal.android.database.MailProvider;
import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.database.orm.IterableFolder;
import com.meltarix.portal.database.orm.MailFolder;
import com.meltarix.portal.database.orm.MailFolderConverter;
import com.meltarix.portal.helper.FolderHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class FolderProviderClient {
    /**
     * Columns requested by getUnreadCountOfAllFolders and getAllFoldersForUnifiedInbox; other
     * queries pass a null projection and so receive every column, including path, etag and
     * is_smart_inbox_virtual_folder, which this list leaves out.
     */
    private static final String[] FOLDER_PROJECTION = new String[] {
            "_id",
            "uid",
            "account_id",
            "name",
            "unread_count",
            "starred_count",
            "message_count",
            "type",
            "is_sync_enabled",
            "parent_folder_id",
            "last_synced",
            "sorting_path",
            "depth",
            "currently_refreshing",
            "expire_days",
            "last_visit_date",
    };

    private final Context context;
    private final ContentResolver contentResolver;

    /**
     * Returns a copy so callers cannot alter the shared static array that later queries in this
     * class still use.
     */
    public static String[] getFolderProjection() {
        return Arrays.copyOf(FOLDER_PROJECTION, FOLDER_PROJECTION.length);
    }

    public FolderProviderClient(Context context) {
        this.context = context;
        // The resolver is taken once here and reused for every query, update, insert and delete
        // below.
        contentResolver = context.getContentResolver();
    }

    /**
     * Writes an empty etag on every folder of type 0 or 6 across all accounts, since the selection
     * has no account filter; the provider's updated-row count is discarded.
     */
    public void resetEtagForUnifiedInbox() {
        ContentValues values = new ContentValues();
        values.put("etag", "");
        String selection = "type = ? OR type = ? ";
        String[] selectionArgs = {String.valueOf(0), String.valueOf(6)};
        contentResolver.update(MailProvider.getFolderUri(context), values, selection, selectionArgs);
    }

    /**
     * Returns the number of rows the provider reports as updated, normally 0 or 1 because
     * updateFolder addresses a single folder id.
     */
    public int updateFolderEtag(final long folderId, String etag) {
        ContentValues values = new ContentValues();
        values.put("etag", etag);

        ContentValues roomContentValues = new ContentValues();
        roomContentValues.put("etag", etag);

        return updateFolder(folderId, values, roomContentValues);
    }

    public int updateFolderExpireDays(final long folderId, int expireDays) {
        ContentValues values = new ContentValues();
        values.put("expire_days", expireDays);

        ContentValues roomContentValues = new ContentValues();
        roomContentValues.put("expire_days", expireDays);

        return updateFolder(folderId, values, roomContentValues);
    }

    /**
     * The first value set stores the message count under message_count, the column name used in
     * FOLDER_PROJECTION, while the second set uses total_mail_count for the same number.
     */
    public int updateVirtualFolderDetails(final long folderId, String newFolderName, long newUnreadCount, long newMessageCount) {
        ContentValues values = new ContentValues();
        values.put("name", newFolderName);
        values.put("unread_count", newUnreadCount);
        values.put("message_count", newMessageCount);

        ContentValues roomContentValues = new ContentValues();
        roomContentValues.put("name", newFolderName);
        roomContentValues.put("unread_count", newUnreadCount);
        roomContentValues.put("total_mail_count", newMessageCount);

        return updateFolder(folderId, values, roomContentValues);
    }

    public int updateFolderLastSync(long folderId, final long lastSyncDate) {
        ContentValues values = new ContentValues();
        values.put("last_synced", lastSyncDate);

        ContentValues roomContentValues = new ContentValues();
        roomContentValues.put("last_synced", lastSyncDate);

        return updateFolder(folderId, values, roomContentValues);
    }

    public int updateFolderCurrentlyRefreshing(long folderId, final boolean isRefreshing) {
        ContentValues values = new ContentValues();
        values.put("currently_refreshing", isRefreshing);

        ContentValues roomContentValues = new ContentValues();
        roomContentValues.put("currently_refreshing", isRefreshing);

        return updateFolder(folderId, values, roomContentValues);
    }

    /**
     * Queries the per-folder URI with a null projection, so all columns are read; returns null
     * when the cursor is null or has no row.
     */
    public MailFolder getMailFolder(final long folderId) {
        MailFolder mailFolder = null;
        Cursor cursor = null;

        try {
            cursor = contentResolver.query(MailProvider.getSingleFolderUri(context, folderId),
                    null, null, null, null);

            // Only the first row is parsed; the single-folder URI is expected to match at most one
            // folder.
            if (cursor != null && cursor.moveToFirst()) {
                mailFolder = MailFolderConverter.parseToSingleRow(cursor);
            }
        } finally {
            Io.closeQuietly(cursor);
        }

        return mailFolder;
    }

    /**
     * Returns the first folder of the given type for the account, or null; when several folders
     * share a type, whichever row the provider returns first wins.
     */
    public MailFolder getMailFolderByType(final long accountId, final int folderType) {
        MailFolder mailFolder = null;
        Cursor cursor = null;

        try {
            String selection = "account_id=? AND type=?";
            String[] selectionArgs = new String[] {
                    Long.toString(accountId),
                    Integer.toString(folderType)
            };

            cursor = contentResolver.query(MailProvider.getFolderUri(context), null,
                    selection, selectionArgs, null);

            // A null cursor is logged as a warning and an empty one at debug level, so the two
            // no-result cases can be told apart in logs, but both return null.
            if (cursor == null) {
                Timber.w("null cursor when looking for folder type: %d", folderType);
            } else if (!cursor.moveToFirst()) {
                Timber.d("empty cursor when looking for folder type: %d", folderType);
            } else {
                mailFolder = MailFolderConverter.parseToSingleRow(cursor);
            }
        } finally {
            Io.closeQuietly(cursor);
        }

        return mailFolder;
    }

    /**
     * Despite its name this returns whole MailFolder rows limited to FOLDER_PROJECTION, for
     * folders of type 0, 6 or 7 in one account.
     */
    public List<MailFolder> getUnreadCountOfAllFolders(final long accountId) {
        List<MailFolder> mailFolderList = null;
        Cursor cursor = null;
        try {
            String selection = "account_id=?  AND type IN (0,6,7)";
            String[] selectionArgs = new String[] {
                    Long.toString(accountId),
            };

            cursor = contentResolver.query(MailProvider.getFolderUri(context), FOLDER_PROJECTION,
                    selection, selectionArgs, null);

            if (cursor != null) {
                mailFolderList = MailFolderConverter.parseToList(cursor);
            } else {
                // A null cursor yields an empty list rather than null.
                mailFolderList = new ArrayList<>();
            }
        } finally {
            Io.closeQuietly(cursor);
        }

        return mailFolderList;
    }

    public List<MailFolder> getAllVirtualFolders(final long accountId) {
        List<MailFolder> mailFolderList = null;
        // A negative account id returns an empty list at once without querying the provider.
        if (accountId < 0L) {
            return Collections.emptyList();
        }
        Cursor cursor = null;

        try {
            String selection = "account_id=? AND is_smart_inbox_virtual_folder=?";
            String[] selectionArgs = new String[] {
                    Long.toString(accountId),
                    "1"
            };

            cursor = contentResolver.query(MailProvider.getFolderUri(context), null,
                    selection, selectionArgs, null);

            // Only a cursor still positioned before its first row is converted; a null cursor
            // leaves the list null, which the return turns into an empty list.
            if (cursor != null && cursor.isBeforeFirst()) {
                mailFolderList = IterableFolder.convertCursorToList(cursor);
            }
        } finally {
            Io.closeQuietly(cursor);
        }

        return mailFolderList == null ? Collections.emptyList() : mailFolderList;
    }

    /**
     * Looks a folder up by its uid within one account; the account filter is needed because the
     * same uid may appear under different accounts.
     */
    public MailFolder getMailFolder(final long accountId, final long folderUid) {
        MailFolder mailFolder = null;
        Cursor cursor = null;
        String selection = "account_id=? AND uid=?";
        String[] selectionArgs = new String[] {
                String.valueOf(accountId),
                String.valueOf(folderUid)
        };
        try {
            cursor = contentResolver.query(MailProvider.getFolderUri(context), null, selection, selectionArgs, null);

            if (cursor != null && cursor.moveToFirst()) {
                mailFolder = MailFolderConverter.parseToSingleRow(cursor);
            }
        } finally {
            Io.closeQuietly(cursor);
        }
        return mailFolder;
    }

    public MailFolder getMailFolder(final long accountId, final String folderPath) {
        MailFolder mailFolder = null;
        // Excluding smart-inbox virtual folders means a virtual folder that shares a path with a
        // real one is never returned here.
        String selection = "account_id=? AND path=? AND is_smart_inbox_virtual_folder = 0";
        String[] selectionArgs = new String[] {
                String.valueOf(accountId),
                folderPath
        };
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(MailProvider.getFolderUri(context), null, selection, selectionArgs, null);

            if (cursor != null && cursor.moveToFirst()) {
                mailFolder = MailFolderConverter.parseToSingleRow(cursor);
            }
        } finally {
            Io.closeQuietly(cursor);
        }
        return mailFolder;
    }

    /**
     * Sets unread and total counts together in one update, so the row never shows a new unread
     * count paired with an old total.
     */
    public int updateFolderUnreadNumber(long folderId, final int newUnreadCount, final int newMessageCount) {
        ContentValues values = new ContentValues();
        values.put("unread_count", newUnreadCount);
        values.put("message_count", newMessageCount);

        ContentValues roomContentValues = new ContentValues();
        roomContentValues.put("unread_count", newUnreadCount);
        roomContentValues.put("total_mail_count", newMessageCount);

        return updateFolder(folderId, values, roomContentValues);
    }

    public int updateFolderUnreadCount(long folderId, final long newUnreadCount) {
        ContentValues values = new ContentValues();
        values.put("unread_count", newUnreadCount);

        ContentValues roomContentValues = new ContentValues();
        roomContentValues.put("unread_count", newUnreadCount);

        return updateFolder(folderId, values, roomContentValues);
    }

    public int updateFolderSyncStatus(long folderId, final boolean isSyncEnabled) {
        ContentValues values = new ContentValues();
        values.put("is_sync_enabled", isSyncEnabled);

        ContentValues roomContentValues = new ContentValues();
        roomContentValues.put("is_sync_enabled", isSyncEnabled);

        return updateFolder(folderId, values, roomContentValues);
    }

    /**
     * Changes only this row; subfolders whose paths start with the old path are left as they are
     * and must be updated separately.
     */
    public int updateFolderPathAndName(long folderId, final String newPath, final String newName) {
        ContentValues values = new ContentValues();
        values.put("path", newPath);
        values.put("name", newName);

        ContentValues roomContentValues = new ContentValues();
        roomContentValues.put("path", newPath);
        roomContentValues.put("name", newName);

        return updateFolder(folderId, values, roomContentValues);
    }

    /**
     * Applies to every type 0 or type 6 folder of every account and returns how many rows the
     * provider changed.
     */
    public int updateUnifiedInboxRefreshing(final boolean isCurrentlyRefreshing) {
        ContentValues values = new ContentValues();
        values.put("currently_refreshing", isCurrentlyRefreshing);

        Uri uri = MailProvider.getFolderUri(context);
        String selection = "type=? OR type=?";
        String selectionArgs[] = new String[] {
                Integer.toString(0),
                Integer.toString(6)
        };

        return contentResolver.update(uri, values, selection, selectionArgs);
    }

    /**
     * Matches folders with sync enabled plus every type 0 or type 6 folder even when its sync flag
     * is off, across all accounts, ordered by sorting_path.
     */
    private Cursor getSyncEnabledFolders() {
        String selection = "is_sync_enabled = ? OR type = ? OR type = ?";

        String[] selectionArgs = {
                String.valueOf(1),
                String.valueOf(0),
                String.valueOf(6)
        };

        return contentResolver.query(MailProvider.getFolderUri(context),
                null,
                selection,
                selectionArgs,
                "sorting_path");
    }

    /**
     * The cursor is passed directly to IterableFolder.convertCursorToList and is not closed in
     * this method.
     */
    public List<MailFolder> getSyncEnabledFolderList() {
        return IterableFolder.convertCursorToList(getSyncEnabledFolders());
    }

    public List<MailFolder> getSyncEnabledFolderList(final long accountId) {
        return IterableFolder.convertCursorToList(getSyncEnabledFolders(accountId));
    }

    public Cursor getSyncEnabledFolders(final long accountId) {
        // The parentheses keep the account filter over all three alternatives; without them the OR
        // would pull type 0 and type 6 folders from other accounts into the result.
        String selection = "account_id=? AND (is_sync_enabled=? OR type = ? OR type = ?)";
        String[] selectionArgs = {
                String.valueOf(accountId),
                String.valueOf(1),
                String.valueOf(0),
                String.valueOf(6)
        };

        return contentResolver.query(MailProvider.getFolderUri(context),
                null,
                selection,
                selectionArgs,
                "sorting_path");
    }

    /**
     * Returns an open cursor over type 0 and type 6 folders of all accounts; the caller must close
     * it.
     */
    public Cursor getAllFoldersForUnifiedInbox() {
        String selection = "type = ? OR type = ? ";
        String[] selectionArgs = {
                String.valueOf(0),
                String.valueOf(6)
        };
        return contentResolver.query(MailProvider.getFolderUri(context),
                FOLDER_PROJECTION, selection, selectionArgs,
                "sorting_path");
    }

    /**
     * Sums message counts over the folders from getAllFoldersForUnifiedInbox, skipping rows that
     * fail to parse or have a count of zero or less; for counts 5, -1 and 3 the result is 8.
     */
    public long getUnifiedInboxMailCount() {
        Cursor cursor = null;
        long totalInboxMailCount = 0;
        MailFolder mailFolder;


        try {
            cursor = getAllFoldersForUnifiedInbox();

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    mailFolder = MailFolderConverter.parseToSingleRow(cursor);
                    if (mailFolder != null && mailFolder.getMessageCount() > 0) {
                        totalInboxMailCount += mailFolder.getMessageCount();
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            Io.closeQuietly(cursor);
        }
        return totalInboxMailCount;
    }

    /**
     * Deletes through the single-folder URI with no selection and returns the provider's
     * deleted-row count.
     */
    public int removeFolder(final long folderId) {
        Uri uri = MailProvider.getSingleFolderUri(context, folderId);
        return contentResolver.delete(uri, null, null);
    }

    /**
     * No selection is given, so every folder row of every account is deleted.
     */
    public int removeAllFolders() {
        Uri uri = MailProvider.getFolderUri(context);
        return contentResolver.delete(uri, null, null);
    }


    public int removeAllFoldersForAccount(final long accountId) {
        Uri uri = MailProvider.getFolderUri(context);
        String where = "account_id = ?";
        String[] selectionArgs = new String[]{String.valueOf(accountId)};
        return contentResolver.delete(uri, where, selectionArgs);
    }

    /**
     * Returns every descendant, not only direct children, ordered by sorting_path; for folderPath
     * Projects the pattern Projects/% matches Projects/Alpha and Projects/Alpha/Beta but not
     * Projects itself or ProjectsOld.
     */
    public List<MailFolder> getAllSubfolders(final long accountId, final String folderPath) {
        List<MailFolder> subFolders = new ArrayList<>();
        Cursor cursor = null;
        try {
            String selection = "account_id=? AND path LIKE ? AND is_smart_inbox_virtual_folder = 0";
            String[] selectionArgs = {
                    accountId + "",
                    folderPath + "/%"
            };

            cursor = contentResolver.query(MailProvider.getFolderUri(context), null,
                    selection, selectionArgs, "sorting_path");

            if (cursor != null) {
                MailFolder mailFolder;
                while (cursor.moveToNext()) {
                    mailFolder = MailFolderConverter.parseToSingleRow(cursor);
                    subFolders.add(mailFolder);
                }
            }
        } finally {
            Io.closeQuietly(cursor);
        }
        return subFolders;
    }

    /**
     * Maps each argument to its column and inserts one row; etag, currently_refreshing and
     * last_visit_date are not written. Returns the URI the provider reports for the new row, which
     * ContentResolver.insert may return as null.
     */
    public Uri addFolder(long folderUid, long accountId, String folderName, String folderPath, long unreadCount,
                         int starredCount, long messageCount, int folderType, boolean isSyncEnabled,
                         long parentFolderId, long lastSynced, int folderDepth, final String folderSortingPath,
                         int expireDays, boolean isSmartInboxVirtualFolder) {
        ContentValues values = new ContentValues();
        values.put("uid", folderUid);
        values.put("account_id", accountId);
        values.put("name", folderName);
        values.put("path", folderPath);
        values.put("unread_count", unreadCount);
        values.put("starred_count", starredCount);
        values.put("message_count", messageCount);
        values.put("type", folderType);
        values.put("is_sync_enabled", isSyncEnabled);
        values.put("parent_folder_id", parentFolderId);
        values.put("last_synced", lastSynced);
        values.put("depth", folderDepth);
        values.put("sorting_path", folderSortingPath);
        values.put("expire_days", expireDays);
        values.put("is_smart_inbox_virtual_folder",
                isSmartInboxVirtualFolder);

        return contentResolver.insert(MailProvider.getFolderUri(context), values);

    }

    /**
     * Builds the insert values from the MailFolder via MailFolderConverter.parseToContentValues
     * instead of listing columns one by one.
     */
    public Uri addFolder(MailFolder mailFolder) {
        return contentResolver.insert(MailProvider.getFolderUri(context),
                MailFolderConverter.parseToContentValues(mailFolder));
    }

    /**
     * Returns an open cursor over all folders of one account ordered by sorting_path; the caller
     * owns it and must close it.
     */
    public Cursor getAllSortedFoldersBySortingPath(long accountId) {
        String selection = "account_id = ?";
        String[] selectionArgs = {String.valueOf(accountId)};

        Cursor cursor = contentResolver.query(MailProvider.getFolderUri(context),
                null,
                selection,
                selectionArgs,
                "sorting_path");

        return cursor;
    }

    /**
     * Asks the provider for a count(*) column and reads it from column 0; a null cursor or one
     * with no row gives 0.
     */
    public int getFolderCount(long accountId) {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(MailProvider.getFolderUri(context),
                    new String[]{"count(*) AS count"},
                    "account_id = ?",
                    new String[]{String.valueOf(accountId)},
                    "sorting_path");
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } finally {
            Io.closeQuietly(cursor);
        }
        return count;
    }

    /**
     * With addSubfolders false, only folders whose path has no slash are kept, for example Work
     * but not Work/Reports; the order stays that of sorting_path.
     */
    public List<MailFolder> getAllFoldersSortedBySortingPath(long accountId, boolean addSubfolders) {
        List<MailFolder> folders = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getAllSortedFoldersBySortingPath(accountId);

            if (cursor != null) {
                MailFolder mailFolder;
                while (cursor.moveToNext()) {
                    mailFolder = MailFolderConverter.parseToSingleRow(cursor);
                    // subfolders have a "/" in their path
                    if (!addSubfolders && mailFolder.getPath().contains("/")) {
                        continue;
                    }
                    folders.add(mailFolder);
                }
            }
        } finally {
            Io.closeQuietly(cursor);
        }
        return folders;
    }

    /**
     * Returns an open cursor for all folders of one type in one account; note the parameter order
     * is type first, then account.
     */
    public Cursor getSpecificFolderForAccount(final int folderType, final long accountId) {
        String selection = "account_id=? AND type=?";
        String[] selectionArgs = new String[] {
                String.valueOf(accountId),
                String.valueOf(folderType)
        };
        return contentResolver.query(MailProvider.getFolderUri(context), null, selection, selectionArgs, null);
    }

    /**
     * The cursor is closed by try-with-resources; the id of the first matching row is returned as
     * an int, or -1 when no folder of that type exists.
     */
    public int getFolderId(final int folderType, final long accountId) {
        int folderId = -1;
        try (Cursor cursor = getSpecificFolderForAccount(folderType, accountId)) {
            if (cursor != null && cursor.moveToFirst()) {
                folderId = cursor.getInt(cursor.getColumnIndex("_id"));
            }
        }
        return folderId;
    }

    /**
     * Matches only rows whose parent_folder_id equals folderId, so only one level below the
     * folder, unlike getAllSubfolders which matches the whole path subtree; the caller must close
     * the returned cursor.
     */
    public Cursor getDirectSubfolders(final long folderId) {
        String selection = "parent_folder_id=?";
        String[] selectionArgs = new String[]{
                Long.toString(folderId)
        };
        return contentResolver.query(MailProvider.getFolderUri(context), null, selection, selectionArgs,
                "sorting_path");
    }

    /**
     * Returns the direct children as a list, or an empty list when the provider returns a null
     * cursor.
     */
    public List<MailFolder> getDirectSubfolderList(final long folderId) {
        List<MailFolder> mailFolderList = null;
        Cursor cursor = null;

        try {
            cursor = getDirectSubfolders(folderId);

            if (cursor != null) {
                mailFolderList = MailFolderConverter.parseToList(cursor);
            } else {
                mailFolderList = new ArrayList<>();
            }
        } finally {
            Io.closeQuietly(cursor);
        }

        return mailFolderList;
    }

    /**
     * Only the message count changes; the unread count is left as stored.
     */
    public int updateFolderMessagesCount(long folderId, final long messageCount) {
        ContentValues values = new ContentValues();
        values.put("message_count", messageCount);

        ContentValues roomContentValues = new ContentValues();
        roomContentValues.put("total_mail_count", messageCount);

        return updateFolder(folderId, values, roomContentValues);
    }

    /**
     * Updates through the per-folder URI with no selection, so only the id in the URI decides
     * which row changes; the result is the provider's updated-row count.
     */
    private int updateFolder(final long folderId, final ContentValues contentValues, final ContentValues roomContentValues) {

        Uri uri = MailProvider.getSingleFolderUri(context, folderId);
        return contentResolver.update(uri, contentValues, null, null);

    }

    /**
     * Collects ids of top-level folders only, since subfolders are filtered out, that have been
     * synced at least once and whose type passes FolderHelper.isInboxAdAllowed, keeping
     * sorting_path order.
     */
    public List<Long> getInboxAdFolderIdsForAccount(long accountId) {
        List<Long> folderIds = new ArrayList<>();
        List<MailFolder> folders = getAllFoldersSortedBySortingPath(accountId, false);
        MailFolder folder;
        for (int i = 0; i < folders.size(); i++) {
            folder = folders.get(i);

            if (folder.getLastSynced() > 0 && FolderHelper.isInboxAdAllowed(folder.getType())) {
                folderIds.add(folder.getId());
            }
        }
        return folderIds;
    }

}
