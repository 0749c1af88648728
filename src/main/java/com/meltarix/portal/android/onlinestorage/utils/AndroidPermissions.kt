/*
 * Checks runtime storage permissions against the application context, choosing permission names by
 * SDK level once, when the companion is initialized. Instance checks compare each permission with
 * PackageManager.PERMISSION_GRANTED. The companion helpers instead take an Activity or Context,
 * either to ask about permission rationales or to open the app's system settings screen.
 */
package com.meltarix.portal.android.onlinestorage.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import dagger.Reusable

@Reusable
class AndroidPermissions(private val appContext: Context) {

    /**
     * True only if every entry of readPermissions is granted; on Q and above, that means both
     * external storage read and media location.
     */
    fun isReadPermissionGranted(): Boolean = hasPermissions(readPermissions)

    val isWritePermissionGranted: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || hasPermission(writePermission)

    fun canSilentlyRequestMediaLocationPermission(): Boolean = hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)

    private fun hasPermission(permission: String) = ContextCompat.checkSelfPermission(
        appContext,
        permission
    ) == PackageManager.PERMISSION_GRANTED

    private fun hasPermissions(permissions: Array<String>) = permissions.all { hasPermission(it) }

    companion object {
        private const val ANDROID_Q = Build.VERSION_CODES.Q

        @JvmStatic
        fun shouldShowRequestPermissionRationaleForAny(activity: Activity, permissions: Array<String>): Boolean {
            // Returns true only when the system reports a rationale is due for every listed
            // permission; an empty array yields true.
            return permissions.all { permission ->
                ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    permission
                )
            }
        }

        @JvmStatic
        fun openAppSettings(context: Context) {
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.packageName, null)
            )
            context.startActivity(intent)
        }

        @JvmField
        val readPermissions = if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        @JvmField
        val writePermission = if (Build.VERSION.SDK_INT < ANDROID_Q) {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        } else {
            Manifest.permission.ACCESS_MEDIA_LOCATION
        }
    }
}
