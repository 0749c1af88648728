package com.meltarix.portal.ui.maillist.data

/**
 * Holds the place of a Google inbox ad row until its ad is loaded; never selectable.
 */
class MailListGoogleInboxAdItemPlaceholder(
    override val id: Long,
    override val accountId: Long,
    override val folderId: Long,
    override val mailType: String?
) : MailListItem(id, false), MailListContentItem
