/*
 * A ContentProvider that maps content URIs onto the tables and views of a SQLite database reached
 * through MailDB, and serves query, insert, update and delete on them. onCreate fills a static
 * UriMatcher, and every other method consults it to pick the table, the "_id" filter for
 * single-row URIs and the URIs to notify after a write. Writes notify the changed URI plus related
 * view URIs. During applyBatch those notifications are collected in a set and sent once the batch
 * ends. Static helpers build the matching content URIs under an authority derived from the package
 * name.
 */
package com.meltarix.portal.android.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.meltarix.portal.android.database.openhelper.MailDB;
import com.meltarix.portal.android.lib.util.Io;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import timber.log.Timber;

public class MailProvider extends ContentProvider {

    public static final String URI_CONTENT_PREFIX = "content://";

    /**
     * Match codes returned by uriMatcher for each registered path; the switches below rely only on
     * their being distinct from each other and from UriMatcher.NO_MATCH.
     */
    public static final int ALL_ACCOUNTS = 1;

    public static final int SINGLE_ACCOUNT = 2;

    public static final int ALL_FOLDERS = 5;

    public static final int SINGLE_FOLDER = 6;

    public static final int ALL_MAILS = 7;

    public static final int SINGLE_MAIL = 8;

    public static final int ALL_ATTACHMENTS = 11;

    public static final int SINGLE_ATTACHMENT = 12;

    public static final int ALL_IDENTITIES = 13;

    public static final int MAIL_EXTENDED_VIEW = 10;

    public static final int SHOPPING_MAIL_VIEW = 15;

    /**
     * Suffix added to the package name by getAuthority, so a package "a.b" yields the authority
     * "a.b.MailDatabase".
     */
    public static final String AUTHORITY = ".MailDatabase";

    /**
     * Query suffixes appended to a URI string to form a separate notification URI; UriMatcher
     * ignores the query part, so "mail?deleted" still matches as ALL_MAILS in notifyUri.
     */
    public static final String DELETED_NOTIFICATION_URI = "?deleted";

    public static final String HIDDEN_NOTIFICATION_URI = "?hidden";

    public static final String STARRED_NOTIFICATION_URI = "?starred";

    public static final String MOVED_NOTIFICATION_URI = "?moved";

    /**
     * Query parameter name whose presence makes insert, update and the uid conflict update skip
     * notifications; "?no_notification" with no value still yields a non-null getQueryParameter
     * result.
     */
    public static final String NO_URI_NOTIFICATION = "no_notification";

    /**
     * Path-only URIs: the static getters append them after scheme and authority, and
     * getContentUriFromUri reuses them to rebuild a row URI at the caller's authority.
     */
    private static final Uri ACCOUNT_URI = Uri.parse("/account");

    private static final Uri FOLDER_URI = Uri.parse("/folder");

    private static final Uri MAIL_URI = Uri.parse("/mail");

    private static final Uri IDENTITIES_URI = Uri.parse("/identity");

    private static final Uri ATTACHMENT_URI = Uri.parse("/attachment");

    private static final Uri MAIL_EXTENDED_URI = Uri.parse("/mail_extended_view");

    private static final Uri SHOPPING_MAIL_URI = Uri.parse("/shopping_mail_view");

    /**
     * Columns for mail lists, with preview and the from, to and reply-to columns;
     * getMailListProjection hands out copies so callers cannot change this shared array.
     */
    private static final String[] MAIL_LIST_PROJECTION = {
            "_id",
            "uid",
            "folder_id",
            "account_id",
            "subject",
            "sender",
            "from_column",
            "cc",
            "to_column",
            "reply_to_column",
            "bcc",
            "internal_date",
            "priority",
            "date_date_formatted",
            "date_time_formatted",
            "preview",
            "has_attachments",
            "has_non_inline_attachments",
            "unread",
            "forwarded",
            "answered",
            "starred",
            "sync_status",
            "hidden",
            "seal_uri",
            "trusted_logo",
            "mail_type",
            "pgpType",
            "is_newsletter",
            "trusted_logo_id",
            "preview_downloaded",
    };

    /**
     * Columns for showing one mail: unlike the list projection it has body, has_images and the
     * disposition notification flags, and no preview.
     */
    private static final String[] MAIL_FULL_PROJECTION = {
            "_id",
            "uid",
            "folder_id",
            "account_id",
            "subject",
            "sender",
            "cc",
            "bcc",
            "internal_date",
            "priority",
            "disposition_notification_expected",
            "disposition_notification_requested",
            "date_date_formatted",
            "date_time_formatted",
            "body",
            "has_attachments",
            "has_non_inline_attachments",
            "unread",
            "forwarded",
            "answered",
            "starred",
            "sync_status",
            "hidden",
            "seal_uri",
            "trusted_logo",
            "mail_type",
            "pgpType",
            "has_images",
            "is_newsletter",
            "trusted_logo_id",
    };

    /**
     * Ids plus the hidden, unread, starred and category flag columns (important, newsletter,
     * shopping, social media, dating).
     */
    public static final String[] MAIL_VIRTUAL_FOLDER_PROJECTION = {
            "_id",
            "uid",
            "folder_id",
            "account_id",
            "hidden",
            "mail_type",
            "is_important",
            "is_newsletter",
            "is_shopping",
            "is_social_media",
            "is_dating",
            "unread",
            "starred",
    };

    /**
     * Shared by all instances and filled in onCreate; before that every match returns NO_MATCH, so
     * table lookups give null and notifyUri sends nothing.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Static counter behind getUniqueLoaderId; starting at 0 makes the first id handed out 1.
     */
    private static int loaderId = 0;

    /**
     * True only while applyBatch runs its operations; sendNotification reads it to queue rather
     * than send.
     */
    protected boolean isApplyingBatch = false;

    /**
     * A set, so a URI touched by many operations in one batch is notified once; all access
     * synchronizes on the set itself.
     */
    private final HashSet<Uri> delayedNotifications = new HashSet<>();

    /**
     * Created in onCreate; each operation obtains its database from it per call.
     */
    private MailDB mLocalDatabase;

    /**
     * Pre-increments, so successive calls return 1, 2, 3 and so on.
     */
    public static int getUniqueLoaderId() {
        ++loaderId;
        return loaderId;
    }

    public static String[] getMailListProjection() {
        return Arrays.copyOf(MAIL_LIST_PROJECTION, MAIL_LIST_PROJECTION.length);
    }

    public static String[] getMailFullProjection() {
        return Arrays.copyOf(MAIL_FULL_PROJECTION, MAIL_FULL_PROJECTION.length);
    }

    /**
     * Registers each path under this package's authority; "#" matches only a numeric segment, so
     * "mail/12" gives SINGLE_MAIL while "mail/abc" gives NO_MATCH. Identity has only a collection
     * pattern.
     */
    @Override
    public boolean onCreate() {
        //URIs we are responding to
        uriMatcher.addURI(getAuthority(getContext()), "account", ALL_ACCOUNTS);
        uriMatcher.addURI(getAuthority(getContext()), "account/#", SINGLE_ACCOUNT);
        uriMatcher.addURI(getAuthority(getContext()), "folder", ALL_FOLDERS);
        uriMatcher.addURI(getAuthority(getContext()), "folder/#", SINGLE_FOLDER);
        uriMatcher.addURI(getAuthority(getContext()), "mail", ALL_MAILS);
        uriMatcher.addURI(getAuthority(getContext()), "mail/#", SINGLE_MAIL);
        uriMatcher.addURI(getAuthority(getContext()), "mail_extended_view", MAIL_EXTENDED_VIEW);
        uriMatcher.addURI(getAuthority(getContext()), "shopping_mail_view", SHOPPING_MAIL_VIEW);
        uriMatcher.addURI(getAuthority(getContext()), "attachment", ALL_ATTACHMENTS);
        uriMatcher.addURI(getAuthority(getContext()), "attachment/#", SINGLE_ATTACHMENT);
        uriMatcher.addURI(getAuthority(getContext()), "identity", ALL_IDENTITIES);

        // getAuthority here and in the static URI builders uses the same package name, so URIs
        // built by callers match these patterns.
        mLocalDatabase = new MailDB(getContext());

        return true;
    }

    public static Uri getAccountUri(Context context) {
        return Uri.parse(URI_CONTENT_PREFIX + getAuthority(context) + ACCOUNT_URI);
    }

    /**
     * Appends the id as a second path segment, so the result matches "account/#" and getRowID
     * reads the id back.
     */
    public static Uri getSingleAccountUri(Context context, final long accountId) {
        return Uri.parse(URI_CONTENT_PREFIX + getAuthority(context) + ACCOUNT_URI + "/" + accountId);
    }

    public static Uri getFolderUri(Context context) {
        return Uri.parse(URI_CONTENT_PREFIX + getAuthority(context) + FOLDER_URI);
    }

    public static Uri getSingleFolderUri(Context context, final long folderId) {
        return Uri.parse(URI_CONTENT_PREFIX + getAuthority(context) + FOLDER_URI + "/" + folderId);
    }

    public static Uri getMailUri(Context context) {
        return Uri.parse(URI_CONTENT_PREFIX + getAuthority(context) + MAIL_URI);
    }

    /**
     * Matches ALL_MAILS, since the query is ignored by the matcher; inserts and updates sent to it
     * skip notifications.
     */
    public static Uri getMailUriWithNoNotification(Context context) {
        return Uri.parse(
                URI_CONTENT_PREFIX + getAuthority(context) + MAIL_URI + "?" + NO_URI_NOTIFICATION);
    }

    /**
     * Same mail path with "?hidden", "?starred" or "?moved" appended, so it is a URI of its own
     * for observers yet still matches ALL_MAILS.
     */
    public static Uri getMailHiddenUri(Context context) {
        return Uri.parse(
                URI_CONTENT_PREFIX + getAuthority(context) + MAIL_URI + HIDDEN_NOTIFICATION_URI);
    }

    public static Uri getMailStarredUri(Context context) {
        return Uri.parse(
                URI_CONTENT_PREFIX + getAuthority(context) + MAIL_URI + STARRED_NOTIFICATION_URI);
    }

    public static Uri getMailMovedUri(Context context) {
        return Uri.parse(
                URI_CONTENT_PREFIX + getAuthority(context) + MAIL_URI + MOVED_NOTIFICATION_URI);
    }

    public static Uri getAttachmentUri(Context context) {
        return Uri.parse(URI_CONTENT_PREFIX + getAuthority(context) + ATTACHMENT_URI);
    }

    public static Uri getSingleMailUri(Context context, final long mailId) {
        return Uri.parse(URI_CONTENT_PREFIX + getAuthority(context) + MAIL_URI + "/" + mailId);
    }

    /**
     * Updates through this URI are limited to the given id and send no notifications.
     */
    public static Uri getSingleMailUriWithNoUpdate(Context context, final long mailId) {
        return Uri.parse(URI_CONTENT_PREFIX + getAuthority(context) + MAIL_URI + "/" + mailId
                + "?" + NO_URI_NOTIFICATION);
    }

    /**
     * Matches MAIL_EXTENDED_VIEW, which reads the view "mail_by_foldertype_view"; mail, folder and
     * account writes notify this URI.
     */
    public static Uri getMailExtendedViewUri(Context context) {
        return Uri.parse(URI_CONTENT_PREFIX + getAuthority(context) + MAIL_EXTENDED_URI);
    }

    public static Uri getShoppingMailViewUri(Context context) {
        return Uri.parse(URI_CONTENT_PREFIX + getAuthority(context) + SHOPPING_MAIL_URI);
    }

    public static Uri getIdentitiesUri(Context context) {
        return Uri.parse(URI_CONTENT_PREFIX + getAuthority(context) + IDENTITIES_URI);
    }

    /**
     * Collection and single-row forms share one table, because single-row filtering is added
     * separately. Identity and unmatched URIs give null; update checks for that, while query,
     * delete and insert pass the value on as it is.
     */
    private String getTableNameFromUri(final Uri uri) {
        String tableName = null;
        switch (uriMatcher.match(uri)) {
            case ALL_ACCOUNTS:
            case SINGLE_ACCOUNT:
                tableName = "account";
                break;
            case ALL_FOLDERS:
            case SINGLE_FOLDER:
                tableName = "folder";
                break;
            case ALL_MAILS:
            case SINGLE_MAIL:
                tableName = "mail";
                break;
            case MAIL_EXTENDED_VIEW:
                tableName = "mail_by_foldertype_view";
                break;
            case SHOPPING_MAIL_VIEW:
                tableName = "mail_by_shopping_category_view";
                break;
            case ALL_ATTACHMENTS:
            case SINGLE_ATTACHMENT:
                tableName = "attachment";
                break;
        }
        return tableName;
    }

    /**
     * Returns the path used to build the row URI that insert returns; the two views have no entry
     * here.
     */
    private Uri getContentUriFromUri(final Uri uri) {
        Uri contentUri = null;
        switch (uriMatcher.match(uri)) {
            case ALL_ACCOUNTS:
            case SINGLE_ACCOUNT:
                contentUri = ACCOUNT_URI;
                break;
            case ALL_FOLDERS:
            case SINGLE_FOLDER:
                contentUri = FOLDER_URI;
                break;
            case ALL_MAILS:
            case SINGLE_MAIL:
                contentUri = MAIL_URI;
                break;
            case ALL_ATTACHMENTS:
            case SINGLE_ATTACHMENT:
                contentUri = ATTACHMENT_URI;
                break;
            case ALL_IDENTITIES:
                contentUri = IDENTITIES_URI;
                break;
        }
        return contentUri;
    }

    /**
     * Lists the extra URIs notified after a write: mail and account changes notify both views,
     * folder changes also notify the folder collection, attachments notify the attachment
     * collection. Other URIs give null, which sendNotificationForAll ignores.
     */
    private List<Uri> getAssociatedViewUris(Uri notifiedUri) {
        List<Uri> uris = null;

        switch (uriMatcher.match(notifiedUri)) {
            case ALL_ACCOUNTS:
            case SINGLE_ACCOUNT:
                uris = getSingleAccountAssociatedViewUris();
                break;
            case ALL_MAILS:
            case SINGLE_MAIL:
                uris = getSingleMailAssociatedViewUris();
                break;
            case ALL_FOLDERS:
            case SINGLE_FOLDER:
                uris = getSingleFolderAssociatedViewUris();
                break;
            case ALL_ATTACHMENTS:
            case SINGLE_ATTACHMENT:
                uris = new ArrayList<>();
                uris.add(getAttachmentUri(getContext()));
        }
        return uris;
    }

    private ArrayList<Uri> getSingleMailAssociatedViewUris() {
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(getShoppingMailViewUri(getContext()));
        uris.add(getMailExtendedViewUri(getContext()));
        return uris;
    }

    /**
     * The folder collection URI is included so that observers of the whole folder list also
     * refresh when a single "folder/#" row changes.
     */
    private ArrayList<Uri> getSingleFolderAssociatedViewUris() {
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(getMailExtendedViewUri(getContext()));
        uris.add(getShoppingMailViewUri(getContext()));
        uris.add(getFolderUri(getContext()));
        return uris;
    }

    private ArrayList<Uri> getSingleAccountAssociatedViewUris() {
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(getMailExtendedViewUri(getContext()));
        uris.add(getShoppingMailViewUri(getContext()));
        return uris;
    }

    /**
     * Every match, single-row forms included, returns a cursor.dir type; an unmatched URI throws
     * IllegalArgumentException.
     */
    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case ALL_ACCOUNTS:
            case SINGLE_ACCOUNT:
                return "vnd.android.cursor.dir/vnd.com.meltarix.portal.ui.database.account";
            case ALL_FOLDERS:
            case SINGLE_FOLDER:
                return "vnd.android.cursor.dir/vnd.com.meltarix.portal.ui.database.folder";
            case ALL_MAILS:
            case SINGLE_MAIL:
                return "vnd.android.cursor.dir/vnd.com.meltarix.portal.ui.database.mail";
            case MAIL_EXTENDED_VIEW:
                return "vnd.android.cursor.dir/vnd.com.meltarix.portal.ui.database.mail_extended_view";
            case SHOPPING_MAIL_VIEW:
                return "vnd.android.cursor.dir/vnd.com.meltarix.portal.ui.database.shopping_mail_view";
            case ALL_ATTACHMENTS:
            case SINGLE_ATTACHMENT:
                return "vnd.android.cursor.dir/vnd.com.meltarix.portal.ui.database.attachment";
            case ALL_IDENTITIES:
                return "vnd.android.cursor.dir/vnd.com.meltarix.portal.ui.database.identity";
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    /**
     * Builds a query with the "_id" filter for single-row URIs, runs it against the table for the
     * URI and registers the URI for change notifications. For the folder collection, an empty
     * result whose arguments contain "-100" gets one virtual unified inbox row placed in front.
     */
    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        SQLiteDatabase db;
        try {
            // If the writable database cannot be opened, a readable one is enough for a query, so
            // the failure is logged and the query continues.
            db = mLocalDatabase.getWritableDatabase();
        } catch (SQLiteException e) {
            Timber.w(e, "Getting writable database while querying failed, trying to get a readable one");
            db = mLocalDatabase.getReadableDatabase();
        }

        // The builder comes back with any "_id" filter already appended; SQLiteQueryBuilder ANDs
        // that clause with the caller's selection.
        SQLiteQueryBuilder queryBuilder = getSqLiteQueryBuilderWithIdSet(uri);
        queryBuilder.setTables(getTableNameFromUri(uri));
        Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                sortOrder);
        if (cursor != null) {
            // Observers of this URI are notified when writes call notifyUri; the notification URI
            // is set before any wrapping below, so the database cursor keeps it inside the merge.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            if (uriMatcher.match(uri) == ALL_FOLDERS) {
                // Both conditions are needed: with selectionArgs {"-100"} and no folder rows the
                // virtual row is added, but a non-empty result or other arguments return the plain
                // cursor.
                if (cursor.getCount() == 0 && areQueryArgumentsForUnifiedAccount(selectionArgs)) {
                    String countUnreadMails = getUnreadCountForUnifiedInbox(db);

                    String unifiedInboxName = getContext().getResources()
                            .getString(R.string.database_special_mailbox_name_inbox);

                    // Virtual unified inbox row placed in front of the (empty) folder result
                    MatrixCursor unifiedInboxFolder = new MatrixCursor(projection != null ? projection : new String[]{});
                    // MatrixCursor.addRow needs exactly one value per projection column, so
                    // callers wanting this row pass a 16-column projection in the order these
                    // values are laid out; the third value, -100, is the number that triggers this
                    // branch.
                    unifiedInboxFolder.addRow(new String[]{
                            String.valueOf(-200L),
                            "com.meltarix.portal.ui.database.MailProvider.unified_inbox",
                            String.valueOf(-100L),
                            unifiedInboxName,
                            countUnreadMails,
                            "0",
                            "0",
                            String.valueOf(0),
                            "0",
                            null,
                            null,
                            "1",
                            "0",
                            "0",
                            "0",
                            "0"});

                    // The virtual row comes first and the empty database cursor second, so the
                    // merged cursor has a count of 1.
                    cursor = new MergeCursor(new Cursor[]{
                            unifiedInboxFolder,
                            cursor
                    });
                }
            }
        }
        return cursor;
    }

    /**
     * For the four single-row URIs the builder is pre-filtered on "_id" from the path; every other
     * URI gets an unfiltered builder.
     */
    private SQLiteQueryBuilder getSqLiteQueryBuilderWithIdSet(final Uri uri) {
        SQLiteQueryBuilder queryBuilder;
        switch (uriMatcher.match(uri)) {
            case SINGLE_ATTACHMENT:
                queryBuilder = getQueryBuilderWithRowId(uri, "_id");
                break;
            case SINGLE_ACCOUNT:
                queryBuilder = getQueryBuilderWithRowId(uri, "_id");
                break;
            case SINGLE_FOLDER:
                queryBuilder = getQueryBuilderWithRowId(uri, "_id");
                break;
            case SINGLE_MAIL:
                queryBuilder = getQueryBuilderWithRowId(uri, "_id");
                break;
            default:
                queryBuilder = new SQLiteQueryBuilder();
        }
        return queryBuilder;
    }

    /**
     * The id is concatenated into the WHERE text; matching on "#" means it is a digit-only path
     * segment, e.g. "attachment/7" gives "_id=7".
     */
    private SQLiteQueryBuilder getQueryBuilderWithRowId(final Uri uri, final String idName) {
        SQLiteQueryBuilder queryBuilder;
        queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.appendWhere(idName + "=" + getRowID(uri));
        return queryBuilder;
    }

    /**
     * Null arguments give false; {"3", "-100"} gives true because any element equal to "-100"
     * counts.
     */
    private boolean areQueryArgumentsForUnifiedAccount(final String[] selectionArgs) {
        return selectionArgs != null && Arrays.asList(selectionArgs).contains(String.valueOf(-100L));
    }

    /**
     * Sums unread_count over folder rows whose type is 0 or 6 and returns it as text. When no
     * folder matches, SQL sum yields NULL, so getString returns null; the "0" default applies only
     * when there is no cursor or no first row. The cursor is closed here.
     */
    protected String getUnreadCountForUnifiedInbox(final SQLiteDatabase db) {
        String selection = "type = ? OR type = ?";

        String[] selectionArgs = new String[]{
                String.valueOf(0),
                String.valueOf(6)
        };

        String projection[] = {"sum(unread_count)"};

        String countUnreadMails = "0";
        Cursor cursor = db.query("folder", projection, selection, selectionArgs, null, null,
                null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                countUnreadMails = cursor.getString(0);
            }
            cursor.close();
        }

        return countUnreadMails;
    }

    /**
     * Runs the operations in order, passing the results so far so later operations can refer back
     * to earlier ones. The flag defers every notification raised inside. The finally block clears
     * the flag and flushes the queue even when an operation throws, so later writes are not left
     * queued and the batch's notifications still go out.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        int numOperations = operations.size();
        final ContentProviderResult[] results = new ContentProviderResult[numOperations];
        Timber.i("Applying a batch of " + numOperations + " operations.");
        isApplyingBatch = true;
        try {
            for (int i = 0; i < numOperations; ++i) {
                results[i] = operations.get(i).apply(this, results, i);
            }
        } finally {
            isApplyingBatch = false;
            executeSendNotifications();
        }
        return results;
    }

    /**
     * Sends each distinct queued URI once, in HashSet order, which is not the order the writes
     * happened, then clears the set under the same lock.
     */
    protected void executeSendNotifications() {
        synchronized (delayedNotifications) {
            for (Uri uri : delayedNotifications) {
                notifyUri(uri);
            }
            delayedNotifications.clear();
        }
    }

    /**
     * Narrows single-row URIs to their id, deletes, then notifies the URI, its "?deleted" form and
     * the associated views. Unlike insert and update it does not check no_notification; within a
     * batch these notifications are queued.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mLocalDatabase.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case SINGLE_ACCOUNT:
                selection = getQueryStringWithId("_id", getRowID(uri), selection);
                break;
            case SINGLE_FOLDER:
                selection = getQueryStringWithId("_id", getRowID(uri), selection);
                break;
            case SINGLE_MAIL:
                selection = getQueryStringWithId("_id", getRowID(uri), selection);
                break;
            case SINGLE_ATTACHMENT:
                selection = getQueryStringWithId("_id", getRowID(uri), selection);
                break;
        }

        // A null selection becomes "1", the where clause SQLite needs to delete every row and
        // still return how many it removed.
        String convertedSelection = selection == null ? "1" : selection;

        // Account, folder, mail and attachment single-row URIs are narrowed by id above.
        int delete = db.delete(getTableNameFromUri(uri), convertedSelection, selectionArgs);

        sendNotification(uri);
        sendNotification(Uri.parse(uri.toString() + DELETED_NOTIFICATION_URI));
        sendNotificationForAll(getAssociatedViewUris(uri));

        return delete;
    }

    /**
     * Returns the second path segment, e.g. "42" for "mail/42"; callers use it only for single-row
     * matches, which always have that segment.
     */
    private String getRowID(final Uri uri) {
        return uri.getPathSegments().get(1);
    }

    /**
     * ("_id", "42", "unread = ?") gives "_id=42 AND (unread = ?)", and a null or empty selection
     * gives "_id=42"; the parentheses keep an OR in the caller's selection from loosening the id
     * filter.
     */
    private String getQueryStringWithId(final String uniqueid, final String rowID, String selection) {

        return uniqueid + "=" + rowID + (TextUtils.isEmpty(selection) ? "" : (" AND (" + selection + ")"));

    }

    /**
     * insertOrThrow raises SQLException on failure, for example a constraint violation; the catch
     * logs the values and records -1. For a mail URI a failed insert falls back to updating the
     * mail with the same uid; other tables return null.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri result = null;
        long added;
        SQLiteDatabase db = mLocalDatabase.getWritableDatabase();

        try {
            added = db.insertOrThrow(getTableNameFromUri(uri), null, values);
        } catch (SQLException e) {
            Timber.e(e, "Could not insert");
            Timber.i("ContentValues: %s", values.toString());
            added = -1;
        }

        if (added > -1) {
            // The result is the new row's URI at the incoming authority, such as
            // "content://<authority>/mail/12".
            result = ContentUris.withAppendedId(Uri.parse(URI_CONTENT_PREFIX + uri.getAuthority() + getContentUriFromUri(uri)), added);
            if (uri.getQueryParameter(NO_URI_NOTIFICATION) == null) {
                sendNotification(uri);
                sendNotificationForAll(getAssociatedViewUris(uri));
            }
        } else if (uriMatcher.match(uri) == ALL_MAILS || uriMatcher.match(uri) == SINGLE_MAIL) {
            result = updateMailWhenConflicting(uri, values, db);
        }

        return result;
    }

    /**
     * Looks up the _id of the mail with the values' uid first, so the returned URI can name the
     * row, then updates every mail with that uid. A URI is returned and notifications sent only
     * when exactly one row changed; zero or several rows give null. The cursor is closed in the
     * finally block even if the query or update throws.
     */
    private Uri updateMailWhenConflicting(Uri uri, ContentValues values, SQLiteDatabase db) {
        Cursor c = null;
        Uri result = null;
        long mailID = -1;
        try {
            String[] args = new String[]{values.getAsString("uid")};
            c = db.query("mail", null, "uid = ?", args, null, null,
                    null);
            if (c != null && c.moveToFirst()) {
                mailID = c.getLong(c.getColumnIndex("_id"));
            }
            int updatedMails = db.update(getTableNameFromUri(uri), values,
                    "uid = ?", args);
            if (updatedMails == 1) {
                result = ContentUris.withAppendedId(Uri.parse(URI_CONTENT_PREFIX + uri.getAuthority() + getContentUriFromUri(uri)), mailID);
                if (uri.getQueryParameter(NO_URI_NOTIFICATION) == null) {
                    sendNotification(uri);
                    sendNotificationForAll(getAssociatedViewUris(uri));
                }
            }
        } finally {
            Io.closeQuietly(c);
        }
        return result;
    }

    /**
     * Narrows single-row URIs to their id, then updates. Identity and unmatched URIs have no
     * table, so they return 0 and notify nothing. Otherwise notifications go out, unless
     * no_notification is present, even when no row changed.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        int updated = 0;
        String convertedSelection;
        SQLiteDatabase db = mLocalDatabase.getWritableDatabase();

        switch (uriMatcher.match(uri)) {
            case SINGLE_ACCOUNT:
                convertedSelection = getQueryStringWithId("_id", getRowID(uri), selection);
                break;
            case SINGLE_FOLDER:
                convertedSelection = getQueryStringWithId("_id", getRowID(uri), selection);
                break;
            case SINGLE_MAIL:
                convertedSelection = getQueryStringWithId("_id", getRowID(uri), selection);
                break;
            case SINGLE_ATTACHMENT:
                convertedSelection = getQueryStringWithId("_id", getRowID(uri), selection);
                break;
            default:
                convertedSelection = selection;
        }
        String tableName = getTableNameFromUri(uri);
        if (tableName != null) {
            updated = db.update(tableName, values, convertedSelection, selectionArgs);

            if (uri.getQueryParameter(NO_URI_NOTIFICATION) == null) {
                sendNotification(uri);
                sendNotificationForAll(getAssociatedViewUris(uri));
            }
        }
        return updated;
    }

    /**
     * Accepts null, which getAssociatedViewUris returns for URIs without related views.
     */
    private void sendNotificationForAll(List<Uri> uris) {
        if (uris != null) {
            for (Uri uri : uris) {
                sendNotification(uri);
            }
        }
    }

    public static String getAuthority(Context context) {
        return context.getPackageName() + AUTHORITY;
    }

    /**
     * During a batch the URI is queued for executeSendNotifications; otherwise it is sent at once.
     */
    private void sendNotification(Uri notificationUri) {

        if (isApplyingBatch) {
            synchronized (delayedNotifications) {
                delayedNotifications.add(notificationUri);
            }
        } else {
            Timber.v("Send notification for Uri:  %s", notificationUri);
            notifyUri(notificationUri);
        }
    }

    /**
     * Sends only URIs the matcher recognizes, e.g. the "?deleted" forms pass because the query is
     * ignored, and forwards each one both to the ContentResolver and to the adapter obtained from
     * DatabaseModule.
     */
    private void notifyUri(Uri notificationUri) {
        int match = uriMatcher.match(notificationUri);

        if (match != UriMatcher.NO_MATCH) {
            getContext().getContentResolver().notifyChange(notificationUri, null);

            DatabaseModule.getDatabaseInjectionComponent().getDatabaseModuleAdapter().notifyUri(notificationUri);
        }
    }

    /**
     * Runs SQLite's VACUUM, which rebuilds the database file to reclaim free space; it needs the
     * writable database and cannot run inside an open transaction.
     */
    public void vacuum() {
        Timber.i("We now vacumm the mailDB");
        SQLiteDatabase db = mLocalDatabase.getWritableDatabase();
        db.execSQL("VACUUM");
    }
}
