/*
 * Moves a folder's stored last-visit date up to the timestamp of its newest mail. update gets that
 * timestamp from the mail provider client and passes it to the private helper, which reads the
 * folder row and writes only when the new value is later, then logs on success.
 */
package com.meltarix.portal.oneinbox

import com.meltarix.portal.android.database.dao.FolderDao
import com.meltarix.portal.database.providers.clients.MailProviderClient
import timber.log.Timber

class FolderLastVisitDateUpdater(
        private val folderDao: FolderDao,
        private val mailProviderClient: MailProviderClient
) {

    fun update(accountId: Long, folderId: Long) {
        if (folderId > 0) {
            val timestamp = mailProviderClient.getMostRecentMailTimeStampForFolder(accountId, folderId)
            if (timestamp > 0 &&
                    updateLastVisitDateOfFolder(folderId, timestamp)) {
                Timber.d("Update last visit date for selected folder: %s, date: %s",
                        folderId, timestamp)
            }
        }
    }

    private fun updateLastVisitDateOfFolder(folderId: Long, lastVisitDate: Long) =
            folderDao.getFolder(folderId)?.let {
                // The check is strictly later: an equal or older timestamp, or a missing folder,
                // gives false, so nothing is written or logged.
                if (it.lastVisit < lastVisitDate) {
                    folderDao.updateFolderLastVisitDate(folderId, lastVisitDate)
                } else
                    false
            } ?: false
}
