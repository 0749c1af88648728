/*
 * Plain holder filled once in the constructor. Each renamed property copies its parameter, so no
 * value changes after construction.
 */
package com.meltarix.portal.android.mail.outboxsync.operation.network

/**
 * The headers and the body file of a mail to send, as the submission body writes them. The address
 * arrays hold one quoted mailbox each; creationDate is in milliseconds. The constructor takes the
 * names that the outbox executor passes, the properties carry the names that the request body reads.
 */
class MailSubmissionMail(
    val from: String?,
    fromAddresses: Array<String>,
    toAddresses: Array<String>,
    ccAddresses: Array<String>,
    bccAddresses: Array<String>,
    val subject: String?,
    creationTime: Long,
    priority: Int,
    requestDispositionNotification: Boolean,
    val pgpType: String?,
    val isHtml: Boolean,
    bodyUri: String?
) {
    /**
     * The array reference is kept as given, so this and the caller share the same array.
     */
    val fromAddressArray: Array<String> = fromAddresses
    val toAddressArray: Array<String> = toAddresses
    val ccAddressArray: Array<String> = ccAddresses
    val bccAddressArray: Array<String> = bccAddresses
    val creationDate: Long = creationTime
    /**
     * The priority number passes through unchanged, and no range is checked here.
     */
    val priorityInt: Int = priority
    val dispositionNotificationRequested: Boolean = requestDispositionNotification
    /**
     * The body location stays a string, and a null is kept as null.
     */
    val bodyUriString: String? = bodyUri
}
