/*
 * Checks, for crash reports, whether the build tags contain test-keys or any listed path exists.
 * Nothing is cached, so each call touches the file system again, and any() stops at the first path
 * that exists.
 */
package com.meltarix.portal.trackingcrashes.sentry.provider

import android.os.Build

import java.io.File

/**
 * Whether the device looks rooted (test-signed build or a su binary on the usual paths).
 */
class RootInformationProvider {

    fun isRooted(): Boolean =
        Build.TAGS?.contains("test-keys") == true || SU_PATHS.any { File(it).exists() }

    private companion object {
        val SU_PATHS = listOf(
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/data/local/su"
        )
    }
}
