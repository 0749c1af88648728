/*
 * Holds a folder's id, type and expiry days; the defaults are -1, -1 and 0.
 */
package com.meltarix.portal.ui.maillist.view.adapter

data class MailListAdapterFolderUpdate(
        val folderId: Long = -1L,
        val folderType: Int = -1,
        val folderExpiryDays: Int = 0
)
