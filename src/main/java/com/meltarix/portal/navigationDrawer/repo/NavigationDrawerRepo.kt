/*
 * Loads the drawer folders of one account on the background dispatcher and maps each entity to a
 * DrawerFolder. The combined one-inbox list runs the two loads one after the other, with smart
 * inbox categories first, so its order is fixed.
 */
package com.meltarix.portal.navigationDrawer.repo

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.database.dao.FolderDao
import com.meltarix.portal.navigationDrawer.data.DrawerFolder
import com.meltarix.portal.navigationDrawer.data.toDrawerFolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Reads the folders the navigation drawer lists, off the main thread.
 */
class NavigationDrawerRepo @Inject constructor(
    private val backgroundDispatcher: CoroutineDispatcher,
    private val folderDao: FolderDao,
    private val preferences: Preferences
) {

    /** The smart inbox categories of the account. */
    suspend fun getSmartInboxFolders(accountId: Long): List<DrawerFolder> = withContext(backgroundDispatcher) {
        // The order is whatever the DAO returns.
        folderDao.getSmartInboxFolders(accountId).map { it.toDrawerFolder() }
    }

    /** All real folders of the account, in their sorting order. */
    suspend fun getNonSmartInboxFolders(accountId: Long): List<DrawerFolder> = withContext(backgroundDispatcher) {
        // An id that is not among the stored accounts yields no folders, without querying the DAO;
        // the smart inbox query has no such check.
        if (preferences.getAccount(accountId) == null) {
            emptyList()
        } else {
            folderDao.getAllFoldersWithoutSmartInbox(accountId).map { it.toDrawerFolder() }
        }
    }

    /** The one inbox lists the categories first, then the real folders. */
    suspend fun getOneInboxFolders(accountId: Long): List<DrawerFolder> =
        getSmartInboxFolders(accountId) + getNonSmartInboxFolders(accountId)
}
