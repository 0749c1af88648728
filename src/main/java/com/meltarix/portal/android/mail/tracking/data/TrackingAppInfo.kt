package com.meltarix.portal.android.mail.tracking.data

import de.daltalix.lib.IOLSessionType

/**
 * App-level tracking values; iolSessionType uses the session type enum from the DaltaLix library.
 */
data class TrackingAppInfo(
    val hasAtLeastOneAccount: Boolean,
    val appBrand: Int,
    val versionCode: Int,
    val versionNameAndCalculatedVersionCode: String,
    val advertisingId: String,
    val advertisingOptedOut: Boolean,
    val iolSessionType: IOLSessionType
)
