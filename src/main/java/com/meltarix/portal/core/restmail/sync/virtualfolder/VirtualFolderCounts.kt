package com.meltarix.portal.core.restmail.sync.virtualfolder

/**
 * The number of mails and of unread mails in a virtual folder, as the server counts them.
 */
data class VirtualFolderCounts(
    val messageCount: Long,
    val unreadCount: Long
)
