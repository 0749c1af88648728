/*
 * Two filters of the orders list, on attachments and on read state. Each constant carries the
 * query string the service expects, which value() returns.
 */
package com.meltarix.portal.android.mail.trackandtrace.network

/**
 * A filter of the orders list; value() is what the service takes.
 */
interface Filter {
    fun value(): String
}

enum class AttachmentsFilter(private val value: String) : Filter {
    ALL("all"),
    ATTACHMENT("attachment");

    /**
     * Returns the constructor string, so renaming a constant does not change what is sent.
     */
    override fun value(): String = value
}

enum class UnreadFilter(private val value: String) : Filter {
    ALL("all"),
    UNREAD("unread");

    override fun value(): String = value
}
