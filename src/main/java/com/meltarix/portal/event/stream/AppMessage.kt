/*
 * Carries one published message; the dispatcher sets consumed on first delivery, so later
 * subscribers skip it.
 */
package com.meltarix.portal.event.stream

data class AppMessage(
    val accountId: Long,
    val location: AppMessageLocation,
    val category: AppMessageCategory,
    val message: String,
    var consumed: Boolean = false,
    var isAccountIndependent: Boolean = false
)
