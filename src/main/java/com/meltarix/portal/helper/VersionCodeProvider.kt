package com.meltarix.portal.helper

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/**
 * The version code of the installed app, 0 when the package cannot be read.
 */
class VersionCodeProvider(private val context: Context) {

    fun provideVersionCode(): Long = try {
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
    } catch (exception: Exception) {
        0L
    }
}
