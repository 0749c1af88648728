/*
 * A list row built by from() out of one row of a mail provider cursor. Columns are looked up by
 * name, so the cursor may hold any subset of them in any order. Integer flags become Booleans by
 * comparison with 0, and priority and sync status are narrowed from Long to Int. The mutable
 * fields start with defaults and are filled in by other code after the row is read.
 */
package com.meltarix.portal.ui.maillist.data

import android.database.Cursor
import android.net.Uri
import com.meltarix.portal.android.lib.util.Optional
import com.meltarix.portal.android.mail.trusteddialog.TrustedConfiguration
import com.meltarix.portal.android.mail.trusteddialog.TrustedMail
import com.meltarix.portal.ui.maillist.view.MailListAttachmentView

/**
 * A mail row of the mail list, read from the mail list projection of the mail provider. The var
 * fields are filled in after reading: attachments, contact, folder name and trusted configuration.
 */
class MailListMailItem(
    override val id: Long,
    val uid: String?,
    override val accountId: Long,
    override val folderId: Long,
    override val mailType: String?,
    val subject: String?,
    val sender: String?,
    val from: String?,
    val to: String?,
    val cc: String?,
    val bcc: String?,
    val replyTo: String?,
    val internalDate: Long,
    val priority: Int,
    val preview: String?,
    val hasAttachments: Boolean,
    val hasNonInlineAttachments: Boolean,
    val isUnread: Boolean,
    val isForwarded: Boolean,
    val isAnswered: Boolean,
    val isStarred: Boolean,
    val isNewsletter: Boolean,
    val pgpType: String?,
    override val sealUri: String?,
    override val trustedLogo: String?,
    override val trustedLogoId: String?,
    val syncStatus: Int = 0,
    isSelected: Boolean = false
) : MailListItem(id, isSelected), MailListContentItem, TrustedMail {

    /**
     * from() never sets these. The attachments start empty, the contact absent with color 0, the
     * folder name null and the trusted configuration at its default.
     */
    var attachments: List<MailListAttachmentView.DataItem> = emptyList()
    var contactUri: Optional<Uri> = Optional.empty()
    var contactColor: Int = 0
    var mailFolderName: String? = null
    var trustedConfiguration: TrustedConfiguration = TrustedConfiguration()

    companion object {
        // JvmStatic lets Java callers write MailListMailItem.from(cursor) without going through
        // Companion. The cursor must already sit on the row to read, because from() never moves
        // it.
        @JvmStatic
        fun from(cursor: Cursor): MailListMailItem = MailListMailItem(
            id = cursor.long("_id"),
            uid = cursor.string("uid"),
            accountId = cursor.long("account_id"),
            folderId = cursor.long("folder_id"),
            mailType = cursor.string("mail_type"),
            subject = cursor.string("subject"),
            sender = cursor.string("sender"),
            from = cursor.string("from_column"),
            to = cursor.string("to_column"),
            cc = cursor.string("cc"),
            bcc = cursor.string("bcc"),
            replyTo = cursor.string("reply_to_column"),
            internalDate = cursor.long("internal_date"),
            priority = cursor.long("priority").toInt(),
            preview = cursor.string("preview"),
            hasAttachments = cursor.long("has_attachments") != 0L,
            hasNonInlineAttachments = cursor.long("has_non_inline_attachments") != 0L,
            isUnread = cursor.long("unread") != 0L,
            isForwarded = cursor.long("forwarded") != 0L,
            isAnswered = cursor.long("answered") != 0L,
            isStarred = cursor.long("starred") != 0L,
            isNewsletter = cursor.long("is_newsletter") != 0L,
            pgpType = cursor.string("pgpType"),
            sealUri = cursor.string("seal_uri"),
            trustedLogo = cursor.string("trusted_logo"),
            trustedLogoId = cursor.string("trusted_logo_id"),
            syncStatus = cursor.long("sync_status").toInt()
        )

        /** A column the projection does not hold reads as null. */
        private fun Cursor.string(column: String): String? {
            // getColumnIndex returns -1 for a column that is not in the projection. The index
            // check therefore has to come before isNull or getString receive that index.
            val index = getColumnIndex(column)
            return if (index < 0 || isNull(index)) null else getString(index)
        }

        /** A column the projection does not hold reads as 0. */
        private fun Cursor.long(column: String): Long {
            val index = getColumnIndex(column)
            // A null or absent has_attachments reads as 0L, so hasAttachments is false. A missing
            // internal_date gives 0, and a stored priority of 2 becomes 2 via toInt.
            return if (index < 0 || isNull(index)) 0L else getLong(index)
        }
    }
}
