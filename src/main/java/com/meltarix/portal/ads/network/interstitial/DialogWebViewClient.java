/*
 * Decides what happens to each link opened inside the interstitial dialog's web view. A close
 * mobileAction dismisses the dialog. Once the fragment is in in-app mode, every other link is
 * returned to the web view to load normally. Otherwise the target comes from a uasjump: prefix or
 * a clickurl query parameter. A Base64 value that decodes to a jump: URI is loaded inside the
 * fragment, which switches it to in-app mode. "close" dismisses the dialog, and other links open
 * in an external activity. Each decision reads or changes the state of WebViewDialogFragment, so
 * the result depends on the fragment's current mode.
 */
package com.meltarix.portal.ads.network.interstitial;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltarix.portal.injection.ComponentProvider;

import java.io.UnsupportedEncodingException;

import timber.log.Timber;

public class DialogWebViewClient extends WebViewClient {

    public static final String UAS_JUMP_URL_SCHEME = "jump";
    public static final String UASJUMP_MARKER_SCHEME = "uasjump";
    public static final String CLOSE_INTERSTITIAL_SCHEME = "close";
    public static final String CLICKURL_STRING = "clickurl";
    private static final String INTERCEPTION_DIALOG_CLOSE = "mobile:interception:close";
    private static final String QUERY_PARAM_MOBILE_ACTION = "mobileAction";

    private final WebViewDialogFragment webViewDialogFragment;

    public DialogWebViewClient(WebViewDialogFragment webViewDialogFragment) {
        this.webViewDialogFragment = webViewDialogFragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The chrome client shows the progress bar while progress events arrive; it is hidden here
        // once a page finishes.
        webViewDialogFragment.hideProgressBar();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String shouldOverrideUrl) {

        if (shouldOverrideUrl == null) {
            // Returning false lets the web view load the URL itself.
            return false;
        }

        Uri shouldOverrideUri = Uri.parse(shouldOverrideUrl);
        boolean mobileActionClose = isMobileActionClose(shouldOverrideUri);

        if (mobileActionClose) {
            // True stops the web view from navigating to the close link; isMobileActionClose has
            // already dismissed the dialog.
            return true;
        }

        boolean result = false;
        // In in-app mode (after loadUrl, or when opened with an interception URL) result stays
        // false, so the web view follows every link itself.
        boolean isUrlToLoadInApp = webViewDialogFragment.shouldLoadInApp();

        if (!isUrlToLoadInApp) {
            Timber.d("shouldOverrideUrlLoading " + shouldOverrideUrl);
            final Uri uri = Uri.parse(shouldOverrideUrl);
            String clickUrl = extractClickUrl(shouldOverrideUrl, uri);

            if (clickUrl != null) {
                String track = "";
                String urlToHandle = clickUrl;
                if (urlToHandle.contains("https:")) {
                    // "https:" is 6 characters, so this keeps only what follows it; for example
                    // "https:XYZW" becomes "XYZW". A tracking URL is looked up only in this case.
                    urlToHandle = urlToHandle.substring(urlToHandle.indexOf("https:") + 6);
                    track = webViewDialogFragment.getUasJumpTrackUrl();
                }

                // Matches only whole groups of four Base64 characters with optional "=" or "=="
                // padding at the end. For example, "abcd" and "ab==" match, but "abc" does not.
                final String pattern = "^(?:[A-Za-z0-9+/]{4})*(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?$";
                boolean isBase64 = urlToHandle.matches(pattern);

                if (isBase64) {
                    result = handleBase64Url(track, urlToHandle);
                } else {
                    // A non-Base64 value is always consumed (result true), whether it dismisses
                    // the dialog or opens a browser.
                    handleNonBase64Url(clickUrl, urlToHandle);
                    result = true;
                }

            } else {
                // if the URL is not a UAS jump URL and not a disarm URL, e.g. "View policy", then hand it over to the browser
                startActivity(uri, true);
                // True because another activity now handles the link, so the web view must not
                // load it too.
                result = true;
            }

        }

        return result;
    }

    private void handleNonBase64Url(final String clickurl, final String unencodedUrl) {
        // Only the literal "close" dismisses the dialog. Any other value opens the full,
        // unstripped clickurl externally, without the isAdded check.
        if (CLOSE_INTERSTITIAL_SCHEME.equals(unencodedUrl)) {
            Dialog dialog = webViewDialogFragment.getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            // if the URL is not a UAS jump URL but a disarm URL, e.g. "View policy", then hand it over to the browser
            startActivity(Uri.parse(clickurl), false);
        }
    }

    private boolean handleBase64Url(final String track, final String urlToHandle) {
        boolean result = false;
        try {
            final byte[] bytes = Base64.decode(urlToHandle, Base64.DEFAULT);
            // The decoded bytes are read as UTF-8.
            final String unencodedUrl = new String(bytes, "UTF-8");

            if (!TextUtils.isEmpty(unencodedUrl)) {
                final Uri uri = Uri.parse(unencodedUrl);
                Uri trackUri = null;
                if (!TextUtils.isEmpty(track)) {
                    trackUri = Uri.parse(track);
                }
                // Only jump: URIs are handled. Any other decoded value returns false, so the web
                // view loads the original link.
                if (UAS_JUMP_URL_SCHEME.equals(uri.getScheme())) {
                    result = true;
                    // The jump URI's query, with every "partnerdata=" removed, is the page to
                    // open; for example, the query "partnerdata=T" loads "T".
                    String jumpUrl = uri.getQuery();
                    jumpUrl = jumpUrl.replace("partnerdata=", "");
                    if (trackUri != null) {
                        // Tracking fires only when a track tag was found in the ad HTML, and that
                        // lookup only happens when the click value contained "https:".
                        ComponentProvider.getApplicationComponent().getTracker().trackCustomUrl(trackUri.toString());
                    }
                    webViewDialogFragment.loadUrl(jumpUrl);
                }
            }
        } catch (UnsupportedEncodingException e) {
            // This catch exists because new String(bytes, String) declares the checked exception;
            // the method then returns false.
            Timber.i(e, "Error during decode of url");
        }

        return result;
    }

    private void startActivity(final Uri uri, boolean checkWasAdded) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Fragment.startActivity throws when the fragment is not attached to an activity, so the
        // checked path silently drops the link in that case.
        if (checkWasAdded) {
            if (webViewDialogFragment.isAdded()) {
                webViewDialogFragment.startActivity(intent);
            }
        } else {
            webViewDialogFragment.startActivity(intent);
        }
    }

    private String extractClickUrl(String shouldOverrideString, final Uri uri) {
        final String clickUrl;
        if (UASJUMP_MARKER_SCHEME.equals(uri.getScheme())) {
            // "uasjump:" is 8 characters, so startIndex points just past the marker;
            // "uasjump:abcd" yields "abcd".
            int startIndex = shouldOverrideString.indexOf("uasjump:") + 8;
            clickUrl = uri.toString().substring(startIndex);
        } else if (uri.isHierarchical()) {
            // Returns null when the parameter is missing, and the caller then opens the whole link
            // externally.
            clickUrl = uri.getQueryParameter(CLICKURL_STRING);
        } else {
            // Opaque URIs such as mailto: have no parsable query;
            // android.net.Uri.getQueryParameter throws on them, so they are excluded here.
            clickUrl = null;
        }
        return clickUrl;
    }

    private boolean isMobileActionClose(final Uri uri) {
        boolean mobileActionClose = false;
        // The isHierarchical check guards getQueryParameter, which throws on opaque URIs such as
        // "mailto:" links.
        if (uri.isHierarchical()
                && INTERCEPTION_DIALOG_CLOSE.equals(
                uri.getQueryParameter(QUERY_PARAM_MOBILE_ACTION))) {
            Dialog dialog = webViewDialogFragment.getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
            mobileActionClose = true;
        }

        return mobileActionClose;
    }
}
