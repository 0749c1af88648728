/*
 * Lists the mail table's column names as string constants, plus a path-only Uri for mail. Stored
 * names mix snake_case ("remote_mail_uid"), camelCase ("internalDate") and lowercase ("textbody"),
 * so callers should use these constants rather than guess a spelling.
 */
package com.meltarix.portal.android.database.room.contract

import android.net.Uri

internal object MailContract {
    internal val MAIL_URI: Uri = Uri.parse("/mail")
    /**
     * Same "_id" that MailDao.getById matches on.
     */
    const val id = "_id"
    const val subject = "subject"
    const val sender = "sender"
    const val preview = "preview"
    /**
     * bodyUri ("body") and mailBodyUri ("mailBodyURI") are two distinct keys; picking the wrong
     * one addresses a different column.
     */
    const val bodyUri = "body"
    const val mailBodyUri = "mailBodyURI"
    /**
     * MailDao.getByUid looks rows up by "remote_mail_uid", and insertOrUpdate relies on that
     * lookup when an insert returns -1, so this value must stay in step with those queries.
     */
    const val remoteMailUid = "remote_mail_uid"
    const val date = "date"
    const val internalDate = "internalDate"
    const val bodyDownloaded = "bodyDownloaded"
    const val folderId = "folderId"
    const val priority = "priority"
    const val dispositionNotificationExpected = "dispositionNotificationExpected"
    const val isSynced = "isSynced"
    const val accountUid = "account_uid"
    const val mailType = "mailType"
    const val shouldShowPictures = "shouldShowPictures"
    const val sealUri = "sealUri"
    /**
     * "from" is an SQL keyword, so a raw query naming this column must quote it.
     */
    const val from = "from"
    const val replyTo = "replyTo"
    const val to = "to"
    const val cc = "cc"
    const val bcc = "bcc"
    /**
     * Several flag constants drop the "is" prefix in their stored name, e.g. isUnread maps to
     * "unread" and isStarred to "starred".
     */
    const val isUnread = "unread"
    const val previewDownloaded = "preview_downloaded"
    const val trustedLogo = "trustedLogo"
    const val trustedLogoId = "trustedLogoId"
    const val trustedCheckId = "trustedCheckId"
    const val isOneClickNewsletterUnsubscription = "isOneClickNewsletterUnsubscription"
    const val isAnswered = "answered"
    const val isForwarded = "forwarded"
    const val isHidden = "hidden"
    const val isImportant = "isImportant"
    const val isStarred = "starred"
    const val isTrusted = "trusted"
    const val isVisible = "isVisible"
    const val pgpType = "pgpType"
    const val syncStatus = "syncStatus"
    const val textBody = "textbody"
    const val newsletterUnsubscribeUri = "newsletterUnsubscribeUri"
    const val isNewsletter = "isNewsletter"
    const val isSocialMedia = "isSocialMedia"
    const val isShopping = "isShopping"
    const val hasDisplayParts = "hasDisplayParts"
    const val hasImages = "hasImages"
    const val hasHtmlDisplayPart = "hasHtmlDisplayPart"
    const val hasAttachments = "hasAttachments"
    const val hasNonInlineAttachments = "hasNonInlineAttachments"
}
