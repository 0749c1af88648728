/*
 * Reads and writes attachment rows through MailProvider's attachment URI, and also sets the
 * has_attachments flag on a mail row. The methods that return cursors hand them to the caller to
 * close. The list and single-object methods loop over a cursor, convert each row with
 * AttachmentConverter or MailListAttachmentConverter, and close the cursor in finally. Lookups
 * over many mails split the id list into ranges and merge one cursor per range. Rows are found
 * either by the local _ID or by the pair mail_id and attachment_id.
 */
package com.meltarix.portal.database.providers.clients;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.meltarix.portal.android.database.MailProvider;
import com.meltarix.portal.android.database.room.RoomMailProvider;
import com.meltarix.portal.android.lib.cursorutil.BetterCursor;
import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.database.QueryUtils;
import com.meltarix.portal.ui.attachment.Attachment;
import com.meltarix.portal.ui.attachment.AttachmentConverter;
import com.meltarix.portal.ui.maillist.view.MailListAttachmentView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class AttachmentProviderClient {

    private final ContentResolver contentResolver;

    private final Context context;

    public AttachmentProviderClient (final Context context) {
        this.context = context;
        this.contentResolver = context.getContentResolver();
    }

    /**
     * Matches inline and non-inline rows alike; the caller owns the returned cursor.
     */
    public Cursor getAllAttachments(final long mailId) {
        String[] selectionArgs = new String[]{String.valueOf(mailId)};
        return contentResolver.query(MailProvider.getAttachmentUri(context),
                null, "mail_id = ?", selectionArgs, null);
    }


    /**
     * The inline = 0 filter keeps only regular attachments; getAttachmentsCount uses the same
     * filter, so its count matches the number of rows here.
     */
    public Cursor getAllNonInlineAttachments(final long mailId) {
        String[] selectionArgs = new String[]{String.valueOf(mailId)};
        return contentResolver.query(MailProvider.getAttachmentUri(context),
                null, "mail_id = ? AND inline = 0",
                selectionArgs, null);
    }

    public Cursor getAllNonInlineAttachmentsForIds(final List<Long> mailIds) {
        // The prefix ends with the column name, so the IN clause that appendInClauseWithParams
        // adds for each range follows mail_id directly.
        final StringBuilder selection = new StringBuilder().append("inline").append(" = 0");
        selection.append(" AND ");
        selection.append("mail_id");

        final List<Cursor> cursors = new ArrayList<>();
        // getSQLiteReadyRanges splits the ids into ranges and each range gets its own query, so no
        // single query binds the whole id list.
        for (final Long[] range : QueryUtils.getSQLiteReadyRanges(mailIds.toArray(new Long[0]))) {
            final QueryUtils.QuerySelect query = QueryUtils.appendInClauseWithParams(range, selection, null);
            cursors.add(contentResolver.query(MailProvider.getAttachmentUri(context),
                    null,
                    query.getSelection(),
                    query.getSelectionArgs(), null));
        }

        // MergeCursor shows the per-range cursors as one and closes all of them when it is closed,
        // so callers close only the returned cursor.
        return new MergeCursor(cursors.toArray(new Cursor[0]));
    }

    /**
     * Returns null when no row has this _ID or when the query yields no cursor.
     */
    public Attachment getAttachment(final long attachmentId) {
        Attachment attachment = null;
        String[] selectionArgs = new String[]{String.valueOf(attachmentId)};
        Cursor cursor = null;

        try {
            cursor = contentResolver.query(MailProvider.getAttachmentUri(context),
                    null, BaseColumns._ID + " = ?", selectionArgs,
                    null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                attachment = AttachmentConverter.createFromCursor(cursor);
            }
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        return attachment;
    }

    /**
     * Converts every row of the mail, inline ones included, into Attachment objects; the result is
     * an empty list rather than null when nothing matches.
     */
    public List<Attachment> getAllAttachmentsToView(final long mailId) {
        final List<Attachment> attachments = new ArrayList<>();
        Cursor c = null;
        try {
            c = getAllAttachments(mailId);
            while ((c != null) && c.moveToNext()) {
                attachments.add(AttachmentConverter.createFromCursor(c));
            }
        } finally {
            Io.closeQuietly(c);
        }
        return attachments;
    }

    /**
     * Same as getAllAttachmentsToView, but limited to rows with inline = 0.
     */
    public List<Attachment> getAllNonInlineAttachmentsToView(final long mailId) {
        final List<Attachment> attachments = new ArrayList<>();
        Cursor c = null;
        try {
            c = getAllNonInlineAttachments(mailId);
            while ((c != null) && (c.moveToNext())) {
                attachments.add(AttachmentConverter.createFromCursor(c));
            }
        } finally {
            Io.closeQuietly(c);
        }
        return attachments;
    }

    /**
     * Only the first row matching the mail id and content id is converted; null is returned when
     * there is none.
     */
    public Attachment getAttachmentByCid(final long mailId, final String cId) {
        Attachment attachment = null;
        BetterCursor cursor = null;
        try {
            cursor = getInlineAttachment(mailId, cId);
            if (cursor != null && cursor.moveToFirst()) {
                attachment = AttachmentConverter.createFromCursor(cursor);
            }
        } finally {
            IOUtils.closeQuietly(cursor);
        }

        return attachment;
    }

    /**
     * Reads the same rows as getAllNonInlineAttachmentsToView, but converts them into list-item
     * data, and the converter also receives the context.
     */
    public List<MailListAttachmentView.DataItem> getMailListAttachmentItems(final long mailId) {

        final List<MailListAttachmentView.DataItem> allAttachmentsToView = new ArrayList<>();
        final Cursor cursor = getAllNonInlineAttachments(mailId);

        try {
            while (cursor != null && cursor.moveToNext()) {
                allAttachmentsToView.add(MailListAttachmentConverter.createFromCursor(context, cursor));
            }
        } finally {
            Io.closeQuietly(cursor);
        }

        return allAttachmentsToView;
    }

    /**
     * Version for many mails that reads the merged range cursor, so the items of all given mails
     * end up in one list without being grouped by mail.
     */
    public List<MailListAttachmentView.DataItem> getAttachmentItemForMails(final List<Long> mailIds) {

        final List<MailListAttachmentView.DataItem> allAttachmentsToView = new ArrayList<>();
        final Cursor cursor = getAllNonInlineAttachmentsForIds(mailIds);

        try {
            while (cursor != null && cursor.moveToNext()) {
                allAttachmentsToView.add(MailListAttachmentConverter.createFromCursor(context, cursor));
            }
        } finally {
            Io.closeQuietly(cursor);
        }

        return allAttachmentsToView;
    }

    /**
     * The inline > 0 filter is the opposite of the inline = 0 filter used for regular attachments,
     * so any nonzero inline value counts as inline.
     */
    public BetterCursor getAllInlineAttachments(long mailId) {
        return getAttachmentCursor("mail_id = ? AND inline > 0",
                String.valueOf(mailId));
    }

    public BetterCursor getInlineAttachment(final long mailId, final String cid) {
        return getAttachmentCursor("mail_id = ? AND content_id = ?",
                String.valueOf(mailId), cid);
    }

    @SuppressLint("Recycle")
    private BetterCursor getAttachmentCursor(String selection, String... whereArgs) {
        Cursor cursor = contentResolver.query(MailProvider.getAttachmentUri(context), null, selection, whereArgs, null);
        BetterCursor resultCursor = null;

        if (cursor != null) {
            resultCursor = new BetterCursor(cursor);
        }
        return resultCursor;
    }

    /**
     * Counts non-inline attachments with a count(*) projection; -1 means the query gave no cursor
     * or no row, which is distinct from a real count of 0.
     */
    public int getAttachmentsCount(final long mailId) {
        String[] selectionArgs = new String[]{String.valueOf(mailId)};
        String[] countColumn = new String[]{"count(*)"};
        int count = -1;
        Cursor myCursor = null;
        try {
            myCursor = contentResolver.query(MailProvider.getAttachmentUri(context),
                    countColumn, "mail_id = ? AND inline = 0",
                    selectionArgs, null);
            if (myCursor != null && myCursor.moveToFirst()) {
                count = myCursor.getInt(0);
            }
        } finally {
            Io.closeQuietly(myCursor);
        }
        return count;
    }

    /**
     * Maps each argument to its snake_case column and inserts one row; the result is the new row's
     * URI as returned by the provider.
     */
    public Uri addAttachment(final String attachmentUri, final String temporaryAttachmentUri, final long mailId,
                             final String name, final String contentType, final long size,
                             final long attachmentId, final String contentDescription,
                             final String androidStoreData, final int status,
                             final boolean isInline, final String localPathUri,
                             final String contentId) {
        ContentValues values = new ContentValues();
        values.put("mail_id", mailId);
        values.put("name", name);
        values.put("content_type", contentType);
        values.put("size", size);
        values.put("attachment_id", attachmentId);
        values.put("content_description", contentDescription);
        values.put("android_store_data", androidStoreData);
        values.put("status", status);
        values.put("attachment_uri", attachmentUri);
        values.put("temporary_attachment_uri", temporaryAttachmentUri);
        // This is the column that getAllNonInlineAttachments compares with 0 and
        // getAllInlineAttachments tests for > 0.
        values.put("inline", isInline);
        values.put("local_path_uri", localPathUri);
        values.put("content_id", contentId);


        final Uri attachmentUriResult = contentResolver.insert(MailProvider.getAttachmentUri(context), values);

        return attachmentUriResult;
    }

    /**
     * Builds the same record with camelCase keys for the RoomMailProvider attachment URI; there is
     * no key for the temporary URI, and attachmentUri is stored under uri.
     */
    private void insertAttachmentToRoom(final String attachmentUri,
                                        final long mailId,
                                        final String name, final String contentType,
                                        final long size, final long attachmentId,
                                        final String contentDescription,
                                        final String androidStoreData, final int status,
                                        final boolean isInline, final String localPathUri,
                                        final String contentId) {
        ContentValues values = new ContentValues();
        values.put("mailId", mailId);
        values.put("name", name);
        values.put("contentType", contentType);
        values.put("size", size);
        values.put("attachmentId", attachmentId);
        values.put("contentDescription", contentDescription);
        values.put("androidStoreData", androidStoreData);
        values.put("status", status);
        values.put("uri", attachmentUri);
        values.put("inline", isInline);
        values.put("localPathUri", localPathUri);
        values.put("contentId", contentId);

        contentResolver.insert(RoomMailProvider.getAttachmentUri(context), values);
    }

    /**
     * Deletes every row of one mail, inline ones included, and returns the provider's count of
     * deleted rows.
     */
    public int removeAllAttachments(final long mailId) {
        String[] selectionArgs = new String[]{String.valueOf(mailId)};
        int noOfDeletedRows = contentResolver.delete(MailProvider.getAttachmentUri(context),
                "mail_id = ?", selectionArgs);

        return noOfDeletedRows;
    }

    /**
     * Finds the local _ID of the row with this mail_id and attachment_id, or returns -1 when there
     * is no match or no cursor; unlike getAttachment(long), which returns a converted Attachment
     * looked up by _ID.
     */
    public long getAttachment(final long mailId, final long restAttachmentId) {
        final String[] projection = new String[]{BaseColumns._ID};
        String selection = "mail_id=? AND attachment_id=?";
        String[] selectionArgs = new String[]{String.valueOf(mailId), String.valueOf(restAttachmentId)};

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(MailProvider.getAttachmentUri(context), projection, selection, selectionArgs, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                return cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
            }
        } finally {
            Io.closeQuietly(cursor);
        }
        return -1;
    }

    /**
     * Returns null both when no row exists and when the row's local_path_uri is null; otherwise it
     * returns the stored string parsed as a Uri.
     */
    public Uri getAttachmentLocalPathUri(final long attachmentId) {

        final String[] projection = new String[]{"local_path_uri"};
        final String selection = BaseColumns._ID + "=?";
        final String[] selectionArgs = new String[]{String.valueOf(attachmentId)};
        Uri resultUri = null;

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(MailProvider.getAttachmentUri(context), projection, selection, selectionArgs, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                String resultUriString = cursor.getString(cursor.getColumnIndex("local_path_uri"));
                if (resultUriString != null) {
                    resultUri = Uri.parse(resultUriString);
                }
            }
        } finally {
            Io.closeQuietly(cursor);
        }
        return resultUri;
    }

    /**
     * With no selection, every attachment row of every mail is deleted.
     */
    public int removeAllAttachments() {
        return contentResolver.delete(MailProvider.getAttachmentUri(context), null, null);
    }

    /**
     * Changes only status, on rows matched by mail_id and attachment_id; the result is the number
     * of rows updated, 0 when none match.
     */
    public int updateAttachment(final long mailId, final long attachmentId, final int status) {
        final Uri uri = MailProvider.getAttachmentUri(context);
        final ContentValues values = new ContentValues();
        values.put("status", status);
        String selection = "mail_id=? AND attachment_id=?";
        String[] selectionArgs = new String[]{String.valueOf(mailId), String.valueOf(attachmentId)};
        return contentResolver.update(uri, values, selection, selectionArgs);
    }

    /**
     * Same status update, but keyed on the local _ID, such as the one getAttachment(long, long)
     * returns.
     */
    public int updateAttachmentStatusById(final long id, final int status) {
        final Uri uri = MailProvider.getAttachmentUri(context);
        final ContentValues values = new ContentValues();
        values.put("status", status);
        final String selection = BaseColumns._ID + "=?";
        final String[] selectionArgs = new String[]{String.valueOf(id)};

        return contentResolver.update(uri, values, selection, selectionArgs);
    }

    /**
     * Writes the same path into both local_path_uri and attachment_uri, so after the update both
     * columns hold that path, next to the new status.
     */
    public int updateAttachment(
            final long mailId,
            final long attachmentId,
            final String localPathUri,
            final int status) {
        final Uri uri = MailProvider.getAttachmentUri(context);
        final ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("local_path_uri", localPathUri);
        values.put("attachment_uri", localPathUri);
        final String selection = "mail_id=? AND attachment_id=?";
        final String[] selectionArgs = new String[]{String.valueOf(mailId), String.valueOf(attachmentId)};

        return contentResolver.update(uri, values, selection, selectionArgs);
    }

    /**
     * Keyed on _ID and sets only status and local_path_uri, so attachment_uri stays as it was,
     * unlike the four-argument updateAttachment.
     */
    public int updateAttachmentLocalPathURI(
            final long attachmentId,
            final int status,
            final String attachmentPathStore) {

        final Uri uri = MailProvider.getAttachmentUri(context);
        final ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("local_path_uri", attachmentPathStore);
        final String selection = BaseColumns._ID + "=?";
        final String[] selectionArgs = new String[]{String.valueOf(attachmentId)};

        return contentResolver.update(uri, values, selection, selectionArgs);

    }


    /**
     * Stores the remoteMessageId argument in attachment_uri; the row must match both mail_id and
     * _ID, so a primary id that belongs to another mail updates nothing.
     */
    public int updateAttachmentURI(final long mailId, final long attachmentPrimaryID, final String remoteMessageId) {
        final Uri uri = MailProvider.getAttachmentUri(context);
        final ContentValues values = new ContentValues();
        values.put("attachment_uri", remoteMessageId);
        String selection = "mail_id=? AND " + BaseColumns._ID + " =? ";
        String[] selectionArgs = new String[]{String.valueOf(mailId), String.valueOf(attachmentPrimaryID)};
        return contentResolver.update(uri, values, selection, selectionArgs);
    }

    /**
     * Updates has_attachments on the mail row itself through the single-mail URI, not the
     * attachment table; no selection is passed because the URI already names the row.
     */
    public int updateAttachmentFlag(final long mailId, boolean hasAttachment) {
        Uri uri = MailProvider.getSingleMailUri(context, mailId);

        ContentValues values = new ContentValues();
        values.put("has_attachments", hasAttachment);
        return contentResolver.update(uri, values, null, null);
    }
}
