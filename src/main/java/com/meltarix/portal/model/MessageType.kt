package com.meltarix.portal.model

/**
 * What a row of the mail list is: a real mail or one of the inbox ad kinds. [text] is the value
 * stored in the mail_type column.
 */
enum class MessageType(val text: String) {
    EMAIL("email"),
    EMAIL_AD("email_ad"),
    EMAIL_NEWS("email_news"),
    CHROMETAB("chrometab"),
    GOOGLE("google");

    companion object {
        /**
         * Reads a stored mail_type value; unknown or missing values are plain mails.
         */
        @JvmStatic
        fun fromString(value: String?): MessageType =
            values().firstOrNull { it.text.equals(value, ignoreCase = true) } ?: EMAIL

        /**
         * Maps the type of an inbox ad response ("mail", "news", "chrometab", "google"); anything
         * else is shown as a mail-like ad.
         */
        @JvmStatic
        fun fromInboxAdResponse(type: String?): MessageType = when (type?.lowercase()) {
            "news", EMAIL_NEWS.text -> EMAIL_NEWS
            CHROMETAB.text -> CHROMETAB
            GOOGLE.text -> GOOGLE
            else -> EMAIL_AD
        }
    }
}
