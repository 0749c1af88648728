/*
 * Collects the app's display name, version name and code, package name and the OS release string
 * as plain values, with each getter returning a default instead of throwing. The version and
 * package getters each go through the packageInfo property, which asks the PackageManager again on
 * every access instead of caching the result.
 */
package com.meltarix.portal.trackingcrashes.sentry.provider

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import timber.log.Timber

class ApplicationInformationProvider(private val context: Context) {

    /**
     * Prefers the localized label resource, where a labelRes of 0 means none is set. It then falls
     * back to nonLocalizedLabel, and returns "unknown" if both are missing or a lookup throws.
     */
    fun getApplicationName(): String {
        try {
            val applicationInfo = context.applicationInfo

            val stringId = applicationInfo.labelRes

            if (stringId != 0) {
                return context.getString(stringId)
            }

            val labelCharSequence = applicationInfo.nonLocalizedLabel
            if (labelCharSequence != null) {
                return labelCharSequence.toString()
            }
        } catch (e: Exception) {
            Timber.e(e, "Error getting application name.")
        }

        return "unknown"
    }

    /**
     * Null when the package manager cannot find this app's own package, and callers turn that into
     * their default.
     */
    private val packageInfo: PackageInfo?
        get() {
            try {
                return context.packageManager.getPackageInfo(context.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                Timber.e(e, "Error getting package info.")
            }

            return null
        }

    fun getVersionName(): String {
        val packageInfo = packageInfo
        var versionName: String? = null
        if (packageInfo != null) {
            versionName = packageInfo.versionName
        }
        return if (versionName != null) versionName else ""
    }

    fun getVersionCode() = packageInfo?.versionCode ?: 0

    fun getPackageName(): String {
        val packageInfo = packageInfo
        var packageName: String? = null
        if (packageInfo != null) {
            packageName = packageInfo.packageName
        }
        return packageName ?: ""
    }

    fun getBuildVersionRelease(): String = Build.VERSION.RELEASE
}
