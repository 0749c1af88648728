package com.meltarix.portal.ui.maillist.data

/**
 * An inbox ad row (or a news row) of the mail list: the ad's mail row in the mail database joined
 * with the ad's data from the inbox ad database, found by [uuid].
 */
class MailListInboxAdItem(
    override val id: Long,
    override val accountId: Long,
    override val folderId: Long,
    override val mailType: String?,
    val uuid: String,
    val sender: String,
    val subject: String,
    val preview: String,
    val promoText: String,
    val iconUrl: String,
    val avatarIconUri: String,
    val internalDate: Long,
    val isRead: Boolean,
    val isFallback: Boolean
) : MailListItem(id, false), MailListContentItem
