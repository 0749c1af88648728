/*
 * Lists the two order filter choices, UNREAD and ATTACHMENTS.
 */
package com.meltarix.portal.trackandtrace.ui.orders.viewmodel

enum class OrderFilter {
    UNREAD,
    ATTACHMENTS
}
