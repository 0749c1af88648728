/*
 * An immutable snackbar description that can only be made through its Builder. build refuses a
 * missing view, and the private constructor copies each builder field, so changing the builder
 * afterwards leaves built models alone. Text may be set as a string, a resource id or both. An
 * action label of 0, the builder's default, makes CloudSnackbar add no action.
 */
package com.meltarix.portal.android.onlinestorage.utils.ui;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * What a cloud snackbar shows: its text, optionally an action (a click listener, or an intent to
 * start), and whether it stays until dismissed.
 */
public final class SnackbarModel {

    private final View view;
    @Nullable
    private final CharSequence text;
    @StringRes
    private final int textRes;
    @StringRes
    private final int actionLabel;
    @Nullable
    private final View.OnClickListener onClickListener;
    @Nullable
    private final Intent intent;
    private final boolean persistent;

    private SnackbarModel(Builder builder) {
        view = builder.view;
        text = builder.text;
        textRes = builder.textRes;
        actionLabel = builder.actionLabel;
        onClickListener = builder.onClickListener;
        intent = builder.intent;
        persistent = builder.persistent;
    }

    public View getView() {
        return view;
    }

    /**
     * The text, from the string or else from the string resource.
     */
    public CharSequence getText() {
        // The resource is resolved through the view's context on every call; a set string is
        // returned even when a resource id was also given.
        return text != null ? text : view.getContext().getText(textRes);
    }

    @StringRes
    public int getActionLabel() {
        return actionLabel;
    }

    @Nullable
    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    @Nullable
    public Intent getIntent() {
        return intent;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public static final class Builder {
        private View view;
        private CharSequence text;
        private int textRes;
        /**
         * Stays 0 unless set; CloudSnackbar then adds no action, whatever listener or intent was
         * given.
         */
        private int actionLabel;
        private View.OnClickListener onClickListener;
        private Intent intent;
        private boolean persistent;

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder text(@StringRes int textRes) {
            this.textRes = textRes;
            return this;
        }

        public Builder actionLabel(@StringRes int actionLabel) {
            this.actionLabel = actionLabel;
            return this;
        }

        /**
         * When both a listener and an intent are set, CloudSnackbar uses the listener and ignores
         * the intent.
         */
        public Builder onClickListener(@Nullable View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public Builder intent(@Nullable Intent intent) {
            this.intent = intent;
            return this;
        }

        /**
         * Persistent snackbars stay until dismissed; the default false gives a long one.
         */
        public Builder persistent(boolean persistent) {
            this.persistent = persistent;
            return this;
        }

        public SnackbarModel build() {
            // The view is needed to show the snackbar and to resolve textRes, so a missing one
            // fails here rather than later.
            if (view == null) {
                throw new IllegalStateException("A snackbar needs a view");
            }
            return new SnackbarModel(this);
        }
    }
}
