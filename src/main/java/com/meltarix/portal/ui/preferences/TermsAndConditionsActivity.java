/*
 * Shows the terms and conditions page in a WebView. The WebView gets in-view navigation, pinch
 * zoom, an app-specific user agent and the current day/night setting before the URL is loaded. The
 * URL is taken from one of two string resources, chosen by whether the device locale counts as
 * German.
 */
package com.meltarix.portal.ui.preferences;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltarix.portal.helper.LocalesHelper;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.ui.BaseActivity;
import com.meltarix.portal.ui.utils.WebviewDayNightHandler;
import com.meltarix.portal.util.UserAgentCreator;

import de.web.mobile.android.mail.R;

import java.util.Locale;

import javax.inject.Inject;

public class TermsAndConditionsActivity extends BaseActivity {

    @Inject
    UserAgentCreator userAgentCreator;
    @Inject
    WebviewDayNightHandler webviewDayNightHandler;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentProvider.getApplicationComponent().inject(this);

        setContentView(R.layout.terms_and_conditions_activity);
        final WebView webViewApp = findViewById(R.id.terms_and_conditions_webview);
        // Setting a WebViewClient keeps links the user follows inside this WebView instead of
        // handing them to another app.
        webViewApp.setWebViewClient(new WebViewClient());
        // Pinch zoom is enabled, while the on-screen zoom buttons are hidden by the next line.
        webViewApp.getSettings().setBuiltInZoomControls(true);
        webViewApp.getSettings().setDisplayZoomControls(false);

        // The app-specific user agent is built from the WebView's default string, so it keeps the
        // default's content as its input.
        String oldUserAgent = webViewApp.getSettings().getUserAgentString();
        webViewApp.getSettings().setUserAgentString(userAgentCreator.getAppSpecificUserAgent(oldUserAgent));

        // The day/night setting is applied before loadUrl so the first page already renders with
        // it.
        webviewDayNightHandler.applyDayAndNightSettingFromConfiguration(getResources(), webViewApp.getSettings());
        webViewApp.loadUrl(getTermsAndConditionsUrl());
    }

    private String getTermsAndConditionsUrl() {
        // The language and country come from the resources' configuration locale, so they follow
        // the locale the app is showing.
        final Locale locale = getResources().getConfiguration().locale;
        final String language = locale.getLanguage();
        final String country = locale.getCountry();

        // A German language/country pair gets terms_and_conditions_url; any other locale gets
        // terms_and_conditions_url_localized.
        return (LocalesHelper.isGermanLocale(language, country)) ?
                getString(R.string.terms_and_conditions_url) :
                getString(R.string.terms_and_conditions_url_localized);
    }

    @Override
    public String getScreenName() {
        return "terms_and_conditions";
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Returns true for every item, not only home. Home also closes the screen.
        super.onOptionsItemSelected(item);

        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return true;
    }
}
