/*
 * Holds one mail row as plain values: ids, addresses, dates, body and preview locations, and the
 * many flags the row carries. The constructor order follows its converter's column order, so
 * adding or moving a field means changing that converter as well. As a data class, equality and
 * hashCode cover every field, and copy is the way to change one value. Some markers, such as
 * isHidden, bodyDownloaded and previewDownloaded, are Int rather than Boolean, so callers compare
 * numbers.
 */
package com.meltarix.portal.android.database.entities

/**
 * A row of the mail table of [com.meltarix.portal.android.database.MailProvider], in the column
 * order that [MailEntityConverter] reads.
 */
data class MailEntity(
    val id: Long?,
    val uid: String,
    val folderId: Long?,
    val accountId: Long?,
    val subject: String?,
    val sender: String?,
    val from: String?,
    val replyTo: String?,
    val to: String?,
    val cc: String?,
    val bcc: String?,
    val date: Long?,
    val internalDate: Long,
    val priority: Int?,
    val dispositionNotificationRequested: Boolean,
    val dispositionNotificationExpected: Boolean,
    val dateDateFormatted: String?,
    val dateTimeFormatted: String?,
    val bodyUri: String?,
    val signature: String?,
    val quotedBody: String?,
    val preview: String?,
    val textBody: String?,
    val hasAttachments: Boolean,
    val hasNonInlineAttachments: Boolean,
    val isUnread: Boolean,
    val isForwarded: Boolean,
    val isAnswered: Boolean,
    val isStarred: Boolean,
    val syncStatus: Int?,
    val isSynced: Boolean,
    val isVisible: Boolean,
    val isHidden: Int?,
    val sealUri: String?,
    val trustedLogo: String?,
    val isTrusted: Boolean,
    val trustedLogoId: String?,
    val trustedCheckId: String?,
    val shouldShowPictures: Boolean,
    val bodyDownloaded: Int?,
    val previewDownloaded: Int?,
    val mailBodyUri: String?,
    val pgpType: String?,
    val hasImages: Boolean,
    val hasHtmlDisplayPart: Boolean,
    val hasDisplayParts: Boolean,
    val mailType: String?,
    val isShopping: Boolean,
    val isNewsletter: Boolean,
    val isOneClickNewsletterUnsubscription: Boolean,
    val newsletterUnsubscribeUri: String?,
    val isEnergyMail: Boolean,
    val energyProviderClass: String?,
    val isSocialMedia: Boolean,
    val isDating: Boolean,
    val isImportant: Boolean
) {
    /** The pgpType values the app writes; other values are kept as the server sent them. */
    enum class PgpType(val value: String) {
        /**
         * value is the string stored in pgpType. Compare against PgpType.MIME.value, since the
         * enum name MIME is not what the column holds.
         */
        MIME("pgp/mime")
    }
}
