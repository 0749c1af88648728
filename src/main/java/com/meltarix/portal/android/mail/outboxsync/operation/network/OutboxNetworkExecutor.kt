/*
 * Sends one outbox mail to the server and sorts every failure into a permanent or a non-permanent
 * one, which tells callers whether a retry makes sense. submitMail builds the request from the
 * mail and its attachments, then reads the streamed reply line by line for a success or error
 * event. Error events and HTTP codes become server-side event exceptions, and transport or lookup
 * errors become failure exceptions. Success and most failures are reported to the tracker with a
 * label string. Network IO errors are rethrown without being tracked.
 */
package com.meltarix.portal.android.mail.outboxsync.operation.network

import com.meltarix.portal.android.lib.LoginException
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.mail.outboxsync.OutboxSyncModuleAdapter
import com.meltarix.portal.android.mail.outboxsync.entities.OutboxAttachment
import com.meltarix.portal.android.mail.outboxsync.entities.OutboxMail
import com.meltarix.portal.android.mail.outboxsync.enums.OutboxAttachmentSourceType
import com.meltarix.portal.android.mail.outboxsync.helper.Address
import com.meltarix.portal.android.mail.outboxsync.helper.AddressParser
import com.meltarix.portal.android.mail.outboxsync.helper.AtomQuoter
import com.meltarix.portal.android.mail.outboxsync.operation.exception.MailSentException
import com.meltarix.portal.android.mail.outboxsync.operation.exception.NonPermanentFailureException
import com.meltarix.portal.android.mail.outboxsync.operation.exception.NonPermanentServerSideEventException
import com.meltarix.portal.android.mail.outboxsync.operation.exception.PermanentFailureException
import com.meltarix.portal.android.mail.outboxsync.operation.exception.PermanentServerSideEventException
import com.meltarix.portal.android.mail.outboxsync.tracking.MAIL_SEND_FAILURE
import com.meltarix.portal.android.mail.outboxsync.tracking.MAIL_SEND_SUCCESS
import com.meltarix.portal.android.mail.outboxsync.tracking.NetworkStateTrackingHelper
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.android.mail.tracking.helper.AttachmentTrackerHelper
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.Locale
import okhttp3.internal.closeQuietly
import timber.log.Timber

class OutboxNetworkExecutor(
    private val outboxSyncModuleAdapter: OutboxSyncModuleAdapter,
    private val tracker: Tracker,
    private val addressParser: AddressParser,
    private val atomQuoter: AtomQuoter,
    private val networkStateTrackingHelper: NetworkStateTrackingHelper
) {
    /**
     * @throws MailSentException if the mail could not be sent.
     */
    @Throws(MailSentException::class)
    fun submitMail(
        outboxMail: OutboxMail,
        attachments: List<OutboxAttachment>
    ) {
        // Holds the failure that is tracked and rethrown after the finally block; it stays null on
        // success and on the untracked network paths.
        var exception: MailSentException? = null
        // Kept outside the try so that finally can close the response stream however the call
        // ends.
        var bodyStream: InputStream? = null
        try {
            val communicator = outboxSyncModuleAdapter.getOutboxSyncServiceCommunicator(outboxMail.accountId)
            // Attachments lacking a URI, content type or name are dropped here rather than failing
            // the send.
            val mailSubmissionAttachments = updateAndValidateAttachments(outboxMail.accountId, attachments)

            val mailSubmissionMail = with(outboxMail) {
                MailSubmissionMail(
                    from = from,
                    fromAddresses = createAddressArray(from),
                    toAddresses = createAddressArray(to),
                    ccAddresses = createAddressArray(cc),
                    bccAddresses = createAddressArray(bcc),
                    subject = subject,
                    creationTime = creationDate.time,
                    priority = priority.priorityInt,
                    requestDispositionNotification = dispositionNotificationRequested,
                    pgpType = pgpType,
                    isHtml = isHtml,
                    bodyUri = bodyUri
                )
            }
            val response = communicator.submitMail(
                mailSubmissionRequestBody = MailSubmissionRequestBody(mailSubmissionMail, mailSubmissionAttachments),
                forwardedQuotedMailUid = outboxMail.forwardedQuotedMailId,
                repliedQuotedMailUid = outboxMail.replayedQuotedMailId,
            )

            val responseCode = response.code()
            val responseBody = response.body()

            // Only a 200 with a body is read as an event stream; a 200 without a body falls to the
            // else branch, and 400..499 is not true for 200, so it becomes non-permanent.
            if (responseCode == 200 && responseBody != null) {
                bodyStream = responseBody.byteStream()
                handleServerSentEvent(
                    accountId = outboxMail.accountId,
                    bufferedReader = BufferedReader(InputStreamReader(bodyStream, Charset.forName("UTF-8"))),
                    statusCode = responseCode,
                )
                // Reached only when handleServerSentEvent returns normally, meaning no error event
                // was read.
                tracker.callTracker(outboxMail.accountId, MAIL_SEND_SUCCESS, getPixelLabels(outboxMail, attachments))
            } else {
                // Example: 413 is in 400..499, so it is permanent; 503 is outside that range, so
                // it is non-permanent. Both thrown exceptions are caught by the handlers below.
                if (isUnrecoverableClientError(responseCode)) {
                    throw PermanentServerSideEventException(
                        ResponseStatus(
                            code = responseCode,
                            status = "UNKNOWN"
                        )
                    )
                } else {
                    throw NonPermanentServerSideEventException(
                        ResponseStatus(
                            code = responseCode,
                            status = "UNKNOWN"
                        )
                    )
                }
            }
        } catch (e: RequestException) {
            Timber.e(e, "RequestException while sending a mail")
            // FileNotFoundException has to come before IOException in this when, because it is a
            // subclass and would otherwise be sorted as a retryable network error.
            exception = when (e.innerException) {
                is FileNotFoundException -> PermanentFailureException("UNKNOWN", e.innerException)
                // The exception is thrown when the attachment cannot be found by the ID specified in the mail.
                // In this case retrying the sending would just result in the same exception.
                is MailSubmissionAttachmentNotFoundException -> PermanentFailureException(
                    "ATTACHMENT_NOT_FOUND",
                    e.innerException
                )
                // The exception is thrown when the Mail body is missing, we must not retry in this case.
                is MailSubmissionBodyNotFoundException -> PermanentFailureException("UNKNOWN", e.innerException)
                // A network error is not permanent, so a NonPermanentFailureException is thrown and the
                // failure is not tracked.
                is IOException -> throw NonPermanentFailureException("NO_NETWORK", e.innerException)
                is LoginException -> NonPermanentFailureException("NO_AUTH", e.innerException)
                else -> PermanentFailureException("UNKNOWN", e.innerException)
            }
        } catch (e: FileNotFoundException) {
            Timber.e(e, "FileNotFoundException while sending a mail")
            // Caught ahead of IOException for the same subclass reason; a missing file cannot be
            // cured by retrying.
            exception = PermanentFailureException("UNKNOWN", e)
        } catch (e: IOException) {
            Timber.e(e, "IOException while sending a mail")
            // A network error is not permanent; it is rethrown without being tracked.
            throw NonPermanentFailureException("NO_NETWORK", e)
        } catch (e: MailSentException) {
            Timber.e(e, "MailSentException while sending a mail")
            // Server-side event exceptions thrown in the try land here unchanged, so their status
            // reaches the tracker labels.
            exception = e
        } catch (e: Exception) {
            // Any other error is treated as permanent.
            Timber.e(e, "Error while sending a mail")
            exception = PermanentFailureException("UNKNOWN", e)
        } finally {
            // Runs on every outcome; closeQuietly swallows any error while closing so it cannot
            // hide the real result.
            bodyStream?.closeQuietly()
        }

        // The tracking call goes after finally so that it happens once the stream is closed;
        // exceptions thrown straight from catch blocks never reach this point.
        if (exception != null) {
            tracker.callTracker(outboxMail.accountId, MAIL_SEND_FAILURE, getPixelLabels(outboxMail, attachments, exception))
            throw exception
        }
    }

    /**
     * A null address field is parsed as an empty string, so the parser never receives null.
     */
    private fun createAddressArray(addressString: String?): Array<String> {
        return addressParser.parseUnencoded(addressString ?: "")
            .map { generateQuotedAddressString(it) }
            .toTypedArray()
    }

    private fun generateQuotedAddressString(address: Address): String {
        val personal =  address.personal
        // With a display name, the name is quoted by atomQuoter and followed by the address in
        // angle brackets; without one, the bare address is used, or an empty string if it is null.
        return if (personal != null) { "${atomQuoter.quoteAtoms(personal)} <${address.address}>" } else { address.address ?: "" }
    }

    /**
     * Builds an ampersand-joined label string, e.g.
     * "content_readconfirmation=1&content_mailpriority=<priority>&connectiontype=<label>" for a
     * mail with no attachments and a read receipt. The errtype entry is added only for failures.
     */
    private fun getPixelLabels(mail: OutboxMail, smartDriveAttachments: List<OutboxAttachment>, mailSentException: MailSentException? = null): String {
        val list = mutableListOf<String>()
        if (smartDriveAttachments.isNotEmpty()) {
            list.add("content_attachment=1")
            // Attachment sizes that are null count as 0 in the total passed to the size bucketing.
            list.add(AttachmentTrackerHelper.clusterAttachmentSize(smartDriveAttachments.sumOf { it.size ?: 0L }))
        }
        if (mail.dispositionNotificationRequested) list.add("content_readconfirmation=1")
        list.add("content_mailpriority=${mail.priority.toString().lowercase(Locale.getDefault())}")
        if (mailSentException != null) list.add("errtype=${mailSentException.errorType}-${mailSentException.enhancedStatusMessage}")
        list.add("connectiontype=${networkStateTrackingHelper.getNetworkConnectionLabel()}")

        return list.joinToString("&")
    }

    /**
     * Maps each kept attachment to its submission form, resolving the reference the server needs
     * according to its source type. The when has no else, so a new source type would not compile
     * until a branch is added.
     */
    private fun updateAndValidateAttachments(
        accountId: Long,
        smartDriveAttachments: List<OutboxAttachment>
    ): List<MailSubmissionAttachment> {
        // This filter is what lets the non-null assertions in the branches below hold.
        return smartDriveAttachments
            .filter { it.attachmentUri != null && it.contentType != null && it.name != null }
            .map {
                when (it.attachmentSourceType) {
                    OutboxAttachmentSourceType.LOCAL_FILESYSTEM -> MailSubmissionAttachment(
                        it.contentType!!, it.name!!, it.attachmentUri!!, it.attachmentSourceType
                    )
                    OutboxAttachmentSourceType.SMART_DRIVE -> {
                        val downloadUrl = it.attachmentUri?.run {
                            val smartDriveUri = toURI()
                            // The resource id joins host and path, e.g. host "abc" with path
                            // "/doc.pdf" gives "abc/doc.pdf"; the returned download URL replaces
                            // the original URI.
                            outboxSyncModuleAdapter.requestSmartDriveAttachmentDownloadUri(
                                accountId = accountId,
                                resourceId = "${smartDriveUri.host}${smartDriveUri.path}"
                            )
                        }
                        MailSubmissionAttachment(it.contentType!!, it.name!!, downloadUrl, it.attachmentSourceType)
                    }
                    OutboxAttachmentSourceType.FORWARDED -> {
                        val smartDriveURI = it.attachmentUri?.toURI()
                        // With a host, the reference is host plus path; without one, it is the
                        // path with "Mail/" and then "../" removed, e.g. "../Mail/12/a" becomes
                        // "../12/a" and then "12/a".
                        val attachmentPath = when {
                            smartDriveURI?.host != null -> "${smartDriveURI.host}${smartDriveURI.path}"
                            smartDriveURI != null -> {
                                smartDriveURI.path?.replace("Mail/", "")?.replace("../", "")
                            }
                            else -> null
                        }
                        MailSubmissionAttachment(it.contentType!!, it.name!!, attachmentPath, it.attachmentSourceType)
                    }
                }
            }
    }

    /**
     * Scans for the first "event:" line that names success or error; if the stream ends without
     * either, the status stays 200 with an empty string and counts as success.
     */
    private fun handleServerSentEvent(accountId: Long, bufferedReader: BufferedReader, statusCode: Int) {
        var enhancedStatus = ResponseStatus(code = statusCode, status = "")

        var line = bufferedReader.readLine()
        while (line != null) {
            val lowerCaseLine = line.lowercase(Locale.US)
            // Lines are lowercased first, so "Event: Error" also matches. Success is checked
            // first, so a line containing both words counts as success.
            if (lowerCaseLine.startsWith("event:")) {
                if (lowerCaseLine.contains("success")) {
                    break
                } else if (lowerCaseLine.contains("error")) {
                    // The two lines following an error event are read as the code line and the
                    // status line, in that order.
                    enhancedStatus = parseStatus(bufferedReader.readLine(), bufferedReader.readLine())
                    break
                }
            }

            line = bufferedReader.readLine()
        }

        handleNegativeStatus(enhancedStatus, accountId)
    }

    private fun handleNegativeStatus(enhancedStatus: ResponseStatus, accountId: Long) {
        Timber.d("handleNegativeStatus enhancedStatus: $enhancedStatus")
        val enhancedStatusString = enhancedStatus.status
        val code = enhancedStatus.code

        // Only the untouched default status passes; every parsed error status throws, even one
        // whose code is 200.
        if (code == 200 && enhancedStatusString.isEmpty()) return

        if (isNonPermanentFailureException(enhancedStatusString, accountId)) {
            throw NonPermanentServerSideEventException(enhancedStatus)
        } else {
            throw PermanentServerSideEventException(enhancedStatus)
        }
    }

    private fun isNonPermanentFailureException(enhancedStatusString: String, accountId: Long): Boolean {
        // Quota and size errors are retryable only for recently upselled accounts; any other
        // status, including an empty one, is permanent.
        return enhancedStatusString == "MAILCL_ERR" ||
            enhancedStatusString == "MSG_SEND_PROC" ||
            (enhancedStatusString == "QUOTA_EXCEEDED" && accountRecentlyUpselled(accountId)) ||
            (enhancedStatusString == "MAIL_SIZE_LIMIT_EXCEEDED" && accountRecentlyUpselled(accountId))
    }

    private fun accountRecentlyUpselled(accountId: Long): Boolean =
        outboxSyncModuleAdapter.hasAccountRecentlyUpselled(accountId)

    /**
     * Takes the text after the first colon of each line, e.g. "code: 554" and "status: MAILCL_ERR"
     * give 554 and "MAILCL_ERR". Text after a second colon is dropped.
     */
    private fun parseStatus(errorCodeLine: String?, errorStringLine: String?): ResponseStatus {
        val errorCode = errorCodeLine?.split(":")?.toTypedArray() ?: emptyArray()
        val errorString = errorStringLine?.split(":")?.toTypedArray() ?: emptyArray()
        // Both lines must exist and contain a colon; otherwise the fallback below is returned.
        if (errorCode.size > 1 && errorString.size > 1) {
            val errorStringSplit: String = errorString[1].trim { it <= ' ' }
            return try {
                val errorCodeSplit = errorCode[1].trim { it <= ' ' }.toInt()
                ResponseStatus(
                    code = errorCodeSplit,
                    status = errorStringSplit
                )
            } catch (e: NumberFormatException) {
                // A non-numeric code such as "code: abc" makes the whole send fail permanently.
                throw PermanentFailureException("UNKNOWN", e)
            }
        }

        // The fallback code -1 is not 200 and the status is empty, so handleNegativeStatus treats
        // it as a permanent failure.
        return ResponseStatus(code = -1, status = "")
    }

    /**
     * Returns true for 4xx client errors, which retrying the sending cannot fix.
     */
    private fun isUnrecoverableClientError(statusCode: Int): Boolean {
        // The range is inclusive, so both 400 and 499 count, and 429 is treated as permanent too.
        return statusCode in 400..499
    }
}
