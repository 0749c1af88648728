/*
 * Builds a user agent by appending an app tag to the given system user agent. The tag holds the
 * app name from a string resource and the installed version name. The result is built on the first
 * call and cached, so later calls return it even when they pass a different system user agent.
 */
package com.meltarix.portal.util

import android.content.Context
import android.content.pm.PackageManager
import dagger.Reusable
import de.web.mobile.android.mail.R
import java.util.Locale
import timber.log.Timber

@Reusable
class UserAgentCreator(context: Context) {
    private val packageManager: PackageManager = context.packageManager
    private val packageName: String = context.packageName
    private val xUiAppHeader: String = context.getString(R.string.xuiapp)
    private var appSpecificUserAgentString: String? = null

    private fun getVersionNameFromPackageManager(): String {
        return try {
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package can't be found, the version falls back to "0.0".
            Timber.w(e, "Package not found")
            "0.0"
        }
    }

    private fun generateUserAgentAppendix(appName: String, appVersion: String): String {
        // Locale.US keeps the tag's formatting independent of the device locale.
        return String.format(Locale.US, "[APPNME/%s;APPVS/%s;APPTNME/andall]", appName, appVersion)
    }

    fun getAppSpecificUserAgent(systemUserAgent: String): String {
        if (appSpecificUserAgentString == null) {
            appSpecificUserAgentString = "$systemUserAgent ${generateUserAgentAppendix(xUiAppHeader, getVersionNameFromPackageManager())}"
                .also {
                    Timber.v("Generated app specific user-agent %s", it)
                }
        }
        return appSpecificUserAgentString!!
    }
}
