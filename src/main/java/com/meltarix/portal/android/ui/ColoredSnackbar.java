/*
 * Static helpers that create a Snackbar with the Material call and recolour it from the view's
 * theme before returning it. Callers still set actions and call show themselves.
 */
package com.meltarix.portal.android.ui;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;

/**
 * A {@link Snackbar} in the app's colours: the theme's primary colour as background, white text
 * and the secondary colour for the action.
 */
public final class ColoredSnackbar {

    /**
     * Not instantiable; only the static methods are meant to be used.
     */
    private ColoredSnackbar() {
    }

    @NonNull
    public static Snackbar make(@NonNull View view, @NonNull CharSequence text, int duration) {
        return colorize(Snackbar.make(view, text, duration));
    }

    @NonNull
    public static Snackbar make(@NonNull View view, @StringRes int resId, int duration) {
        return colorize(Snackbar.make(view, resId, duration));
    }

    private static Snackbar colorize(Snackbar snackbar) {
        View snackbarView = snackbar.getView();
        // Indexes 0 and 1 follow the order of this array. The fallback colours apply when the
        // theme leaves an attribute undefined.
        TypedArray attributes = snackbarView.getContext().getTheme().obtainStyledAttributes(
                new int[]{com.google.android.material.R.attr.colorPrimary, com.google.android.material.R.attr.colorSecondary});
        try {
            snackbarView.setBackgroundColor(attributes.getColor(0, Color.DKGRAY));
            snackbar.setActionTextColor(attributes.getColor(1, Color.WHITE));
        } finally {
            // Recycled in finally, so the array is released even if reading a colour throws.
            attributes.recycle();
        }
        // Looked up by the Material id and skipped if the layout has no such view.
        TextView textView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        if (textView != null) {
            textView.setTextColor(Color.WHITE);
            // Up to five lines are shown before the text is cut off.
            textView.setMaxLines(5);
        }
        return snackbar;
    }
}
