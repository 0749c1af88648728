package com.meltarix.portal.android.onlinestorage.shares.list

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the shares screen opens with: the share of [resourceId] in account [accountId] when opened
 * from a share notification, or the connected shares page when [preNavigateToConnected].
 */
@Parcelize
data class SharesFragmentLaunchParams(
    val resourceId: String? = null,
    val resourceName: String? = null,
    val accountId: String? = null,
    val fromNotification: Boolean = false,
    val preNavigateToConnected: Boolean = false
) : Parcelable
