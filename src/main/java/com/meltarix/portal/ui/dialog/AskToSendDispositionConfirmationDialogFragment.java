/*
 * Shows a yes/no confirmation built from the generic dialog arguments and passes the user's answer
 * on to whatever hosts the dialog. newInstance fills the arguments with the title, text and button
 * labels. onCreate then resolves the callback, choosing the parent fragment over the hosting
 * context, and fails fast if neither implements ConfirmationCallback. The positive button maps to
 * sending the notification and the negative button to denying it.
 */
package com.meltarix.portal.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.meltarix.portal.android.mail.dialog.GenericDialogFragment;

import de.web.mobile.android.mail.R;

/**
 * Dialog which asks the user whether a disposition notification should be sent for a received email.
 */
public class AskToSendDispositionConfirmationDialogFragment extends GenericDialogFragment {

    public static final String TAG = "AskToSendDispositionConfirmationDialogFragment";

    /**
     * Set once in onCreate. Both button handlers dereference it without a null check, so they rely
     * on onCreate having run first.
     */
    private ConfirmationCallback confirmationCallback;

    @NonNull
    public static AskToSendDispositionConfirmationDialogFragment newInstance(Context context) {
        AskToSendDispositionConfirmationDialogFragment dialogFragment
                = new AskToSendDispositionConfirmationDialogFragment();
        Bundle args = GenericDialogFragment.getGenericArgsBundle(
                R.string.disposition_confirmation_dialog_title,
                R.string.disposition_confirmation_dialog_text,
                R.string.dialog_yes,
                R.string.dialog_no,
                false,
                context
        );
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    public AskToSendDispositionConfirmationDialogFragment() {
        // The instance is not retained across configuration changes, so a recreated dialog
        // resolves its callback again in onCreate.
        setRetainInstance(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both host kinds are accepted, so the dialog works when shown from a fragment's child
        // manager and when shown directly by an activity.
        boolean validCaller = getParentFragment() instanceof ConfirmationCallback || getContext() instanceof ConfirmationCallback;
        if (!validCaller) {
            throw new IllegalArgumentException("Caller must implement ConfirmationCallback");
        }
        // A parent fragment takes precedence whenever one exists. The context is used only when
        // the dialog has no parent fragment.
        confirmationCallback = getParentFragment() != null ? (ConfirmationCallback) getParentFragment() : (ConfirmationCallback) getContext();
    }

    @Override
    protected void onNegativeButtonClicked() {
        confirmationCallback.onDenyDispositionNotification();
    }

    @Override
    protected void onPositiveButtonClicked() {
        confirmationCallback.onSendDispositionNotification();
    }

    public interface ConfirmationCallback {

        /**
         * Send a disposition to the original sender.
         */
        void onSendDispositionNotification();

        /**
         * Do not send a disposition to the original sender.
         */
        void onDenyDispositionNotification();
    }
}
