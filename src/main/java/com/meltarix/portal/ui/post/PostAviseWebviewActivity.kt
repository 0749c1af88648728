/*
 * Shows a web page in a WebView for a mail account, opened either from inside the app with an
 * account id and campaign, or from a deep link whose path picks a code or activation flow. On
 * every intent the activity records the campaign, sends an open tracking event and passes the
 * account id or link URL to the view model. The view model answers through LiveData with a URL to
 * load, progress state, a URL for an external browser, a close request or an error message. The
 * page can call back through a JavaScript bridge, and every exit goes through navigateBack. In
 * onCreate, initViewModel must run before initNewIntent because the latter writes to the lateinit
 * viewModel.
 */
package com.meltarix.portal.ui.post

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.appbar.MaterialToolbar
import com.meltarix.portal.android.mail.compose.ui.dialog.ProgressDialogFragment
import com.meltarix.portal.android.mail.mailutils.lazyUnsync
import com.meltarix.portal.appmon.AppMonEvents
import com.meltarix.portal.appmon.MailAppMonProxy
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.ui.BaseActivity
import com.meltarix.portal.ui.HostActivity
import com.meltarix.portal.ui.registration.WebAppHeaderProvider

import de.web.mobile.android.mail.R

import javax.inject.Inject

import timber.log.Timber

class PostAviseWebviewActivity : BaseActivity(), PostAviseWebInterface.PostAviseInterfaceListener {
    private lateinit var viewModel: PostAviseWebviewViewModel
    @Inject
    internal lateinit var viewModelFactory: PostAviseWebviewViewModelFactory
    @Inject
    internal lateinit var headerProvider: WebAppHeaderProvider
    @Inject
    internal lateinit var mailAppMonProxy: MailAppMonProxy

    /**
     * Resolved on first access, which must come after setContentView because the view lives in
     * that layout.
     */
    private val webView: WebView by lazyUnsync { findViewById<WebView>(R.id.webview) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen first, since prepareWebView reads headerProvider and
        // initViewModel reads viewModelFactory.
        ComponentProvider.getApplicationComponent().inject(this)

        setContentView(R.layout.activity_post_avise)
        setUpToolbar()

        prepareWebView()
        initViewModel()
        initNewIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of intent, such as the account-id check in
        // navigateBack, see the newest one.
        setIntent(intent)
        intent?.let { initNewIntent(it) }
    }

    private fun initNewIntent(newIntent: Intent) {
        // Deep links carry no campaign extra, so they fall back to the deep link campaign name.
        val campaign = newIntent.getStringExtra(EXTRA_CAMPAIGN) ?: CAMPAIGN_DEEPLINK
        viewModel.campaign = campaign
        viewModel.callTracker(MailTrackerSections.POST_AVISE_WEBPAGE_OPEN)

        val uri = newIntent.data
        val urlPath = uri?.path

        // The account id extra wins over any URI. Paths are matched with contains, so "/x/code/y"
        // takes the code branch. An intent with neither an extra nor a matching path, including
        // one with no data, closes the activity.
        when {
            newIntent.hasExtra(EXTRA_ACCOUNT_ID) -> {
                // The -1 default is never returned because hasExtra was checked first.
                viewModel.setAccount(newIntent.getLongExtra(EXTRA_ACCOUNT_ID, -1))
            }
            urlPath != null && urlPath.contains(DEEP_LINK_PATH_TAN) -> {
                // The full URI string is passed on, query included, not just the path.
                uri.toString().let { viewModel.handleTANUrl(it) }
            }
            urlPath != null && urlPath.contains(DEEP_LINK_PATH_ACTIVATION) -> {
                uri.toString().let { viewModel.handleActivationUrl(it) }
            }
            else -> {
                Timber.e("Unknown deep link path")
                finish()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun prepareWebView() {
        WebView.setWebContentsDebuggingEnabled(false)
        webView.settings.javaScriptEnabled = true
        webView.settings.setSupportMultipleWindows(true)
        webView.settings.userAgentString = headerProvider.getUserAgent()
        webView.webChromeClient = object : WebChromeClient() {}
        webView.webViewClient = object : WebViewClient() {
                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    // Only the error code reaches tracking, as errtype followed by the number.
                    // Description and URL are dropped.
                    viewModel.callTracker(MailTrackerSections.POST_AVISE_WEBPAGE_ERROR, "errtype=$errorCode")
                }
        }
        // Exposes the page callbacks under the name MaM_Mail_App, with this activity as the
        // listener that receives them.
        webView.addJavascriptInterface(PostAviseWebInterface(this), "MaM_Mail_App")
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(PostAviseWebviewViewModel::class.java)

        viewModel.showProgressDialogLiveData.observe(this, Observer { show ->
            if (show) showProgressDialog() else hideProgress()
        })
        viewModel.urlLiveData.observe(this, Observer { url ->
            Timber.d("loadUrl %s", url)
            webView.loadUrl(url)
        })
        viewModel.startBrowserLiveData.observe(this, Observer { url -> startBrowserIntent(url) })
        // Goes through onBackPressed, so a view-model close is tracked as a close by the user.
        viewModel.closeLiveData.observe(this, Observer { onBackPressed() })
        // The toast uses the application context so it still shows while the activity is leaving.
        // peekContent reads the message without marking the event handled.
        viewModel.errorEventLiveData.observe(this, Observer { message ->
            onBackPressed()
            Toast.makeText(applicationContext, message.peekContent(), Toast.LENGTH_LONG).show()
        })
    }

    private fun showProgressDialog() {
        // The tag lookup keeps a second true from stacking another dialog.
        if (supportFragmentManager.findFragmentByTag("progressdialog") == null) {
            Timber.d("showProgressDialog")

            ProgressDialogFragment.newInstance(R.string.account_settings_post_avise_please_wait)
                .show(supportFragmentManager, "progressdialog")
        }
    }
    private fun hideProgress() {
        // A hide with no dialog showing does nothing.
        val progressDialog = supportFragmentManager.findFragmentByTag("progressdialog")
        if (progressDialog != null) {
            Timber.d("hideProgressDialog")
            supportFragmentManager.beginTransaction()
                .remove(progressDialog)
                .commit()
        }
    }

    private fun startBrowserIntent(url: String) {
        // first get a browser app from package manager
        // (because we can't just invoke VIEW intent, since it would open this app again)
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
        // Takes the first handler of a plain http URL that belongs to another package. Its
        // launcher intent is then given the target URL as data.
        val resolvedActivity = packageManager
            .queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)
            .firstOrNull {
                it.activityInfo.packageName != packageName
            }
        if (resolvedActivity != null) {
            // now start the app we got from package manager
            val packageName = resolvedActivity.activityInfo.packageName
            val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
            launchIntent!!.data = Uri.parse(url)
            try {
                startActivity(launchIntent)
            } catch (e: ActivityNotFoundException) { // if no browser app is found tell user.
                Toast.makeText(applicationContext, resources.getText(R.string.no_browser_error), Toast.LENGTH_LONG)
                    .show()
                Timber.w(e, "couldn't open browser")
            }
        } else {
            mailAppMonProxy.sendEvent(AppMonEvents.POST_AVISE_BROWSER_NOT_FOUND)
            // if no browser app is found tell user.
            Toast.makeText(applicationContext, resources.getText(R.string.no_browser_error), Toast.LENGTH_LONG)
                .show()
        }
        // Runs on every branch, so the activity closes whether or not a browser opened.
        finish()
    }

    private fun setUpToolbar() {
        findViewById<MaterialToolbar>(R.id.toolbar)?.let {
            // The close icon replaces the usual up arrow. Tapping it arrives as android.R.id.home
            // in onOptionsItemSelected.
            it.navigationIcon = ContextCompat.getDrawable(it.context, R.drawable.ic_action_close)
            it.setTitle(R.string.account_settings_post_avise_label)
            setSupportActionBar(it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        viewModel.callTracker(MailTrackerSections.POST_AVISE_WEBPAGE_CLOSE_BY_USER)
        navigateBack()
    }

    private fun navigateBack() {
        // In-app launches carry the account id and return to the declared parent. Deep links
        // return to HostActivity. Either way the account UUID from the view model is attached.
        val upIntent = if (intent.hasExtra(EXTRA_ACCOUNT_ID)) {
            parentActivityIntent
        } else {
            Intent(this, HostActivity::class.java)
        }
        upIntent!!.putExtra("ACCOUNT_UUID", viewModel.getAccountUuid())
        // When this activity is the task root or up needs a fresh task, as after a deep link, the
        // parent stack is built and started. Otherwise the activity navigates up inside the
        // current task.
        if (shouldUpRecreateTask(upIntent) || isTaskRoot) {
            TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(upIntent)
                .startActivities()
        } else {
            navigateUpTo(upIntent)
        }
    }

    @JavascriptInterface
    override fun onReady() {
        // Only logged; page readiness does not change any state.
        Timber.d("Webpage isReady")
    }

    @JavascriptInterface
    override fun closeWebApp() {
        Timber.d("called closeWebApp")
        // Unlike onBackPressed, this is tracked as a close by event before the same navigation.
        viewModel.callTracker(MailTrackerSections.POST_AVISE_WEBPAGE_CLOSE_BY_EVENT)
        navigateBack()
    }

    override fun getScreenName(): String = "post_avise"

    companion object {
        const val CURRENT_VARIANT = "PostAvise_Sunrise"
        private const val EXTRA_ACCOUNT_ID = "ACCOUNT_ID"
        private const val EXTRA_CAMPAIGN = "CAMPAIGN"
        private const val CAMPAIGN_DEEPLINK = "postavise_deeplink"
        private const val DEEP_LINK_PATH_ACTIVATION = "/briefankuendigung"
        private const val DEEP_LINK_PATH_TAN = "/code"

        @JvmStatic
        fun getIntent(context: Context, accountId: Long, campaign: String): Intent {
            return Intent(context, PostAviseWebviewActivity::class.java).apply {
                putExtra(EXTRA_ACCOUNT_ID, accountId)
                putExtra(EXTRA_CAMPAIGN, campaign)
            }
        }
    }
}
