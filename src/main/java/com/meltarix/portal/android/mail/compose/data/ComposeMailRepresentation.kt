package com.meltarix.portal.android.mail.compose.data

/**
 * A mail as written in the compose screen, ready to be stored as a draft or put into the outbox.
 * Addresses are comma-separated address lists.
 */
data class ComposeMailRepresentation(
    val fromIdentity: ComposeIdentity,
    val toAddresses: String,
    val carbonCopyAddresses: String,
    val blindCarbonCopyAddresses: String,
    val subject: String,
    val isEncrypted: Boolean,
    val priorityCompose: ComposeMailPriority,
    val readReceiptEnabled: Boolean,
    val composeMailBody: String,
    val composeMailData: ComposeMailData
) {
    /**
     * A stored draft opened again, under the names the draft entity converter passes (the mail data
     * listed before the priority so that this constructor differs from the primary one).
     */
    constructor(
        fromIdentity: ComposeIdentity,
        to: String,
        cc: String,
        bcc: String,
        subject: String,
        isEncrypted: Boolean,
        composeMailData: ComposeMailData,
        priority: ComposeMailPriority,
        isDispositionNotificationRequested: Boolean,
        body: String
    ) : this(
        fromIdentity, to, cc, bcc, subject, isEncrypted, priority, isDispositionNotificationRequested,
        body, composeMailData
    )
}
