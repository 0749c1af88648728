/*
 * Mail list entry for a Google inbox ad that carries its ids, its ad unit and the loader, passing
 * id and false to MailListItem.
 */
package com.meltarix.portal.ui.maillist.data

import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoader

data class MailListGoogleInboxAdItem(
    override val accountId: Long,
    override val folderId: Long,
    override val mailType: String?,
    override val id: Long,
    val uuid: String,
    val adUnitId: String,
    val googleInboxAdLoader: GoogleInboxAdLoader
) : MailListItem(
    id,
    false
), MailListContentItem
