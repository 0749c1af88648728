/*
 * Shows the web registration page in a WebView, loaded from the adapter's registration URI with
 * the stored install campaign appended and an X-UI-APP header. Page JavaScript reports credentials
 * through RegistrationWebInterface into email and password. Reaching the close URI finishes with
 * auto-continue true, while back or toolbar navigation finishes with it false, and both return the
 * current credentials. Links containing target=_blank open in a Custom Tab instead of the WebView.
 */
package com.meltarix.portal.android.mail.login.registration

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.preference.PreferenceManager
import com.meltarix.portal.android.mail.login.LoginModule
import com.meltarix.portal.android.mail.login.LoginModuleAdapter
import com.meltarix.portal.android.mail.login.R
import com.meltarix.portal.android.mail.mailutils.resolveColorAttribute
import com.meltarix.portal.ui.registration.RegistrationWebInterface
import javax.inject.Inject
import timber.log.Timber

/**
 * Implements UserCredentialListener so the JavaScript bridge can pass credentials in through
 * handleCredentials.
 */
class RegistrationActivity : AppCompatActivity(), RegistrationWebInterface.UserCredentialListener {

    private lateinit var progressBar: ProgressBar
    private lateinit var toolbar: Toolbar
    private lateinit var webView: WebView
    /**
     * Both stay null until the page reports credentials, so closing before that returns null
     * extras.
     */
    private var password: String? = null
    private var email: String? = null

    @Inject
    lateinit var mailAdapter: LoginModuleAdapter

    @Inject
    lateinit var headerProvider: WebAppHeaderProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to run first because prepareWebView and loadWebViewContent read the
        // lateinit headerProvider and mailAdapter.
        LoginModule.loginInjectionComponent.inject(this)

        setContentView(R.layout.activity_registration)
        progressBar = findViewById(R.id.progress_bar)
        toolbar = findViewById(R.id.toolbar)
        webView = findViewById(R.id.registration_webview)

        setupToolbar()
        // Settings, bridge and clients are installed before the first loadUrl so the initial
        // request already carries the custom user agent.
        prepareWebView()
        loadWebViewContent()
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun prepareWebView() {
        webView.settings.apply {
            javaScriptEnabled = true
            allowUniversalAccessFromFileURLs = false
            // Only network content is meant to be shown here, so file URLs cannot be read.
            allowFileAccess = false
            // Appends the app tag to the WebView's default agent; UserAgentCreator caches the
            // first result.
            userAgentString = headerProvider.generateWebAppUserAgent(userAgentString)
        }

        // Page scripts reach the bridge under the REG_FINISHED_JAVASCRIPT_INTERFACE_NAME global,
        // and the bridge reports back to this activity.
        webView.addJavascriptInterface(RegistrationWebInterface(this), REG_FINISHED_JAVASCRIPT_INTERFACE_NAME)
        webView.webChromeClient = object : WebChromeClient() {
            // The bar is shown on every progress callback and hidden at 100, so each new page load
            // brings it back.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.visibility = View.VISIBLE
                progressBar.progress = newProgress
                if (newProgress == 100) {
                    progressBar.visibility = View.GONE
                }
            }
        }
        webView.webViewClient = CustomWebViewClient()

        setUpWebViewBackAction()
    }

    private fun loadWebViewContent() {
        val uri = mailAdapter.registrationUri

        // The install referrer campaign is appended as a URL fragment
        val campaign = getInstallReferrerCampaign()
        // With registration URI U and campaign C the loaded URL is "U#.C"; the empty default
        // leaves U unchanged.
        val uriWithCampaign = if (!TextUtils.isEmpty(campaign)) {
            String.format("%s#.%s", uri, campaign)
        } else {
            uri
        }

        webView.loadUrl(uriWithCampaign, getAdditionalHeaders())
    }

    /**
     * Falls back to "" when no campaign was ever stored.
     */
    private fun getInstallReferrerCampaign() =
            PreferenceManager.getDefaultSharedPreferences(this)
                    .getString(
                            InstallReferrerReceiver.INSTALL_REFERRER_PREFERENCES_KEY,
                            ""
                    )!!

    private fun isDebugUrlOverridden() =
            getSharedPreferences(
                    REGISTRATION_DEBUG_PREFERENCES,
                    Context.MODE_PRIVATE
            ).getBoolean(REGISTRATION_OVERRIDE_DEBUG_ENABLED, false)

    private fun setUpWebViewBackAction() {
        // The WebView needs focus to receive key events, otherwise the back listener never fires.
        webView.isFocusableInTouchMode = true
        webView.requestFocus()
        webView.setOnKeyListener { _, keyCode, event ->
            when {
                // Only the release of back is consumed, so one press runs handleBackPress once.
                keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP -> {
                    handleBackPress()
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Steps back through page history first and closes without auto-continue only when no history
     * is left.
     */
    private fun handleBackPress() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            closeRegistration(false)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        toolbar.title = getString(R.string.login_register_label)
        toolbar.setNavigationOnClickListener { closeRegistration(false) }
    }

    private fun getAdditionalHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["X-UI-APP"] = headerProvider.getXuiAppHeader()
        return headers
    }

    /**
     * The result is RESULT_OK even when the user backs out, so only the extras tell the two exits
     * apart.
     */
    private fun closeRegistration(continueAutomatically: Boolean) {
        val intent = Intent()
        intent.putExtra(EXTRA_EMAIL, email)
        intent.putExtra(EXTRA_PASSWORD, password)
        intent.putExtra(EXTRA_AUTO_CONTINUE, continueAutomatically)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Called from the page bridge; each call overwrites earlier values.
     */
    override fun handleCredentials(email: String?, password: String?) {
        this.email = email
        this.password = password
    }

    private inner class CustomWebViewClient : WebViewClient() {
        /**
         * Both overloads apply the same target=_blank rule, one taking a URL string and the other
         * a request.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return if (matchesTargetBlankUri(url)) {
                Timber.d("matchesTargetBlankUri %s", url)
                startChromeTab(url)
                true
            } else {
                // Anything else follows the default handling and loads inside the WebView.
                super.shouldOverrideUrlLoading(view, url)
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            return if (matchesTargetBlankUri(url)) {
                Timber.d("matchesTargetBlankUri %s", request.url)
                startChromeTab(url)
                true
            } else {
                super.shouldOverrideUrlLoading(view, request)
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

            // Detection happens when the WebView starts loading the close URI, which then finishes
            // with auto-continue set.
            if (matchesCloseUri(url)) {
                Timber.d("onPageStarted: user finished the welcome screen")
                closeRegistration(true)
            }
        }
    }

    /**
     * Plain substring test, so the marker matches anywhere in the URL, query or not.
     */
    private fun matchesTargetBlankUri(url: String?): Boolean =
            url != null && url.contains(TARGET_BLANK_QUERY_PARAMETER)

    /**
     * Prefix match, so extra parameters appended after the close URI still count.
     */
    private fun matchesCloseUri(url: String?): Boolean =
            url != null && url.startsWith(CLOSE_URI)

    /**
     * The Custom Tab toolbar takes its color from the colorCustomTabToolbar theme attribute.
     */
    private fun startChromeTab(url: String) {
        val customTabsIntent = CustomTabsIntent.Builder()
            .setToolbarColor(resolveColorAttribute(this, R.attr.colorCustomTabToolbar))
            .build()
        customTabsIntent.launchUrl(this, Uri.parse(url))
    }

    companion object {
        const val TAG = "RegistrationActivity"
        const val EXTRA_EMAIL = "extra_email"
        const val EXTRA_PASSWORD = "extra_password"
        const val EXTRA_AUTO_CONTINUE = "extra_auto-continue"
        const val REGISTRATION_DEBUG_PREFERENCES = "registration_debug"
        const val REGISTRATION_DEBUG_URL = "registration_debug_url"
        const val REGISTRATION_OVERRIDE_DEBUG_ENABLED = "registration_override_debug_enabled"
        private const val REG_FINISHED_JAVASCRIPT_INTERFACE_NAME = "MaM_Mail_App"
        private const val TARGET_BLANK_QUERY_PARAMETER = "target=_blank"
        private const val CLOSE_URI = "https://mobileapp.action.invalid/?mobileAction=mobile:registration:close"

        @JvmStatic
        fun getIntent(context: Context) = Intent(context, RegistrationActivity::class.java)
    }
}
