/*
 * Gives a mail row's attachments one fixed container width to fill.
 */
package com.meltarix.portal.ui.maillist.view

/**
 * Hands the attachment views of a mail row the width they may fill.
 */
interface MailListAttachmentViewInterface {
    val fixedContainerSize: Int
}
