/*
 * Each filter pairs a SQL condition with its bound argument; all three ask a flag column to equal
 * 1.
 */
package com.meltarix.portal.ui.maillist.viewmodel

/**
 * A filter of the mail list; each adds one condition with one argument to the mail query.
 * Filters travel in intents by their [name].
 */
enum class MailFilter(val sqlWhere: String, val sqlArg: String) {
    UNREAD("unread = ?", "1"),
    STARRED("starred = ?", "1"),
    ATTACHMENTS("has_non_inline_attachments = ?", "1")
}
