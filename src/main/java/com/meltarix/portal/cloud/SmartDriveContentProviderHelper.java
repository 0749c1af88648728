/*
 * Talks to an external content provider only through ContentResolver.query calls, encoding each
 * request as a content URI whose query parameters carry the account's identifiers. requestMetaInfo
 * builds credentials from an Account, reads one cursor row holding a resource's download and
 * thumbnail URLs, and turns a missing row or a set error column into
 * SmartDriveAttachmentException. The deprecated download-URI method only delegates to
 * requestMetaInfo. deleteCloudDbForAccountId asks the provider to drop an account's database and
 * reports only whether a cursor came back. The class keeps no state, so the calls may be made in
 * any order.
 */
package com.meltarix.portal.cloud;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.core.exception.MessagingException;
import com.meltarix.portal.core.restmail.SmartDriveAttachmentException;

/**
 * Abstract with a private constructor, so it serves only as a holder of static methods and is
 * never instantiated.
 */
@SuppressWarnings("PMD.ClassNamingConventions")
public abstract class SmartDriveContentProviderHelper {

    /**
     * The path segment selects the provider action; the per-request parameters are appended to
     * this base URI before each query.
     */
    private static final String SMART_DRIVE_CONTENT_PROVIDER_URI_GET_METAINFO_ACTION =
            "content://de.web.mobile.android.mail.SmartDriveContentProvider/metainfo";

    private static final String SMART_DRIVE_CONTENT_PROVIDER_URI_DELETE_DB_ACTION =
            "content://de.web.mobile.android.mail.SmartDriveContentProvider/delete_db";

    /**
     * Column names read back from the meta-info row by name, so the provider's column order does
     * not matter.
     */
    private static final String KEY_RESULT_THUMBNAIL_URL = "key_result_thumbnail_url";

    private static final String KEY_RESULT_DOWNLOAD_URL = "key_result_download_url";

    private static final String KEY_RESULT_ERROR = "key_result_error";

    private SmartDriveContentProviderHelper() {
    }

    /**
     * Request meta info from the SmartDriveContentProvider via a content resolver call.
     *
     * @param contentResolver   the instance of the android content resolver
     * @param account           the account of the current user
     * @param smartDriveLinkKey the link key to specifiy the correct file resource
     * @return instance of a meta info object
     * @throws SmartDriveAttachmentException in case of problems during calling the smart drive content provider.
     */

    public static SmartDriveResourceMetaInfo requestMetaInfo(ContentResolver contentResolver,
                                                             Account account,
                                                             String smartDriveLinkKey)
            throws SmartDriveAttachmentException {
        Uri requestMetaInfoUri = Uri.parse(SMART_DRIVE_CONTENT_PROVIDER_URI_GET_METAINFO_ACTION);
        SmartDriveCredentials smartDriveCredentials = new SmartDriveCredentials(
                account.getUuid(), account.getAndroidAccount(), account.getMobileContextEndpoint());
        requestMetaInfoUri = appendParametersToUri(requestMetaInfoUri, smartDriveCredentials, smartDriveLinkKey);

        String downloadUrl;
        String thumbNailUrl;

        // try-with-resources closes the cursor on every exit, including both throws below.
        try (Cursor metaInfoCursor = contentResolver.query(requestMetaInfoUri, null, null, null, null)) {
            if (metaInfoCursor != null && metaInfoCursor.moveToFirst()) {
                downloadUrl = metaInfoCursor.getString(metaInfoCursor.getColumnIndex(KEY_RESULT_DOWNLOAD_URL));
                thumbNailUrl = metaInfoCursor.getString(metaInfoCursor.getColumnIndex(KEY_RESULT_THUMBNAIL_URL));

                // The URLs are read before the error check, so a row carrying both URLs and an
                // error integer still ends in an exception and the URLs are discarded.
                // SlimErrorType.fromInt maps that integer to an error type.
                if (!metaInfoCursor.isNull(metaInfoCursor.getColumnIndex(KEY_RESULT_ERROR))) {
                    int pos = metaInfoCursor.getInt(metaInfoCursor.getColumnIndex(KEY_RESULT_ERROR));
                    throw new SmartDriveAttachmentException(SlimErrorType.fromInt(pos));
                }

            } else {
                // A null cursor and an empty result both end here and are reported as an unknown
                // error.
                throw new SmartDriveAttachmentException(SlimErrorType.UNKNOWN);
            }

        }

        return new SmartDriveResourceMetaInfo(downloadUrl, thumbNailUrl);
    }


    /**
     * Gets a new downloadUri via the SmartDrive content provider.
     *
     * @deprecated prefer {@link #requestMetaInfo(ContentResolver, Account, String)} instead
     */
    @Deprecated
    public static String requestNewDownloadUriFromContentProvider(ContentResolver contentResolver,
                                                                  Account account,
                                                                  String smartDriveLinkKey)
            throws MessagingException {
        // Runs the full meta-info query, so it fails with the same exception; the thumbnail URL is
        // dropped.
        SmartDriveResourceMetaInfo smartDriveResourceMetaInfo =
                requestMetaInfo(contentResolver, account, smartDriveLinkKey);

        return smartDriveResourceMetaInfo.getDownloadUrl();
    }

    /**
     * Uri.Builder percent-encodes each value, so spaces or ampersands in a name survive. The
     * Android account is sent as two separate parameters, its name and its type.
     */
    private static Uri appendParametersToUri(Uri uriToAppend, SmartDriveCredentials credentials,
            String resourceKey) {
        Uri.Builder uriBuilder = uriToAppend.buildUpon();
        uriBuilder.appendQueryParameter("key_account_id", credentials.getAccountUuid());
        uriBuilder.appendQueryParameter("key_android_account_name", credentials.getAccount().name);
        uriBuilder.appendQueryParameter("key_android_account_type", credentials.getAccount().type);
        uriBuilder.appendQueryParameter("key_context_endpoint", credentials.getContextEndpoint());
        uriBuilder.appendQueryParameter("key_resource_id", resourceKey);
        return uriBuilder.build();
    }

    /**
     * Lets the SmartDrive ContentProvider delete the corresponding cloud sqlite database of the account.
     */
    public static boolean deleteCloudDbForAccountId(ContentResolver contentResolver, String accountUuid) {
        Uri providerUri = Uri.parse(SMART_DRIVE_CONTENT_PROVIDER_URI_DELETE_DB_ACTION);

        providerUri = appendAccountUuidToUri(providerUri, accountUuid);
        // Success is judged only by the provider returning a non-null cursor; its rows are never
        // read. A null cursor gives false, and an exception thrown by query propagates to the
        // caller.
        try (Cursor deleteCursor = contentResolver.query(providerUri, null, null, null, null)) {
            if (deleteCursor != null) {
                return true;
            }
        }

        return false;
    }

    private static Uri appendAccountUuidToUri(Uri uriToAppend, String accountUuid) {
        Uri.Builder uriBuilder = uriToAppend.buildUpon();
        uriBuilder.appendQueryParameter("key_account_id", accountUuid);
        return uriBuilder.build();
    }
}
