/*
 * Pairs an account id with an unread count.
 */
package com.meltarix.portal.android.database.entities

data class AccountEntityWithUnreadCount(
    var id: Long,
    var unreadCount: Int
)
