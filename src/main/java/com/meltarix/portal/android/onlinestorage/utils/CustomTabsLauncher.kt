/*
 * Opens a URI in a Custom Tab whose toolbar color comes from a theme attribute. When no browser
 * can handle the URI, it shows a long styled toast and logs a warning instead. The string overload
 * parses its input and delegates to the activity overload. The context overload resolves the color
 * with a fixed theme and adds a new-task flag, so that it can start from a non-activity context.
 */
package com.meltarix.portal.android.onlinestorage.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.utils.ui.StyledToast
import timber.log.Timber

class CustomTabsLauncher {

    fun launch(uri: Uri, activity: Activity) {
        try {
            CustomTabsIntent.Builder()
                .apply {
                    setToolbarColor(activity.resolveColorAttribute(R.attr.colorCustomTabToolbar))
                }
                .build()
                .launchUrl(activity, uri)
        } catch (e: ActivityNotFoundException) {
            val message = activity.resources.getText(R.string.cloud_error_no_browser)
            StyledToast.make(activity, message, Toast.LENGTH_LONG).show()
            Timber.w(e, "No browser found")
        }
    }

    fun launch(uri: String, activity: Activity) {
        // Uri.parse does not validate the string, so malformed input is only noticed, if at all,
        // once the tab is launched.
        val parsedUri = Uri.parse(uri)
        launch(parsedUri, activity)
    }

    /**
     * @deprecated Uses hardcoded theme. Use the method with activity instead
     */
    @Deprecated(message = "Uses hardcoded theme. Use the method with activity instead")
    fun launch(uri: Uri, context: Context) {
        val intent = CustomTabsIntent.Builder().apply {
            setToolbarColor(context.resolveColorAttribute(R.attr.colorCustomTabToolbar))
        }.build()
        try {
            // Assigning flags replaces any flags the builder already put on the intent rather than
            // adding to them.
            intent.intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.launchUrl(context, uri)
        } catch (e: ActivityNotFoundException) {
            val message = context.resources.getText(R.string.cloud_error_no_browser)
            StyledToast.make(context, message, Toast.LENGTH_LONG).show()
            Timber.w(e, "No browser found")
        }
    }
}
