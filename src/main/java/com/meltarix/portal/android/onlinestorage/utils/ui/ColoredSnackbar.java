package com.meltarix.portal.android.onlinestorage.utils.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;

/**
 * The cloud screens' coloured {@link Snackbar}, the same as the mail side's
 * {@link com.meltarix.portal.android.ui.ColoredSnackbar}.
 */
public final class ColoredSnackbar {

    private ColoredSnackbar() {
    }

    @NonNull
    public static Snackbar make(@NonNull View view, @NonNull CharSequence text, int duration) {
        return com.meltarix.portal.android.ui.ColoredSnackbar.make(view, text, duration);
    }

    @NonNull
    public static Snackbar make(@NonNull View view, @StringRes int resId, int duration) {
        return com.meltarix.portal.android.ui.ColoredSnackbar.make(view, resId, duration);
    }
}
