/*
 * Maps one stored mail between Android ContentValues and a mutable MailEntity. The companion's
 * toMailEntity extension builds a full entity from a ContentValues row, and updateByValues later
 * patches an existing entity in place from a partial set of values. Both read the same column
 * keys, which often differ from the property names, for example "body" fills bodyUri, "hidden"
 * fills isHidden and "unread" fills isUnread. PgpType holds the known string for the pgpType
 * field, which itself stays a plain String.
 */
package com.meltarix.portal.android.database.room.entities

import android.content.ContentValues

/**
 * Holds one mail's header, body location, flags and classification. The id defaults to 0 and
 * neither conversion sets it. isHidden, bodyDownloaded, previewDownloaded and syncStatus are Ints,
 * not Booleans, so callers compare them against numbers. The class is open, so subclasses can
 * extend it.
 */
open class MailEntity(
    var id: Long = 0,
    var remoteMailUid: String,
    var folderId: Long,
    var accountUid: String,
    var subject: String?,
    var sender: String,
    var from: String?,
    var replyTo: String?,
    var to: String?,
    var cc: String?,
    var bcc: String?,
    var date: Long,
    var internalDate: Long = 0,
    var priority: Int,
    var dispositionNotificationExpected: Boolean = false,
    var bodyUri: String?,
    var preview: String?,
    var textBody: String?,
    var hasAttachments: Boolean = false,
    var hasNonInlineAttachments: Boolean = false,
    var isUnread: Boolean = false,
    var isForwarded: Boolean = false,
    var isAnswered: Boolean = false,
    var isStarred: Boolean = false,
    var syncStatus: Int,
    var isSynced: Boolean = false,
    var isVisible: Boolean = false,
    var isHidden: Int,
    var sealUri: String? = null,
    var trustedLogo: String? = null,
    var isTrusted: Boolean = false,
    var trustedLogoId: String? = null,
    var trustedCheckId: String? = null,
    var shouldShowPictures: Boolean = false,
    var bodyDownloaded: Int,
    var previewDownloaded: Int,
    var mailBodyUri: String?,
    var pgpType: String?,
    var hasImages: Boolean = false,
    var hasHtmlDisplayPart: Boolean = false,
    var hasDisplayParts: Boolean = false,
    var mailType: String,
    var isShopping: Boolean = false,
    var isNewsletter: Boolean = false,
    var isSocialMedia: Boolean = false,
    var isOneClickNewsletterUnsubscription: Boolean = false,
    var newsletterUnsubscribeUri: String? = null,
    var isImportant: Boolean = false
) {
    // The value is the raw string kept in pgpType, so a check reads as pgpType ==
    // PgpType.MIME.value, not an enum comparison.
    enum class PgpType(val value: String) {
        MIME("pgp/mime")
    }

    // toMailEntity is an extension declared inside the companion, so callers outside the class
    // must import MailEntity.Companion.toMailEntity before calling it on a ContentValues.
    companion object {

        /**
         * Builds an entity from a row, leaving id at 0. Keys read with an elvis fallback may be
         * missing: with no "priority" the priority is -1, with no "sender" it is "", with no
         * "mailType" it is "email", with no "hidden" or "preview_downloaded" the value is 0, and a
         * missing Boolean with a fallback becomes false. Keys fed into non-null properties without
         * a fallback, such as "remote_mail_uid", "folderId", "date", "unread" or "syncStatus",
         * must be present and non-null, or Kotlin's null check on the platform-typed result throws
         * a NullPointerException.
         */
        fun ContentValues.toMailEntity(): MailEntity = MailEntity(
            remoteMailUid = getAsString("remote_mail_uid"),
            folderId = getAsLong("folderId"),
            accountUid = getAsString("account_uid"),
            subject = getAsString("subject"),
            sender = getAsString("sender") ?: "",
            from = getAsString("from"),
            replyTo = getAsString("replyTo"),
            to = getAsString("to"),
            cc = getAsString("cc"),
            bcc = getAsString("bcc"),
            date = getAsLong("date"),
            internalDate = getAsLong("internalDate"),
            priority = getAsInteger("priority") ?: -1,
            dispositionNotificationExpected = getAsBoolean("dispositionNotificationExpected") ?: false,
            bodyUri = getAsString("body"),
            preview = getAsString("preview"),
            textBody = getAsString("textbody"),
            hasAttachments = getAsBoolean("hasAttachments"),
            hasNonInlineAttachments = getAsBoolean("hasNonInlineAttachments") ?: false,
            isUnread = getAsBoolean("unread"),
            isForwarded = getAsBoolean("forwarded"),
            isAnswered = getAsBoolean("answered"),
            isStarred = getAsBoolean("starred"),
            syncStatus = getAsInteger("syncStatus"),
            isSynced = getAsBoolean("isSynced"),
            isVisible = getAsBoolean("isVisible"),
            isHidden = getAsInteger("hidden") ?: 0,
            sealUri = getAsString("sealUri"),
            trustedLogo = getAsString("trustedLogo"),
            isTrusted = getAsBoolean("trusted") ?: false,
            trustedLogoId = getAsString("trustedLogoId"),
            trustedCheckId = getAsString("trustedCheckId"),
            shouldShowPictures = getAsBoolean("shouldShowPictures") ?: false,
            bodyDownloaded = getAsInteger("bodyDownloaded"),
            previewDownloaded = getAsInteger("preview_downloaded") ?: 0,
            mailBodyUri = getAsString("mailBodyURI"),
            pgpType = getAsString("pgpType"),
            hasImages = getAsBoolean("hasImages") ?: false,
            hasHtmlDisplayPart = getAsBoolean("hasHtmlDisplayPart") ?: false,
            hasDisplayParts = getAsBoolean("hasDisplayParts") ?: false,
            mailType = getAsString("mailType") ?: "email",
            isShopping = getAsBoolean("isShopping") ?: false,
            isNewsletter = getAsBoolean("isNewsletter") ?: false,
            isSocialMedia = getAsBoolean("isSocialMedia") ?: false,
            isOneClickNewsletterUnsubscription = getAsBoolean("isOneClickNewsletterUnsubscription") ?: false,
            newsletterUnsubscribeUri = getAsString("newsletterUnsubscribeUri"),
            isImportant = getAsBoolean("isImportant") ?: false
        )
    }

    // Applies a partial update, and only to the 20 fields listed below. Other properties, such as
    // subject, sender or the trust fields, keep their values even if their keys appear in values.
    // Each key sets exactly one field, so the order of the checks has no effect on the result.
    fun updateByValues(values: ContentValues) {
        // containsKey is true even when the key maps to null. Such a null for a Boolean, Int, Long
        // or non-null String field throws on assignment rather than being skipped.
        if (values.containsKey("hasAttachments")) {
            hasAttachments = values.getAsBoolean("hasAttachments")
        }
        if (values.containsKey("unread")) {
            isUnread = values.getAsBoolean("unread")
        }
        if (values.containsKey("syncStatus")) {
            syncStatus = values.getAsInteger("syncStatus")
        }
        if (values.containsKey("answered")) {
            isAnswered = values.getAsBoolean("answered")
        }
        if (values.containsKey("forwarded")) {
            isForwarded = values.getAsBoolean("forwarded")
        }
        // The remote uid can change after creation, so an entity is not fixed to its first
        // remote_mail_uid.
        if (values.containsKey("remote_mail_uid")) {
            remoteMailUid = values.getAsString("remote_mail_uid")
        }
        if (values.containsKey("bodyDownloaded")) {
            bodyDownloaded = values.getAsInteger("bodyDownloaded")
        }
        // textBody and preview are nullable, so a null value here clears them instead of throwing.
        if (values.containsKey("textbody")) {
            textBody = values.getAsString("textbody")
        }
        if (values.containsKey("preview")) {
            preview = values.getAsString("preview")
        }
        if (values.containsKey("mailBodyURI")) {
            mailBodyUri = values.getAsString("mailBodyURI")
        }
        if (values.containsKey("hasImages")) {
            hasImages = values.getAsBoolean("hasImages")
        }
        if (values.containsKey("shouldShowPictures")) {
            shouldShowPictures = values.getAsBoolean("shouldShowPictures")
        }
        if (values.containsKey("isSynced")) {
            isSynced = values.getAsBoolean("isSynced")
        }
        if (values.containsKey("starred")) {
            isStarred = values.getAsBoolean("starred")
        }
        if (values.containsKey("isVisible")) {
            isVisible = values.getAsBoolean("isVisible")
        }
        if (values.containsKey("isImportant")) {
            isImportant = values.getAsBoolean("isImportant")
        }
        if (values.containsKey("isSocialMedia")) {
            isSocialMedia = values.getAsBoolean("isSocialMedia")
        }
        if (values.containsKey("isNewsletter")) {
            isNewsletter = values.getAsBoolean("isNewsletter")
        }
        if (values.containsKey("isShopping")) {
            isShopping = values.getAsBoolean("isShopping")
        }
        // A changed folderId moves the mail to another folder on this entity only. Nothing here
        // checks that the folder exists.
        if (values.containsKey("folderId")) {
            folderId = values.getAsLong("folderId")
        }
    }
}
