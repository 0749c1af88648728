/*
 * Builds a Material alert dialog purely from its argument bundle, so the fragment manager can
 * recreate it with the same content. Callers build the bundle with a getGenericArgsBundle
 * overload; the resource id overloads resolve the text and delegate to the string overload.
 * onCreate reads the cancelable flag, onCreateDialog adds only the parts whose key holds text, and
 * button clicks go to the overridable hooks.
 */
package com.meltarix.portal.android.mail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * An alert dialog with title, message, up to three buttons and an optional custom view, all taken
 * from the arguments built by {@link #getGenericArgsBundle}. Subclasses react to the buttons by
 * overriding the on...ButtonClicked methods; every button closes the dialog.
 */
public class GenericDialogFragment extends AbstractDialogFragment {

    /**
     * A key that is missing or holds null leaves that part out of the dialog.
     */
    private static final String ARG_TITLE = "generic_dialog_title";
    private static final String ARG_MESSAGE = "generic_dialog_message";
    private static final String ARG_POSITIVE_BUTTON = "generic_dialog_positive_button";
    private static final String ARG_NEGATIVE_BUTTON = "generic_dialog_negative_button";
    private static final String ARG_NEUTRAL_BUTTON = "generic_dialog_neutral_button";
    private static final String ARG_CANCELABLE = "generic_dialog_cancelable";

    /**
     * A resource id of 0 leaves that part out (no title, no button).
     */
    @NonNull
    public static Bundle getGenericArgsBundle(@StringRes int title, @StringRes int message,
            @StringRes int positiveButton, @StringRes int negativeButton, boolean cancelable,
            @NonNull Context context) {
        // Passes 0 as the neutral id, which getStringOrNull turns into null, so this overload
        // never shows a neutral button.
        return getGenericArgsBundle(title, message, positiveButton, negativeButton, 0, cancelable, context);
    }

    @NonNull
    public static Bundle getGenericArgsBundle(@StringRes int title, @StringRes int message,
            @StringRes int positiveButton, @StringRes int negativeButton, @StringRes int neutralButton,
            boolean cancelable, @NonNull Context context) {
        // Text is resolved with the caller's context when the bundle is built. The neutral key is
        // added afterwards because the string overload has no neutral parameter.
        Bundle bundle = getGenericArgsBundle(getStringOrNull(context, title), getStringOrNull(context, message),
                getStringOrNull(context, positiveButton), getStringOrNull(context, negativeButton), cancelable);
        bundle.putString(ARG_NEUTRAL_BUTTON, getStringOrNull(context, neutralButton));
        return bundle;
    }

    /**
     * A null text leaves that part out.
     */
    @NonNull
    public static Bundle getGenericArgsBundle(@Nullable String title, @Nullable String message,
            @Nullable String positiveButton, @Nullable String negativeButton, boolean cancelable) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putString(ARG_MESSAGE, message);
        bundle.putString(ARG_POSITIVE_BUTTON, positiveButton);
        bundle.putString(ARG_NEGATIVE_BUTTON, negativeButton);
        bundle.putBoolean(ARG_CANCELABLE, cancelable);
        return bundle;
    }

    @Nullable
    private static String getStringOrNull(@NonNull Context context, @StringRes int resId) {
        // Android never assigns 0 as a resource id, so 0 can mark a part as absent.
        return resId == 0 ? null : context.getString(resId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // No arguments, or a bundle without the key, means cancelable; the builders always write
        // the key, so their bundles carry the caller's choice.
        setCancelable(args == null || args.getBoolean(ARG_CANCELABLE, true));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without arguments an empty bundle is read, so every getString below returns null and
        // only a custom view, if any, is shown.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());

        String title = args.getString(ARG_TITLE);
        if (title != null) {
            builder.setTitle(title);
        }
        String message = args.getString(ARG_MESSAGE);
        if (message != null) {
            builder.setMessage(message);
        }
        View customView = getCustomView();
        if (customView != null) {
            builder.setView(customView);
        }
        String positiveButton = args.getString(ARG_POSITIVE_BUTTON);
        if (positiveButton != null) {
            // The listeners ignore the dialog and button index and only call the hook; the alert
            // dialog closes itself after the click.
            builder.setPositiveButton(positiveButton, (dialog, which) -> onPositiveButtonClicked());
        }
        String negativeButton = args.getString(ARG_NEGATIVE_BUTTON);
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton, (dialog, which) -> onNegativeButtonClicked());
        }
        String neutralButton = args.getString(ARG_NEUTRAL_BUTTON);
        if (neutralButton != null) {
            builder.setNeutralButton(neutralButton, (dialog, which) -> onNeutralButtonClicked());
        }
        Dialog dialog = builder.create();
        // Touch-outside dismissal follows the flag set in onCreate, so a dialog built with
        // cancelable false also stays open when tapped outside.
        dialog.setCanceledOnTouchOutside(isCancelable());
        return dialog;
    }

    /**
     * A view shown below the message, e.g. a "don't ask again" checkbox; null for none.
     */
    @Nullable
    protected View getCustomView() {
        return null;
    }

    /**
     * Empty hooks, so a subclass overrides only the buttons it uses; a button without an override
     * just closes the dialog.
     */
    protected void onPositiveButtonClicked() {
    }

    protected void onNegativeButtonClicked() {
    }

    protected void onNeutralButtonClicked() {
    }
}
