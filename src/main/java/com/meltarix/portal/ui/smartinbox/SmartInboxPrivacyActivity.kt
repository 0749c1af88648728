/*
 * Shows one web page, whose address and toolbar title come from the launching intent's
 * "PRIVACY_URL" and "PRIVACY_TITLE" extras, inside a WebView with JavaScript turned off and an
 * app-specific user agent. The injected helpers must be set before the WebView is configured. The
 * WebView client shows the progress bar while a page loads and hides it when loading ends. Day or
 * night settings come from the current configuration, and the screen closes itself when no address
 * is given.
 */
package com.meltarix.portal.ui.smartinbox

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.ui.utils.WebviewDayNightHandler
import com.meltarix.portal.util.UserAgentCreator
import de.web.mobile.android.mail.R
import javax.inject.Inject

class SmartInboxPrivacyActivity : AppCompatActivity() {

    @Inject
    lateinit var userAgentCreator: UserAgentCreator

    @Inject
    internal lateinit var webviewDayNightHandler: WebviewDayNightHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_smart_inbox_privacy)

        // Injection has to run before the user agent is built below, otherwise reading the
        // lateinit field throws UninitializedPropertyAccessException.
        ComponentProvider.getApplicationComponent().inject(this)

        setSupportActionBar(findViewById(R.id.toolbar))
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.title = intent.getStringExtra("PRIVACY_TITLE")
        }

        val progressBar: ProgressBar = findViewById(R.id.progressbar)
        val webView: WebView = findViewById(R.id.webview_privacy)
        val webSettings = webView.settings
        // The WebView's default user agent is read first so the app-specific one can be derived
        // from it rather than replacing it outright.
        val defaultAgent = webView.settings.userAgentString
        val userAgent = userAgentCreator.getAppSpecificUserAgent(defaultAgent)
        webSettings.userAgentString = userAgent
        webView.settings.javaScriptEnabled = false
        // Installing a WebViewClient also keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar.visibility = View.GONE
            }
        }

        webviewDayNightHandler.applyDayAndNightSettingFromConfiguration(webView.resources, webView.settings)

        val url = intent.getStringExtra("PRIVACY_URL")
        // TextUtils.isEmpty is also true for null, so the non-null assertion is only reached with
        // a non-empty string; a missing or empty extra closes the screen at once.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url!!)
        } else {
            finish()
        }
    }

    /**
     * The toolbar Up arrow behaves like the back button and returns to whichever screen opened
     * this one.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
