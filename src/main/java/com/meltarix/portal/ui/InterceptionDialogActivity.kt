/*
 * Shows a page from the server in a web view with JavaScript on. It ends with RESULT_OK when the
 * user taps close or the page navigates to the close address named in its own URL. A missing URL
 * ends it at once with RESULT_CANCELED. The account's shown time is stored only on first creation.
 * The web view's history is saved and restored across recreation, so the page is not loaded again.
 */
package com.meltarix.portal.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.meltarix.portal.injection.ComponentProvider
import de.web.mobile.android.mail.R
import timber.log.Timber

/**
 * Shows an interception (a page the server wants the user to see before going on, e.g. new terms)
 * in a web view; closing it returns to the screen that opened it.
 */
class InterceptionDialogActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.interception_dialog_activity)

        val url = intent.getStringExtra(EXTRA_URL)
        // An empty URL counts as missing; the account id is only logged here.
        if (url.isNullOrEmpty()) {
            Timber.w("Interception without URL for account %s", intent.getStringExtra(EXTRA_ACCOUNT_UUID))
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        // The account's frequency cap (InterceptionController.isInterceptionAllowed) counts from here
        if (savedInstanceState == null) {
            // Skipped on recreation, so rotating the screen does not move the timestamp; an
            // unknown account id leaves it unrecorded.
            ComponentProvider.getApplicationComponent().preferences.getAccount(intent.getStringExtra(EXTRA_ACCOUNT_UUID))
                ?.storeInterceptionShownTimestamp(System.currentTimeMillis())
        }

        findViewById<WebView>(R.id.interception_webview).apply {
            settings.javaScriptEnabled = true
            // The page goes to the close address that its URL names as target (tgt) once the user
            // confirmed it.
            val closeUrl = Uri.parse(url).getQueryParameter("tgt")
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    // The check compares whole strings, so a link that differs only by a trailing
                    // slash or an extra parameter still loads in place, and returning false lets
                    // the web view load it. With no tgt, closeUrl is null and no link closes the
                    // page.
                    if (request.url.toString() != closeUrl) return false
                    setResult(Activity.RESULT_OK)
                    finish()
                    return true
                }
            }
            // Restoring the saved state brings back the page and its history instead of loading
            // the URL again.
            if (savedInstanceState == null) loadUrl(url) else restoreState(savedInstanceState)
        }
        findViewById<android.view.View>(R.id.interception_close).setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<WebView>(R.id.interception_webview)?.saveState(outState)
    }

    companion object {
        const val EXTRA_URL = "com.meltarix.portal.ui.WebViewDialogActivity.EXTRA_URL"
        const val EXTRA_ACCOUNT_UUID = "com.meltarix.portal.ui.WebViewDialogActivity.ACCOUNT_UUID"
    }
}
