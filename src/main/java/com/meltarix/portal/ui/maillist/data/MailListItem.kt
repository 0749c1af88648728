package com.meltarix.portal.ui.maillist.data

/**
 * One row of the mail list: a mail, an ad, a header, the footer, ... Rows are told apart by
 * [id]; [isSelected] is the row's selection in the action mode.
 */
abstract class MailListItem(
    open val id: Long,
    open var isSelected: Boolean
)
