package com.meltarix.portal.android.mail.tracking.helper

import android.os.Build

/**
 * Reads Build values on every call, so callers can substitute this wrapper where static Build
 * fields cannot be replaced.
 */
class AndroidOsInfoWrapper {
    fun getDeviceString(): String = Build.DEVICE

    fun getSdkInt(): Int = Build.VERSION.SDK_INT
}
