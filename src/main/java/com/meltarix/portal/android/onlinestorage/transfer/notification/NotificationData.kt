package com.meltarix.portal.android.onlinestorage.transfer.notification

/**
 * Progress of a batch of transfers for its notification: how many there are, how many are done
 * and how many are left.
 */
data class NotificationData(
    val totalCount: Int,
    val successfullyFinishedCount: Int,
    val itemsLeft: Int
)
