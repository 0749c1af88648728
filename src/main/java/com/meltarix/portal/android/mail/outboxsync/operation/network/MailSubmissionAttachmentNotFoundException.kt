package com.meltarix.portal.android.mail.outboxsync.operation.network

import java.io.FileNotFoundException
import java.io.IOException

/**
 * An attachment file of the mail to send is gone, so sending it again cannot succeed.
 */
class MailSubmissionAttachmentNotFoundException(cause: FileNotFoundException) : IOException(cause.message, cause)
