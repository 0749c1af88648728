/*
 * Runs both legs of a browser-based authorization code grant in one translucent activity. On a
 * first launch with email and brand extras, it asks AuthorizationCodeGrantHandler for the
 * authorization URI and opens it in a Custom Tab. When the browser returns to the redirect scheme,
 * the URI arrives as intent data and is forwarded to whatever getTargetIntent returns, so
 * subclasses choose only that target.
 */
package com.meltarix.portal.ui.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent

import com.meltarix.portal.android.mail.mailutils.resolveColorAttribute
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeGrantHandler
import com.meltarix.portal.injection.ComponentProvider

import de.web.mobile.android.mail.R

import timber.log.Timber

abstract class MfARedirectActivity : AppCompatActivity() {

    lateinit var authorizationCodeGrantHandler: AuthorizationCodeGrantHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTheme(android.R.style.Theme_Translucent_NoTitleBar)

        val applicationComponent = ComponentProvider.getApplicationComponent()
        applicationComponent.inject(this)

        // Only the scheme is compared, so any URI on the redirect scheme, REDIRECT_URL included,
        // counts as a redirect.
        if (intent.data != null && REDIRECT_SCHEME == intent.data!!.scheme) {
            val intent = getTargetIntent()
            intent.data = this.intent.data
            // CLEAR_TOP removes activities above an existing instance of the target in the task,
            // so the redirect does not stack on top of them.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Finishing first drops this activity from the back stack, and startActivity still
            // works from a finishing activity.
            finish()
            startActivity(intent)
        } else {
            val args = intent.extras
            if (args != null) {
                val email = args.getString(EXTRA_KEY_EMAIL)
                val brand = args.getString(EXTRA_KEY_BRAND)
                // If either extra is missing, no grant starts and the activity does not finish
                // itself.
                if (email != null && brand != null) {
                    // REDIRECT_URL is passed so the grant comes back on the scheme that the branch
                    // above checks.
                    val uri: Uri = authorizationCodeGrantHandler.startAuthorizationCodeGrant(
                        email,
                        REDIRECT_URL,
                        brand
                    )
                    val params = CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(resolveColorAttribute(R.attr.colorCustomTabToolbar))
                        .build()
                    val customTabsIntent = CustomTabsIntent.Builder()
                        .setDefaultColorSchemeParams(params)
                        .build()
                    try {
                        customTabsIntent.launchUrl(this, uri)
                    } catch (ex: Exception) {
                        Timber.e(ex, "Could not launch chrome tab")
                        Toast.makeText(
                            applicationContext, R.string.no_browser_error,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }

    abstract fun getTargetIntent(): Intent

    companion object {
        const val EXTRA_KEY_EMAIL = "email"
        const val EXTRA_KEY_BRAND = "brand"
        private const val REDIRECT_SCHEME = "de.web.androidmail.redirect"
        private const val REDIRECT_URL = "de.web.androidmail.redirect://authorization_code_grant"
    }
}
