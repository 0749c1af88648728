/*
 * Lets mail rows and ad rows be handled alike through the ids and mail type they share.
 */
package com.meltarix.portal.ui.maillist.data

/**
 * A row that shows a mail of a folder (a mail or an inbox ad stored like a mail).
 */
interface MailListContentItem {
    val id: Long
    val accountId: Long
    val folderId: Long
    val mailType: String?
}
