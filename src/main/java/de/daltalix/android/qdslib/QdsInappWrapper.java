/*
 * Shows a survey invitation page over the current activity, no more than once every 30 days, and
 * only when tracking is allowed and an app name is given. The time of the last showing is stored
 * in the private "qds_inapp" preferences. The invitation URL carries the app and country as query
 * parameters. InvitationFragment loads that URL in a WebView that has JavaScript on and
 * QdsInappJsInterfaceClass attached. Each time the invitation is shown, a "shown" waypoint is sent
 * through QdsInappWayPointTask.
 */
package de.daltalix.android.qdslib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.concurrent.TimeUnit;

/**
 * The invitation to the reach-measurement survey: a page shown over the activity, at most once a
 * month and only where the user allows the tracking. The page answers through
 * {@link QdsInappJsInterfaceClass}; showing it is reported as a waypoint.
 */
public class QdsInappWrapper {

    /**
     * The survey server: the local stand-in on this machine.
     */
    private static final String INVITATION_URL = "https://localhost/qds/invitation";
    private static final String WAYPOINT_URL = "https://localhost/qds/waypoint/";
    private static final String PREFERENCES = "qds_inapp";
    private static final String KEY_LAST_SHOWN = "lastShown";
    /**
     * Thirty days as milliseconds, 2,592,000,000. This is the shortest gap allowed between two
     * showings.
     */
    private static final long INTERVAL_MS = TimeUnit.DAYS.toMillis(30);

    private final Activity activity;

    public QdsInappWrapper(final Activity activity) {
        this.activity = activity;
    }

    public void showSurveyInvitation(final String appName, final String countryCode, final boolean trackingAllowed) {
        // If tracking is not allowed or the app name is null or empty, the method returns before
        // it reads preferences. No timestamp is stored and no waypoint is sent.
        if (!trackingAllowed || appName == null || appName.isEmpty()) {
            return;
        }
        final SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        final long now = System.currentTimeMillis();
        // With nothing stored, the default 0 makes the difference as large as the current time, so
        // the first call always passes. If the clock has gone back so that the difference is
        // negative, the invitation is held back until the clock has passed the stored time plus 30
        // days.
        if (now - preferences.getLong(KEY_LAST_SHOWN, 0L) < INTERVAL_MS) {
            return;
        }
        // The time is stored before the fragment is added, so a second call right after this one
        // is already blocked by the interval.
        preferences.edit().putLong(KEY_LAST_SHOWN, now).apply();
        final String url = Uri.parse(INVITATION_URL).buildUpon()
                .appendQueryParameter("app", appName)
                .appendQueryParameter("country", countryCode == null ? "" : countryCode)
                .build().toString();
        activity.getFragmentManager().beginTransaction()
                .add(android.R.id.content, InvitationFragment.newInstance(url))
                .commitAllowingStateLoss();
        new QdsInappWayPointTask(WAYPOINT_URL, "shown").execute();
    }

    /**
     * Shows the invitation page.
     */
    public static class InvitationFragment extends Fragment {

        /**
         * The URL goes into the fragment's arguments Bundle, so it is still there when the system
         * recreates the fragment from saved state.
         */
        private static final String ARG_URL = "url";
        private static final String JS_INTERFACE = "QdsInapp";

        static InvitationFragment newInstance(final String url) {
            final InvitationFragment fragment = new InvitationFragment();
            final Bundle arguments = new Bundle();
            arguments.putString(ARG_URL, url);
            fragment.setArguments(arguments);
            return fragment;
        }

        @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            // The WebView is built in code and given no size. When added to android.R.id.content
            // it fills the container under the default layout rules, so it lies over the
            // activity's own content.
            final WebView webView = new WebView(getActivity());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccess(false);
            // Scripts on the loaded page reach the Java object under the name "QdsInapp". The page
            // and this constant must use the same name.
            webView.addJavascriptInterface(new QdsInappJsInterfaceClass(getActivity()), JS_INTERFACE);
            webView.loadUrl(getArguments().getString(ARG_URL));
            return webView;
        }
    }
}
