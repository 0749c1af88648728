package com.meltarix.portal.android.mail.tracking.helper

import android.os.Build

/**
 * Reads Build values on every access, so callers can substitute this wrapper where static Build
 * fields cannot be replaced.
 */
class AndroidOsInfoWrapper {
    val deviceString: String
        get() = Build.DEVICE

    val sdkInt: Int
        get() = Build.VERSION.SDK_INT
}
