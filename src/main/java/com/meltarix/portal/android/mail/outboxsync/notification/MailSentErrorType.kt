/*
 * Maps error codes from a failed send to failure categories and gives each category the text shown
 * to the user. parseErrorMessage turns a code into a constant. The notification helper then asks
 * that constant for the description placed under the failure title. Each constant overrides
 * getErrorDescription to return one fixed string resource.
 */
package com.meltarix.portal.android.mail.outboxsync.notification

import android.content.Context

import com.meltarix.portal.android.mail.outboxsync.R

enum class MailSentErrorType {
    TOO_MANY_MAILS_SENT {
        override fun getErrorDescription(context: Context, mailCount: Int) =
            context.getString(R.string.message_sent_failed_too_many_mails)
    },
    MAIL_SENDING_LOCKED {
        override fun getErrorDescription(context: Context, mailCount: Int) =
            context.getString(R.string.message_sent_failed_user_blocked)
    },
    INVALID_RECIPIENT_ADDRESS {
        override fun getErrorDescription(context: Context, mailCount: Int) =
            context.getString(R.string.message_sent_failed_invalid_address)
    },
    TOO_MANY_RECIPIENTS {
        override fun getErrorDescription(context: Context, mailCount: Int) =
            context.getString(R.string.message_sent_failed_too_many_recipients)
    },
    MAIL_NOT_FOUND {
        override fun getErrorDescription(context: Context, mailCount: Int) =
            context.getString(R.string.message_sent_failed_message_not_found)
    },
    ATTACHMENT_NOT_FOUND {
        override fun getErrorDescription(context: Context, mailCount: Int) =
            context.getString(R.string.message_sent_failed_attachment_not_found)
    },
    GENERIC_PERMANENT_ERROR {
        override fun getErrorDescription(context: Context, mailCount: Int) =
            context.getString(R.string.message_sent_failed_permanently)
    },
    QUOTA_EXCEEDED {
        override fun getErrorDescription(context: Context, mailCount: Int) =
            context.getString(R.string.message_sent_failed_quota)
    },
    MAIL_SIZE_LIMIT_EXCEEDED {
        override fun getErrorDescription(context: Context, mailCount: Int) =
            context.getString(R.string.message_sent_failed_max_size_limit_exceeded)
    },
    INVALID_SENDER {
        override fun getErrorDescription(context: Context, mailCount: Int) =
            context.getString(R.string.message_sent_failed_invalid_sender)
    },
    MISSING_SENDER {
        override fun getErrorDescription(context: Context, mailCount: Int) =
            context.getString(R.string.message_sent_failed_missing_sender)
    },
    ACCOUNT_NOT_FOUND {
        override fun getErrorDescription(context: Context, mailCount: Int) =
            context.getString(R.string.message_sent_failed_account_not_found)
    },
    MISSING_ENCRYPTION_CERTIFICATE {
        override fun getErrorDescription(context: Context, mailCount: Int) =
            context.getString(R.string.message_sent_failed_missing_encryption_certificate)
    },
    ADDRESS_TOO_LONG {
        override fun getErrorDescription(context: Context, mailCount: Int) =
            context.getString(R.string.message_sent_failed_address_too_long)
    },
    GENERIC_TEMPORARY_ERROR {
        override fun getErrorDescription(context: Context, mailCount: Int) =
            context.getString(R.string.message_sent_failed_generic_temporary)
    },
    /**
     * Reuses the notification title string, so for this error the title and description read the
     * same.
     */
    NO_AUTH_EXCEPTION {
        override fun getErrorDescription(context: Context, mailCount: Int) =
            context.getString(R.string.message_sent_failed_notification_title)
    },
    NO_NETWORK_ERROR {
        override fun getErrorDescription(context: Context, mailCount: Int) =
            context.getString(R.string.message_sent_failed_no_network)
    },
    /**
     * The semicolon ends the constant list, and without it the abstract member below would not
     * compile.
     */
    ;

    /**
     * Every constant here ignores mailCount, so the count passed by the notification helper does
     * not change the returned text.
     */
    abstract fun getErrorDescription(context: Context, mailCount: Int): String

    /**
     * JvmStatic exposes parseErrorMessage as a static method on the enum class for Java callers.
     */
    companion object {
        /**
         * Parse the error code string and return the MailSentErrorType representing the failure cause
         * @param errorMessage error code of the failed send
         */
        @JvmStatic
        fun parseErrorMessage(errorMessage: String): MailSentErrorType {
            // Matching is exact and case-sensitive, so a lowercase or empty code falls to
            // GENERIC_PERMANENT_ERROR, the same result the explicit UNKNOWN_MSG_TYPE arm gives.
            // Several codes share one type: INVALID_ADDRS, MISSING_RECIPIENTS and
            // INVALID_MAILADDRESS give INVALID_RECIPIENT_ADDRESS. MSG_SEND_PROC and MAILCL_ERR
            // give GENERIC_TEMPORARY_ERROR, and PART_NOT_FOUND and MSG_NOT_FOUND give
            // MAIL_NOT_FOUND. Some codes differ from their constant names: NO_AUTH, ENTITY_LOCKED
            // and NO_NETWORK map to NO_AUTH_EXCEPTION, MAIL_SENDING_LOCKED and NO_NETWORK_ERROR.
            // Every constant is reachable from at least one code.
            return when (errorMessage) {
                "MISSING_SENDER" -> MISSING_SENDER
                "QUOTA_EXCEEDED" -> QUOTA_EXCEEDED
                "MAIL_SIZE_LIMIT_EXCEEDED" -> MAIL_SIZE_LIMIT_EXCEEDED
                "NO_AUTH" -> NO_AUTH_EXCEPTION
                "INVALID_ADDRS" -> INVALID_RECIPIENT_ADDRESS
                "TOO_MANY_MAILS_SENT" -> TOO_MANY_MAILS_SENT
                "TOO_MANY_RECIPIENTS" -> TOO_MANY_RECIPIENTS
                "MISSING_ENCRYPTION_CERTIFICATE" -> MISSING_ENCRYPTION_CERTIFICATE
                "MSG_SEND_PROC" -> GENERIC_TEMPORARY_ERROR
                "MISSING_RECIPIENTS" -> INVALID_RECIPIENT_ADDRESS
                "ATTACHMENT_NOT_FOUND" -> ATTACHMENT_NOT_FOUND
                "MAILCL_ERR" -> GENERIC_TEMPORARY_ERROR
                "ACCOUNT_NOT_FOUND" -> ACCOUNT_NOT_FOUND
                "INVALID_MAILADDRESS" -> INVALID_RECIPIENT_ADDRESS
                "INVALID_SENDER" -> INVALID_SENDER
                "ADDRESS_TOO_LONG" -> ADDRESS_TOO_LONG
                "ENTITY_LOCKED" -> MAIL_SENDING_LOCKED
                "NO_NETWORK" -> NO_NETWORK_ERROR
                "PART_NOT_FOUND" -> MAIL_NOT_FOUND
                "MSG_NOT_FOUND" -> MAIL_NOT_FOUND
                "UNKNOWN_MSG_TYPE" -> GENERIC_PERMANENT_ERROR
                else -> GENERIC_PERMANENT_ERROR // general fallback
            }
        }
    }
}
