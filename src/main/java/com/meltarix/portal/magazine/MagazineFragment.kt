/*
 * Shows the magazine in a WebView for the host's news tab. When the view is created it asks the
 * view model for an access token. The token observer then loads a pending article url or the base
 * url with a bearer header, or shows the error view with its retry button. Article urls from the
 * arguments or from handleIntent wait in pendingUrl until a view and a valid token exist. A
 * WebViewClient keeps magazine hosts inside and hands other links to an external app, and back
 * presses walk the WebView history first.
 */
package com.meltarix.portal.magazine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.meltarix.portal.android.lib.moduleintegrator.host.HostActivityApi
import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostAccount
import com.meltarix.portal.android.lib.moduleintegrator.module.AccountUiEvents
import com.meltarix.portal.android.lib.moduleintegrator.module.ModuleActionBarDrawerToggle
import com.meltarix.portal.android.lib.moduleintegrator.module.ModuleFragmentApi
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.debug.MagazineSettingsModule
import com.meltarix.portal.helper.ConnectivityManagerWrapper
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.magazine.model.AccessToken
import com.meltarix.portal.magazine.model.MagazineViewModel
import com.meltarix.portal.magazine.model.MagazineViewModelFactory
import de.web.mobile.android.mail.R
import javax.inject.Inject

/**
 * The news tab: the magazine's web pages in a WebView, loaded with the magazine access token.
 * An intent with [MagazineIntentResolver.ACTION_OPEN_MAGAZINE_WITH_URL] opens one article.
 * Links to other hosts leave the app unless the debug settings keep them inside.
 */
class MagazineFragment : Fragment(), ModuleFragmentApi, AccountUiEvents {

    @Inject
    lateinit var trackerHelper: Tracker

    @Inject
    lateinit var magazineIntentResolver: MagazineIntentResolver

    @Inject
    lateinit var connectivityManagerWrapper: ConnectivityManagerWrapper

    /**
     * These views are set in onViewCreated and nulled in onDestroyView, so every use goes through
     * a safe call.
     */
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null
    private var errorContainer: View? = null

    /**
     * Kept beyond the view's life, so handleIntent can tell whether a page may be loaded right
     * away.
     */
    private var accessToken: AccessToken? = null
    /** An article asked for before the page could be loaded. */
    private var pendingUrl: String? = null
    private var drawerToggle: ModuleActionBarDrawerToggle? = null

    /**
     * Created on first use in onViewCreated and scoped to this fragment, so a recreated view gets
     * the same view model.
     */
    private val viewModel: MagazineViewModel by lazy {
        ViewModelProvider(this, MagazineViewModelFactory()).get(MagazineViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here, before onViewCreated reads connectivityManagerWrapper.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An article passed in the arguments is shown instead of the base url once the first valid
        // token arrives.
        pendingUrl = arguments?.getString(MagazineIntentResolver.EXTRA_URL)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_magazine, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById(R.id.magazine_progress)
        errorContainer = view.findViewById(R.id.magazine_error_container)
        view.findViewById<Button>(R.id.magazine_retry_button).setOnClickListener { requestToken() }
        webView = view.findViewById<WebView>(R.id.magazine_webview).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = MagazineWebViewClient()
        }
        // Runs for each token the view model publishes. The pending url is used once and then
        // cleared, so later tokens, such as after a retry, load the base url.
        viewModel.accessTokenLiveData.observe(viewLifecycleOwner) { token ->
            accessToken = token
            if (token.isValid()) {
                loadPage(pendingUrl ?: getBaseUrl())
                pendingUrl = null
            } else {
                showError()
            }
        }
        // Restores the history from the saved state; requestToken still follows and loads a page
        // once the token arrives.
        if (savedInstanceState != null) {
            webView?.restoreState(savedInstanceState)
        }
        requestToken()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        progressBar = null
        errorContainer = null
        super.onDestroyView()
    }

    private fun requestToken() {
        // When offline, no token is requested and the error view with its retry button is shown
        // instead.
        if (!connectivityManagerWrapper.isConnectedToInternet) {
            showError()
            return
        }
        errorContainer?.visibility = View.GONE
        progressBar?.visibility = View.VISIBLE
        viewModel.createAuthorizedRequest()
    }

    private fun loadPage(url: String) {
        errorContainer?.visibility = View.GONE
        webView?.visibility = View.VISIBLE
        // The bearer header is sent only with a valid token; otherwise the page loads with no
        // extra headers.
        val headers = accessToken?.takeIf { it.isValid() }?.let {
            mapOf(AUTHORIZATION_HEADER to "Bearer ${it.value}")
        } ?: emptyMap()
        webView?.loadUrl(url, headers)
    }

    private fun showError() {
        progressBar?.visibility = View.GONE
        webView?.visibility = View.INVISIBLE
        errorContainer?.visibility = View.VISIBLE
    }

    private fun getDebugPreferences() =
        requireContext().getSharedPreferences(MagazineSettingsModule.MAGAZINE_DEBUG_PREFERENCES, Context.MODE_PRIVATE)

    /**
     * The debug url is used only when its switch is on and the stored url is not empty; otherwise
     * the base url comes from the string resource.
     */
    private fun getBaseUrl(): String {
        val debugPreferences = getDebugPreferences()
        val debugUrl = debugPreferences.getString(MagazineSettingsModule.MAGAZINE_BASE_URL, null)
        return if (debugPreferences.getBoolean(MagazineSettingsModule.MAGAZINE_DEBUG_URL_SWITCH, false) &&
            !debugUrl.isNullOrEmpty()
        ) {
            debugUrl
        } else {
            getString(R.string.magazine_base_url)
        }
    }

    /** True when [uri] belongs to the magazine and so stays in the WebView. */
    private fun isMagazineUrl(uri: Uri): Boolean {
        // A uri without a host counts as part of the magazine.
        val host = uri.host ?: return true
        val debugPreferences = getDebugPreferences()
        if (debugPreferences.getBoolean(MagazineSettingsModule.MAGAZINE_NO_EXTERNAL_JUMP_SWITCH, false)) {
            return true
        }
        val noJumpHost = debugPreferences.getString(MagazineSettingsModule.MAGAZINE_NO_JUMP_HOST, null)
        // The debug host is matched as a plain suffix of the link's host.
        if (!noJumpHost.isNullOrEmpty() && host.endsWith(noJumpHost)) {
            return true
        }
        val baseHost = Uri.parse(getBaseUrl()).host ?: return true
        // Matches the base host or any of its subdomains. With base host b, "b" and "m.b" stay
        // inside while "xb" leaves, because the subdomain check needs the dot.
        return host == baseHost || host.endsWith(".$baseHost")
    }

    private inner class MagazineWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val uri = request.url
            // Returning false lets the WebView load the url itself.
            if (isMagazineUrl(uri)) {
                return false
            }
            try {
                // Returning true tells the WebView the link was opened outside the app; when no
                // app can view it, returning false keeps it in the WebView.
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: android.content.ActivityNotFoundException) {
                return false
            }
            return true
        }

        override fun onPageFinished(view: WebView, url: String?) {
            // Every finished page hides the spinner that requestToken showed.
            progressBar?.visibility = View.GONE
        }
    }

    // ModuleFragmentApi

    override fun getFragment(): Fragment = this

    override fun getAccountEventListener(): AccountUiEvents = this

    override fun onAccountSelected(account: HostAccount?) {
        // The magazine shows the same pages for every account.
    }

    override fun onBackPressed(): Boolean {
        // Without a view, or at the start of the history, false lets the host handle the back
        // press.
        val view = webView ?: return false
        if (view.canGoBack()) {
            view.goBack()
            return true
        }
        return false
    }

    override fun handleIntent(activity: Activity?, intent: Intent?): Boolean {
        if (!magazineIntentResolver.canHandleIntent(intent)) {
            return false
        }
        // An intent this resolver accepts but that has no url is still reported as handled, and
        // nothing is loaded.
        val url = magazineIntentResolver.getUrl(intent) ?: return true
        // The page loads now only with a live view and a valid token; otherwise the url waits for
        // the token observer set up in onViewCreated.
        if (webView != null && accessToken?.isValid() == true) {
            loadPage(url)
        } else {
            pendingUrl = url
        }
        return true
    }

    override fun getActionBarDrawerToggle(
        activity: AppCompatActivity,
        drawerLayout: DrawerLayout,
        toolbar: Toolbar,
        openDrawerContentDescRes: Int,
        closeDrawerContentDescRes: Int
    ): ModuleActionBarDrawerToggle {
        // Built on the first request and returned on every later one, so the host always gets the
        // same toggle.
        return drawerToggle ?: ModuleActionBarDrawerToggle(
            activity,
            drawerLayout,
            toolbar,
            openDrawerContentDescRes,
            closeDrawerContentDescRes
        ).also { drawerToggle = it }
    }

    override fun onTabSelected() {
        (activity as? HostActivityApi)?.updateToolbarTitle(getString(R.string.module_magazine_name))
    }

    override fun onTabUnselected() {
    }

    override fun onBottomNavigationShown() {
    }

    override fun onBottomNavigationHidden() {
    }

    companion object {
        const val TAG = "MagazineFragment"
        private const val AUTHORIZATION_HEADER = "Authorization"

        @JvmStatic
        fun newInstance(arguments: Bundle?): MagazineFragment =
            MagazineFragment().apply { this.arguments = arguments }
    }
}
