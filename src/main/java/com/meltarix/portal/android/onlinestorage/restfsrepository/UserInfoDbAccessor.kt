/*
 * Reads one account's cached user info sections from a content provider. Each fetch appends a
 * fixed path to the account's base URI from Contract and queries it with no projection, selection
 * or sort order. Only the first row is mapped to a model object, so extra rows are ignored. A null
 * cursor or an empty cursor gives null, and the cursor is closed in both cases.
 */
package com.meltarix.portal.android.onlinestorage.restfsrepository

import android.content.Context
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Userinfo

class UserInfoDbAccessor(
    private val context: Context
) {
    /**
     * The account section lives at "<account base URI>/userinfo/account". The path is appended
     * encoded, so it is not escaped again.
     */
    fun fetchAccountFromDb(accountId: AccountId): Userinfo.Account? {
        val uri = Contract
            .getURI(accountId)
            .buildUpon()
            .appendEncodedPath("userinfo/account")
            .build()

        // If the resolver returns a null cursor, the whole expression is null. use closes the
        // cursor even if fromCursor throws.
        return context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                Userinfo.Account.fromCursor(cursor)
            } else {
                null
            }
        }
    }

    fun fetchSettingsFromDb(accountId: AccountId): Userinfo.Settings? {
        val uri = Contract
            .getURI(accountId)
            .buildUpon()
            .appendEncodedPath("userinfo/settings")
            .build()

        return context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                Userinfo.Settings.fromCursor(cursor)
            } else {
                null
            }
        }
    }

    fun fetchQuotasFromDb(accountId: AccountId): Userinfo.Quotas? {
        val uri = Contract
            .getURI(accountId)
            .buildUpon()
            .appendEncodedPath("userinfo/quotas")
            .build()

        return context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Unlike the other two fetches, quotas are built by passing the cursor to the
                // constructor rather than through fromCursor.
                Userinfo.Quotas(cursor)
            } else {
                null
            }
        }
    }
}
