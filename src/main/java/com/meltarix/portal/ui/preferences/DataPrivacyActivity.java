/*
 * Shows a privacy page in a WebView. The title and URL both arrive as string resource ids in the
 * launching intent, which newIntent builds. onCreate injects dependencies, configures the WebView
 * and loads the URL, or closes the screen if no URL id was given. Links that ask for a new window
 * open in Custom Tabs instead of inside the page.
 */
package com.meltarix.portal.ui.preferences;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltarix.portal.helper.IntentHelper;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.ui.BaseActivity;
import com.meltarix.portal.ui.utils.WebviewDayNightHandler;
import com.meltarix.portal.util.UserAgentCreator;

import javax.inject.Inject;

import de.web.mobile.android.mail.R;

import timber.log.Timber;

public class DataPrivacyActivity extends BaseActivity {
    /**
     * Intent extra keys; the values stored under them are resource ids, turned into strings with
     * getString only in onCreate.
     */
    private static final String PRIVACY_TITLE_RESOURCE = "privacy_title_resource";
    private static final String PRIVACY_URL_RESOURCE = "privacy_url_resource";

    @Inject
    WebviewDayNightHandler webviewDayNightHandler;
    @Inject
    UserAgentCreator userAgentCreator;

    public static Intent newIntent(Context context, int privacyTitleResource,
                                   int privacyUrlResource) {
        Intent intent = new Intent(context, DataPrivacyActivity.class);
        intent.putExtra(PRIVACY_TITLE_RESOURCE, privacyTitleResource);
        intent.putExtra(PRIVACY_URL_RESOURCE, privacyUrlResource);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must happen before the userAgentCreator and webviewDayNightHandler calls
        // below, which read these fields.
        ComponentProvider.getApplicationComponent().inject(this);
        setContentView(R.layout.privacy_activity);
        setupToolbar();
        // If the title extra is absent, the default privacy_pref_title string is used.
        setTitle(getString(getIntent().getIntExtra(PRIVACY_TITLE_RESOURCE, R.string.privacy_pref_title)));
        WebView webview = (WebView) findViewById(R.id.privacy_webview);
        // A plain WebViewClient keeps ordinary link navigation inside this WebView instead of
        // handing it to another app.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            // Called for links that target a new window because multiple windows are enabled
            // below. Instead of creating a window, it opens the tapped link's URL in Custom Tabs.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

                if (view == null) {
                    return false;
                }

                WebView.HitTestResult hitTestResult = view.getHitTestResult();

                // Ignores window requests that the user did not trigger, and taps whose target the
                // hit test cannot identify; returning false tells the WebView that no window was
                // created.
                if (!isUserGesture || hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                    return false;
                }

                String url = hitTestResult.getExtra();

                if (!TextUtils.isEmpty(url)) {
                    openChromeCustomTabs(url);
                }

                return true;
            }
        });
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setUserAgentString(userAgentCreator.getAppSpecificUserAgent(webview.getSettings().getUserAgentString()));
        webview.getSettings().setSupportMultipleWindows(true);

        webviewDayNightHandler.applyDayAndNightSettingFromConfiguration(getResources(), webview.getSettings());

        // -1 serves as the missing value, so an extra explicitly set to -1 is treated like no
        // extra. For example, newIntent(context, title, -1) closes the activity straight away.
        if (getIntent().hasExtra(PRIVACY_URL_RESOURCE) && getIntent().getIntExtra(PRIVACY_URL_RESOURCE, -1) != -1) {
            webview.loadUrl(getString(getIntent().getIntExtra(PRIVACY_URL_RESOURCE, -1)));
        } else {
            Timber.e("No privacy url resource provided to the activity, closing");
            finish();
        }
    }

    private void openChromeCustomTabs(String url) {
        IntentHelper.openInCustomTabs(this, Uri.parse(url));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        super.onOptionsItemSelected(item);

        int id = item.getItemId();

        // The toolbar's up arrow closes the screen. Every item is reported as consumed by the
        // final return of true, whether handled here or not.
        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }

    @Override
    public String getScreenName() {
        // A constant name, the same whatever title or URL was passed in.
        return "privacy";
    }
}
