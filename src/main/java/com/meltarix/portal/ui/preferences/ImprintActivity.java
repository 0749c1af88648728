/*
 * Shows a web page in a WebView screen. onCreate injects dependencies, sets the layout and
 * toolbar, configures the WebView, and then loads a URL chosen by the device locale. Injection has
 * to come first, because the user agent is built from the injected userAgentCreator. The toolbar's
 * home button closes the screen.
 */
package com.meltarix.portal.ui.preferences;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltarix.portal.helper.LocalesHelper;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.ui.BaseActivity;
import com.meltarix.portal.util.UserAgentCreator;

import de.web.mobile.android.mail.R;

import java.util.Locale;

import javax.inject.Inject;

public class ImprintActivity extends BaseActivity {


    @Inject
    UserAgentCreator userAgentCreator;

    protected WebView imprintWebView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentProvider.getApplicationComponent().inject(this);
        setContentView(R.layout.impressum_activity);
        setupToolbar();

        imprintWebView = findViewById(R.id.impressum_webview);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        imprintWebView.setWebViewClient(new WebViewClient());
        imprintWebView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays enabled, but the on-screen zoom buttons are hidden.
        imprintWebView.getSettings().setDisplayZoomControls(false);
        // The creator receives the WebView's default user agent string as its input.
        imprintWebView.getSettings().setUserAgentString(userAgentCreator.getAppSpecificUserAgent(imprintWebView.getSettings().getUserAgentString()));
        String impressumUrl = getImprintUrl();
        imprintWebView.loadUrl(impressumUrl);
    }

    private String getImprintUrl() {
        Configuration config = getResources().getConfiguration();
        Locale locale = config.locale;
        // Language and country pairs that LocalesHelper treats as German get impressum_url. Every
        // other locale gets impressum_url_localized.
        return LocalesHelper.isGermanLocale(locale.getLanguage(), locale.getCountry()) ? getString(R.string.impressum_url) : getString(R.string.impressum_url_localized);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, so any selected item counts as handled, not only home.
        return true;
    }

    @Override
    public String getScreenName() {
        return "impressum";
    }
}
