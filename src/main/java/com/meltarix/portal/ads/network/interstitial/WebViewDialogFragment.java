/*
 * A full-screen, transparent dialog that hosts a web view for an interstitial ad. It is created
 * either with HTML plus a base URL, or with an interception URL. onCreate reads the arguments and
 * any saved state. onStart finds the views, configures the web view, installs DialogWebViewClient
 * and loads content once. The shouldLoadInApp flag, set by an interception URL or by loadUrl,
 * changes how DialogWebViewClient treats links, and it survives recreation together with the
 * current URL. Dismissal and cancellation are passed to the host activity when it implements
 * DismissListener.
 */
package com.meltarix.portal.ads.network.interstitial;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.meltarix.portal.android.lib.rest.HeaderProvider;

import de.web.mobile.android.mail.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class WebViewDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String AD_CONTENT_EXTRA = "AD_CONTENT";
    public static final String AD_BASE_URL_EXTRA = "AD_BASE_URL";
    public static final String LOAD_IN_APP_EXTRA = "loadInApp";
    public static final String CURRENT_URL_EXTRA = "currentUrl";
    public static final String TAG = "WebViewDialogFragment";
    private static final String INTERCEPTION_URL = "INTERCEPTION_URL";
    /**
     * webView and progressBar stay null until onStart has run with a dialog. loadUrl,
     * hideProgressBar and onSaveInstanceState use them directly.
     */
    private WebView webView;
    private ProgressBar progressBar;

    private String baseUrl;

    /**
     * Besides being loaded, the HTML is searched by getUasJumpTrackUrl for the click-tracking tag.
     */
    protected String html;
    private String currentUrl;
    private String interceptionUrl;

    /**
     * When true, DialogWebViewClient lets the web view follow links itself instead of redirecting
     * them.
     */
    private boolean shouldLoadInApp;
    /**
     * Stops onStart from reloading when it runs again, for example after returning from an
     * external browser, so the current page is kept.
     */
    private boolean isLoaded = false;

    public interface DismissListener {
        void onDismiss();
    }

    public static WebViewDialogFragment newInstance(String baseUrl, String html) {
        WebViewDialogFragment frag = new WebViewDialogFragment();
        Bundle args = new Bundle();
        args.putString(AD_CONTENT_EXTRA, html);
        args.putString(AD_BASE_URL_EXTRA, baseUrl);
        frag.setArguments(args);
        return frag;
    }

    /**
     * This variant starts in in-app mode, because onCreate sets shouldLoadInApp when
     * INTERCEPTION_URL is present.
     */
    public static WebViewDialogFragment newInstance(String url) {
        WebViewDialogFragment frag = new WebViewDialogFragment();
        Bundle args = new Bundle();
        args.putString(INTERCEPTION_URL, url);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The host is notified only if its activity implements DismissListener; other hosts get no
        // signal.
        if (getActivity() instanceof DismissListener) {
            ((DismissListener) getActivity()).onDismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (getActivity() instanceof DismissListener) {
            ((DismissListener) getActivity()).onDismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Empty strings count as absent, so the fields stay null and loadContent falls through
            // to the next case.
            if (!TextUtils.isEmpty(getArguments().getString(AD_BASE_URL_EXTRA))) {
                baseUrl = getArguments().getString(AD_BASE_URL_EXTRA);
            }

            if (!TextUtils.isEmpty(getArguments().getString(AD_CONTENT_EXTRA))) {
                html = getArguments().getString(AD_CONTENT_EXTRA);
            }

            if (!TextUtils.isEmpty(getArguments().getString(INTERCEPTION_URL))) {
                interceptionUrl = getArguments().getString(INTERCEPTION_URL);
                shouldLoadInApp = true;
            }
        }

        if (savedInstanceState != null) {
            if (!TextUtils.isEmpty(savedInstanceState.getString(CURRENT_URL_EXTRA))) {
                currentUrl = savedInstanceState.getString(CURRENT_URL_EXTRA);
            }

            // The saved flag replaces the value taken from the arguments, defaulting to false if
            // it is missing. This keeps in-app mode that loadUrl turned on after creation.
            shouldLoadInApp = savedInstanceState.getBoolean(LOAD_IN_APP_EXTRA, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // This layout must provide webview_interstitial, pageLoadingProgress and button_close,
        // which onStart looks up through the dialog.
        return inflater.inflate(R.layout.fragment_web_view_dialog, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must be called before the dialog's content is set, which is why it
        // happens here. The transparent background leaves the visuals to the layout, and touches
        // outside the dialog do not close it.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onStart() {
        super.onStart();
        // With no dialog there are no views to look up, so setup and loading are skipped entirely.
        if (getDialog() == null) {
            return;
        }

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = getDialog().findViewById(R.id.webview_interstitial);
        progressBar = getDialog().findViewById(R.id.pageLoadingProgress);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString(new HeaderProvider(getActivity()).getUserAgent());
        // Cached copies are used whenever present, even if stale, and the network is used only on
        // a cache miss.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.setWebViewClient(new DialogWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });

        ImageButton close = getDialog().findViewById(R.id.button_close);
        close.setOnClickListener(this);

        loadContent();
    }

    private void loadContent() {
        if (!isLoaded) {
            // Order of preference: a restored URL in in-app mode, then the interception URL, then
            // the inline HTML when not in in-app mode. For example, after loadUrl and a rotation,
            // the jump page is reloaded rather than the ad HTML. If no branch matches, nothing
            // loads but isLoaded is still set.
            if (currentUrl != null && shouldLoadInApp) {
                webView.loadUrl(currentUrl);
            } else if (interceptionUrl != null) {
                webView.loadUrl(interceptionUrl);
            } else if (!shouldLoadInApp) {
                webView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
            }
            isLoaded = true;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_close) {
            if (getDialog() != null && getDialog().isShowing()) {
                getDialog().dismiss();
            }
        }
    }

    public void loadUrl(final String jumpUri) {
        Timber.d("loadUrl: " + jumpUri);
        // Clears the web view's history before the jump page loads. The flag is set before loading
        // so redirects from that page stay in the web view.
        webView.clearHistory();
        shouldLoadInApp = true;
        webView.loadUrl(jumpUri);
    }

    public boolean shouldLoadInApp() {
        return shouldLoadInApp;
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The saved URL is reused on restore only when the saved flag is also true, as loadContent
        // checks both.
        outState.putString(CURRENT_URL_EXTRA, webView.getUrl());
        outState.putBoolean(LOAD_IN_APP_EXTRA, shouldLoadInApp);
        super.onSaveInstanceState(outState);
    }

    public String getUasJumpTrackUrl() {

        String url = null;
        if (html != null) {
            // A non-greedy capture of the name attribute of a div with exactly this id and an
            // empty body; attribute order and quoting must match exactly. Only the first match is
            // used, and null is returned when there is no HTML or no match.
            String pattern = "<div id=\"aditionclicktrag\" name=\"(.*?)\"></div>";
            Pattern r = Pattern.compile(pattern);
            // Now create matcher object.
            Matcher m = r.matcher(html);
            if (m.find()) {
                url = m.group(1);
            }
        }
        return url;
    }
}
