/*
 * Opens a URI in a Custom Tab whose toolbar colour comes from the current theme attribute. The
 * intent is launched from the given activity. If no app can handle it, the user sees a toast and a
 * warning is logged, rather than the exception propagating.
 */
package com.meltarix.portal.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.browser.customtabs.CustomTabsIntent;

import de.web.mobile.android.mail.R;

import timber.log.Timber;

public class IntentHelper {

    private IntentHelper() {
    }

    public static void openInCustomTabs(Activity activity, Uri uri){
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setToolbarColor(getCustomTabsToolbarColor(activity))
                .build();
        Intent customTabsIntentWithUri = customTabsIntent.intent;
        customTabsIntentWithUri.setData(uri);
        startBrowserIntent(activity, customTabsIntentWithUri);
    }

    @ColorInt
    private static int getCustomTabsToolbarColor(Context context){
        TypedValue typedValue = new TypedValue();
        // Passing true resolves references, so typedValue.data holds the final colour value. This
        // works only if the theme defines the attribute as a colour.
        context.getTheme().resolveAttribute(R.attr.colorCustomTabToolbar, typedValue, true);
        return typedValue.data;
    }

    private static void startBrowserIntent(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CharSequence errorMessage = context.getResources().getText(R.string.no_browser_error);
            // The application context is used for the toast so that it does not depend on the
            // caller's lifecycle.
            Toast.makeText(context.getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
            Timber.w(e, errorMessage.toString());
        }
    }
}
