/*
 * Looks up the app's own package info on every access, with no flags.
 */
package com.meltarix.portal.android.onlinestorage.utils.deviceinfo

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

import timber.log.Timber

/**
 * The installed app's package data.
 */
class PackageInformation(private val context: Context) {

    /**
     * The package info of the app, or null when the system cannot tell it.
     */
    val packageInfo: PackageInfo?
        get() = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e, "No package info")
            null
        }

    val versionCode: Int
        get() {
            // A missing package info gives version code 0.
            val info = packageInfo ?: return 0
            // From Android P the version code is a long; toInt keeps its lower 32 bits, which hold
            // the older int versionCode.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                info.longVersionCode.toInt()
            } else {
                @Suppress("DEPRECATION")
                info.versionCode
            }
        }
}
