package com.meltarix.portal.android.mail.outboxsync.operation.network

/**
 * The headers and the body file of a mail to send, as the submission body writes them. The address
 * arrays hold one quoted mailbox each; creationDate is in milliseconds.
 */
class MailSubmissionMail(
    val from: String?,
    val fromAddressArray: Array<String>,
    val toAddressArray: Array<String>,
    val ccAddressArray: Array<String>,
    val bccAddressArray: Array<String>,
    val subject: String?,
    val creationDate: Long,
    val priorityInt: Int,
    val dispositionNotificationRequested: Boolean,
    val pgpType: String?,
    val isHtml: Boolean,
    val bodyUriString: String?
)
