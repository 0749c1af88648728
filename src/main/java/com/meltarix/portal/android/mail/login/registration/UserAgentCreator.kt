/*
 * Builds the app-specific user agent by appending a bracketed tag to the system agent, made from
 * the xuiapp string resource and the installed version name. The result is computed on the first
 * call and cached, so later calls return it even if they pass a different system agent.
 */
package com.meltarix.portal.android.mail.login.registration

import android.content.Context
import android.content.pm.PackageManager
import com.meltarix.portal.android.mail.login.R
import dagger.Reusable
import java.util.Locale
import timber.log.Timber

@Reusable
class UserAgentCreator(context: Context) {

    private val packageManager: PackageManager = context.packageManager
    private val packageName: String = context.packageName
    private val xUiAppHeader: String = context.getString(R.string.xuiapp)
    private var appSpecificUserAgentString: String? = null

    /**
     * Falls back to "0.0" when package info cannot be found.
     */
    private fun getVersionNameFromPackageManager(): String = try {
        packageManager.getPackageInfo(packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        Timber.w(e, "Package not found")
        "0.0"
    }

    /**
     * Example: appName "A" and version "1.2" give "[APPNME/A;APPVS/1.2;APPTNME/andall]". Locale.US
     * keeps the output the same on every device locale.
     */
    private fun generateUserAgentAppendix(appName: String, appVersion: String): String {
        return String.format(
            Locale.US, "[APPNME/%s;APPVS/%s;APPTNME/andall]", appName, appVersion
        )
    }

    fun getAppSpecificUserAgent(systemUserAgent: String): String {
        if (appSpecificUserAgentString == null) {
            val version = getVersionNameFromPackageManager()
            appSpecificUserAgentString = "$systemUserAgent ${generateUserAgentAppendix(xUiAppHeader, version)}"
                    .also { Timber.v("Generated app specific user-agent %s", it) }
        }

        return appSpecificUserAgentString!!
    }
}
