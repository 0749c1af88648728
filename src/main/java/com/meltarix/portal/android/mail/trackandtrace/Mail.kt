/*
 * Combines a mail's list and state fields with a shipping order id, implementing Shippable and
 * TrustedMail; the three trusted fields override TrustedMail members.
 */
package com.meltarix.portal.android.mail.trackandtrace

import android.net.Uri
import com.meltarix.portal.android.lib.util.Optional
import com.meltarix.portal.android.mail.trusteddialog.TrustedConfiguration
import com.meltarix.portal.android.mail.trusteddialog.TrustedMail

/**
 * Data-class equality and hashCode cover every constructor field, including the var ones, so
 * changing previewDownloaded, contactUri, contactColor or trustedConfiguration changes both.
 */
data class Mail (
    // shipping related fields
    val genericOrderId: String,

    // mail related fields
    val mailId: Long?,
    val mailUid: String,
    val folderId: Long,
    val subject: String?,
    val sender: String?,
    val from: String?,
    val internalDate: Long,
    val priority: Int,
    val preview: String?,
    val hasAttachments: Boolean,
    val isUnread: Boolean,
    val isForwarded: Boolean,
    val isAnswered: Boolean,
    val isStarred: Boolean,
    override val trustedLogoId: String?,
    override val sealUri: String?,
    override val trustedLogo: String?,
    val pgpType: String?,
    var previewDownloaded: Int = 0,
    var contactUri: Optional<Uri> = Optional.empty<Uri>(),
    var contactColor: Int = 0,

    // other
    val attachments: List<Attachment>,
    var trustedConfiguration: TrustedConfiguration = TrustedConfiguration()
): Shippable, TrustedMail
