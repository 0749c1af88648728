/*
 * Builds the drawer's account list on the given dispatcher. Every available account becomes a row
 * named by its name, or by its email when it has none. Each row carries the unread count of the
 * account's inbox-type folder. With two or more accounts, a unified row whose count is the sum is
 * put first.
 */
package com.meltarix.portal.navigationDrawer.repo

import android.content.Context
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.database.providers.clients.FolderProviderClient
import de.web.mobile.android.mail.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * An account as the drawer's account list shows it; [account] is null for the unified inbox.
 */
data class DisplayAccount(val account: Account?, val name: String, val unreadCount: Long)

/**
 * Reads the accounts the drawer lists, with their unread counts; with more than one account the
 * unified inbox comes first.
 */
class DrawerAccountListRepo @Inject constructor(
    private val backgroundDispatcher: CoroutineDispatcher,
    private val preferences: Preferences,
    private val folderProviderClient: FolderProviderClient,
    private val context: Context
) {

    suspend fun getDisplayAccounts(): List<DisplayAccount> = withContext(backgroundDispatcher) {
        val accounts = preferences.availableAccounts.map { account ->
            DisplayAccount(account, account.name ?: account.email.orEmpty(), unreadCountOf(account.id))
        }
        // Two accounts with 3 and 5 unread give three rows: the unified row with 8, then both
        // accounts. One account gives just itself, and no accounts give an empty list.
        if (accounts.size > 1) {
            listOf(
                DisplayAccount(null, context.getString(R.string.integrated_inbox_title), accounts.sumOf { it.unreadCount })
            ) + accounts
        } else {
            accounts
        }
    }

    private fun unreadCountOf(accountId: Long): Long {
        // An account without such a folder counts as 0 unread.
        return folderProviderClient.getMailFolderByType(accountId, FOLDER_TYPE_INBOX)?.unreadCount ?: 0L
    }

    companion object {
        private const val FOLDER_TYPE_INBOX = 0
    }
}
