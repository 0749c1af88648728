/*
 * Exception that passes its message and underlying cause straight to Exception.
 */
package com.meltarix.portal.commands.mail.rest

class MailViewAttachmentException(message: String, cause: Throwable) : Exception(message, cause)
