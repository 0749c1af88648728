package com.meltarix.portal.ui.maillist.oneinbox

import com.meltarix.portal.ui.maillist.data.MailListItem

/**
 * Item belonging to 'One Inbox' folder. Part of a package of folders.
 *
 * @param folderId unique id of folder.
 * @param folderName name of the folder.
 * @param newMailsSenders all the new mails senders.
 * @param internalDateOfNewestMail the internal date of the newest mail.
 * @param readMailsSenders list of old mails senders in the folder.
 * @param isVisible Set to false if the folder package is collapsed.
 */
data class MailListFolderItem @JvmOverloads constructor(
        val folderId: Long,
        val folderType: Int,
        val folderName: String,
        val newMailsSenders: List<String> = emptyList(),
        val internalDateOfNewestMail: Long,
        val readMailsSenders: List<String> = emptyList(),
        var isVisible: Boolean = true
) : MailListItem(Int.MAX_VALUE + folderId, false)
