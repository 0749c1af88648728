/*
 * Wraps InputMethodManager calls and returns silently when the activity, context, view or service
 * is null.
 */
package com.meltarix.portal.android.lib.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the software keyboard.
 */
public final class SoftwareKeyboardManager {

    private SoftwareKeyboardManager() {
    }

    /**
     * Hides the keyboard from the activity's focused view, if any.
     */
    public static void hideSoftwareKeyboard(final Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still supplies the window's token, so the
            // keyboard can be hidden anyway.
            view = activity.getWindow().getDecorView();
        }
        hideSoftwareKeyboard(activity, view);
    }

    public static void hideSoftwareKeyboard(final Context context, final View view) {
        if (context == null || view == null) {
            return;
        }
        final InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Flags 0 hide the keyboard whether it was shown implicitly or explicitly.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void toggleSoftwareKeyboard(final Activity activity) {
        if (activity == null) {
            return;
        }
        final InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Shows the keyboard when hidden and hides it when shown; SHOW_FORCED keeps a shown
            // keyboard open until it is explicitly hidden.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
}
