/*
 * Sets a WebView's force-dark mode to follow the app's effective night mode.
 * applyDayAndNightSettingFromConfiguration acts only where the WebView reports FORCE_DARK support.
 * isUsingDarkMode reads AppCompat's default night mode and consults the resources configuration
 * only when the app follows the system setting. The class holds no state, and @Reusable lets
 * Dagger share an instance.
 */
package com.meltarix.portal.ui.utils

import android.content.res.Configuration
import android.content.res.Resources
import android.webkit.WebSettings
import androidx.appcompat.app.AppCompatDelegate
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import dagger.Reusable

@Reusable
class WebviewDayNightHandler {

    fun applyDayAndNightSettingFromConfiguration(resources: Resources, webSettings: WebSettings) {
        // When FORCE_DARK is unsupported, the settings are left untouched.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            if (isUsingDarkMode(resources)) {
                WebSettingsCompat.setForceDark(webSettings, WebSettingsCompat.FORCE_DARK_ON)

                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                    // This strategy lets pages that have their own dark styling use it rather than
                    // being darkened by the WebView.
                    WebSettingsCompat.setForceDarkStrategy(webSettings, WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING)
                }
            } else {
                WebSettingsCompat.setForceDark(webSettings, WebSettingsCompat.FORCE_DARK_OFF)
            }
        }
    }

    fun isUsingDarkMode(resources: Resources): Boolean {
        return when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> {
                val configuration = resources.configuration
                configuration != null &&
                    configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
            }
            AppCompatDelegate.MODE_NIGHT_YES -> true
            // Auto-time, explicit no, and any other mode, including unspecified, all count as
            // light without reading the configuration.
            AppCompatDelegate.MODE_NIGHT_AUTO_TIME, AppCompatDelegate.MODE_NIGHT_NO -> false
            else -> false
        }
    }
}
