/*
 * Holds the data of a quoted mail: optional ids, HTML content that can be replaced, and the
 * quoting action, which defaults to UNKNOWN.
 */
package com.meltarix.portal.android.mail.compose.data

import com.meltarix.portal.android.mail.compose.helper.InsertableHtmlContent

data class QuotedMail(
        val id: Long? = null,
        val trinityMailId: String? = null,
        var content: InsertableHtmlContent?,
        val action: QuotedMailAction = QuotedMailAction.UNKNOWN
)
