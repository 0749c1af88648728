/*
 * Holds the values needed to show one mail as a data class, so equality, hashing, copy and
 * component functions cover every constructor property. Absent recipients, trusted-sender URLs,
 * priority icon and contact picture are wrapped in Optional, while the energy provider class and
 * unsubscribe URI use Kotlin nulls instead.
 */
package com.meltarix.portal.ui.maildetails.viewitem

import android.net.Uri
import com.meltarix.portal.android.lib.util.Optional
import com.meltarix.portal.android.mail.trusteddialog.TrustedConfiguration
import com.meltarix.portal.smartinbox.SmartHeaderType

/**
 * Only successFullyDecrypted is a var, so it can change after construction, and because it is a
 * constructor property, changing it also changes equals and hashCode. Nothing checks that
 * hasAttachment agrees with attachmentCount or isBodyDownloaded with bodyDownloadedState, so
 * callers must keep those pairs consistent.
 */
@Suppress("LongParameterList")
data class MailViewItem(val from: String,
                        val sender: String,
                        val replyTo: Optional<String>,
                        val cc: Optional<String>,
                        val bcc: Optional<String>,
                        val to: Optional<String>,
                        val subject: String,
                        val formattedDate: String,
                        val hasAttachment: Boolean,
                        val attachmentCount: Int,
                        val mailId: Long,
                        val folderId: Long,
                        val accountId: Long,
                        val mailUid: String,
                        val isTrusted: Boolean,
                        val bodyDownloadedState: Int,
                        val isBodyDownloaded: Boolean,
                        val hasImages: Boolean,
                        val isUnread: Boolean,
                        val isStarred: Boolean,
                        val isEncrypted: Boolean,
                        val trustedSealUrl: Optional<String>,
                        val trustedBrandUrl: Optional<String>,
                        val priorityIcon: Optional<Int>,
                        val isDispositionNotificationExpected: Boolean,
                        var successFullyDecrypted: Boolean,
                        val contactPictureUri: Optional<Uri>,
                        val contactColor: Int,
                        val smartHeaderType: SmartHeaderType,
                        val energyProviderClass: String?,
                        val newsletterUnsubscribeUri: String?,
                        val isOneClickUnsubscribeNewsletter: Boolean,
                        val trustedConfiguration: TrustedConfiguration,
                        val isReplyAllPreferred: Boolean)
