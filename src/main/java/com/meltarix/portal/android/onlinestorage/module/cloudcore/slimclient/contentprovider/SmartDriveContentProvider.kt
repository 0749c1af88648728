/*
 * Lets other apps run two operations through query alone: a metainfo lookup handed to
 * ResourceMetaInfoResolver, and deletion of one account's database through RestFSDatabaseHelper.
 * Insert, update, delete and getType all throw, and only the URI path decides which action runs.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient.contentprovider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.RestFSDatabaseHelper

/**
 * Content provider which allows third party apps resolve downloadable and thumbnail URIs for given resource ids
 */
class SmartDriveContentProvider : ContentProvider() {
    /**
     * Assigned in onCreate, which the system calls before query.
     */
    private lateinit var resourceMetaInfoResolver: ResourceMetaInfoResolver

    companion object {

        const val ACTION_GET_METAINFO: Int = 1

        const val ACTION_DELETE_DB: Int = 2

        /**
         * With "*" as the authority the matcher accepts any authority, so only the path picks the
         * action.
         */
        private const val AUTHORITY = "*"

        val URI_MATCHER: UriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        init {
            URI_MATCHER.addURI(AUTHORITY, "/metainfo", ACTION_GET_METAINFO)
            URI_MATCHER.addURI(AUTHORITY, "/delete_db", ACTION_DELETE_DB)
        }

    }

    override fun onCreate(): Boolean {
        resourceMetaInfoResolver = ResourceMetaInfoResolver(requireContextCompat())
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException()
    }

    /**
     * Projection, selection and sort order are ignored, and paths the matcher does not know throw
     * UnsupportedOperationException.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        val cursor : MatrixCursor? =
                when (URI_MATCHER.match(uri)) {
                    ACTION_GET_METAINFO -> {
                        resourceMetaInfoResolver.getMetaInfo(uri)
                    }
                    ACTION_DELETE_DB -> {
                        val accountId =uri.getQueryParameter(ResourceMetaInfoResolver.KEY_ACCOUNT_ID)
                        // Success is reported as a non-null cursor with no columns and no rows; a
                        // missing account id or a failed deletion returns null.
                        if (accountId != null &&
                                RestFSDatabaseHelper.deleteDatabase(context,
                                        AccountId(accountId))) {
                            MatrixCursor(arrayOf(), 1)
                        } else {
                            null
                        }
                    }
                    else -> throw UnsupportedOperationException("This type of uri is not supported:$uri")
                }

        return cursor
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException()
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException()
    }

    override fun getType(uri: Uri): String? {
        throw UnsupportedOperationException()
    }

    /**
     * The context getter is nullable until the provider is attached, so this turns null into a
     * descriptive IllegalStateException.
     */
    @Suppress("ThrowsCount")
    private fun requireContextCompat(): Context = context ?: throw IllegalStateException("Context not available before " +
            "calling onCreate()")
}
