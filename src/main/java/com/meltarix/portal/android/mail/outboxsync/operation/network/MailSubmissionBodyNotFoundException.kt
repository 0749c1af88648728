package com.meltarix.portal.android.mail.outboxsync.operation.network

import java.io.FileNotFoundException
import java.io.IOException

/**
 * The body file of the mail to send is gone, so sending it again cannot succeed.
 */
class MailSubmissionBodyNotFoundException(cause: FileNotFoundException) : IOException(cause.message, cause)
