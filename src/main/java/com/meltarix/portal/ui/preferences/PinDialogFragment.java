/*
 * Dialog that collects a PIN of at most PIN_LENGTH characters and reports it to its parent
 * fragment. newInstance stores a request code in the arguments, and onCreate reads it back.
 * onAttach demands that the parent fragment implement PinDialogCallback, and onCreateDialog builds
 * the input view and buttons. Button listeners only record the outcome; onDismiss forwards it to
 * the callback and then hides the software keyboard if it was visible at the click or still is.
 * The request code only chooses the title and is echoed back, so the parent can tell which step of
 * its PIN flow answered.
 */
package com.meltarix.portal.ui.preferences;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.IntDef;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.meltarix.portal.android.lib.util.SoftwareKeyboardManager;

import de.web.mobile.android.mail.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;

import timber.log.Timber;

public class PinDialogFragment extends DialogFragment {

    public static final String TAG = "PinDialogFragment";

    /**
     * The request codes are returned unchanged in the callback, so the parent decides what each
     * step means.
     */
    private static final String REQUEST_CODE_KEY = "Request_Code";
    public static final int REQUEST_NEW_PIN = 1;
    public static final int REQUEST_CONFIRM_PIN = 2;
    public static final int REQUEST_ENTER_PIN = 3;
    public static final int REQUEST_ENTER_PIN_FOR_DISABLE = 4;
    public static final int REQUEST_NEW_PIN_FOR_CHANGE = 5;
    public static final int REQUEST_CONFIRM_PIN_AFTER_CHANGE = 6;

    /**
     * Used only as the input length cap. Shorter entries are passed on without any check here.
     */
    public static final int PIN_LENGTH = 4;

    @IntDef({REQUEST_NEW_PIN, REQUEST_CONFIRM_PIN, REQUEST_ENTER_PIN, REQUEST_ENTER_PIN_FOR_DISABLE,
            REQUEST_NEW_PIN_FOR_CHANGE, REQUEST_CONFIRM_PIN_AFTER_CHANGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PinRequestCode {

    }

    public interface PinDialogCallback {
        /**
         * When cancel was pressed, wasPositivePressed is false and pin is null.
         */
        void onPinDialogDismissed(boolean wasPositivePressed, int requestCode, String pin);
    }

    private EnteredDataHolder enteredDataHolder;
    private EditText pinEditText;
    private PinDialogCallback pinDialogCallback;

    private int requestCode;
    /**
     * Remembers whether the keyboard was visible at the button click, so onDismiss still hides it
     * even if the visibility check reports otherwise by then.
     */
    private boolean closeKeyboard = false;

    public static PinDialogFragment newInstance(@PinRequestCode int requestFor) {
        PinDialogFragment fragment = new PinDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(REQUEST_CODE_KEY, requestFor);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no arguments were set. A missing key yields 0, which matches
        // no title case.
        Bundle args = requireArguments();
        requestCode = args.getInt(REQUEST_CODE_KEY);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a parent fragment is accepted, so the dialog has to be shown through that
        // fragment's child fragment manager.
        if (getParentFragment() instanceof PinDialogCallback) {
            pinDialogCallback = (PinDialogCallback) getParentFragment();
        } else {
            throw new IllegalStateException("Activity does not implement PinDialogCallback");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.pin_dialogfragment, null, false);
        pinEditText = dialogView.findViewById(R.id.pin_dialog_edittext);
        InputFilter[] filters = {new InputFilter.LengthFilter(PIN_LENGTH)};
        pinEditText.setFilters(filters);
        pinEditText.requestFocus();
        // Keeps the keyboard from switching to full-screen extract mode, for example in landscape,
        // so the dialog stays in view.
        pinEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        Dialog dialog = new MaterialAlertDialogBuilder(requireActivity())
                .setTitle(getDialogTitle())
                .setView(dialogView)
                .setPositiveButton(android.R.string.ok, (dlg, which) -> {
                    // Records the result only. The callback fires later, from onDismiss.
                    closeKeyboard = isSystemKeyboardVisible();
                    enteredDataHolder = new EnteredDataHolder(true, requestCode, pinEditText.getText().toString());
                })
                .setNegativeButton(android.R.string.cancel, (dlg, which) -> {
                    closeKeyboard = isSystemKeyboardVisible();
                    // A negative answer carries a null PIN.
                    enteredDataHolder = new EnteredDataHolder(false, requestCode, null);
                }).create();

        dialog.setOnShowListener(dlg -> {
            SoftwareKeyboardManager.toggleSoftwareKeyboard(getActivity());
            pinEditText.requestFocus();
            if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape, focus is requested once more after 1000 ms. The try block catches
                // requireActivity throwing when the fragment has been detached by then.
                new Handler().postDelayed(() -> {
                    try {
                        requireActivity().runOnUiThread(() ->
                                pinEditText.requestFocus()
                        );
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }, 1000);
            }
        });
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This stays null when the dialog closes without a button, such as on a back press or an
        // outside tap, and the parent then gets no callback at all.
        if (enteredDataHolder != null) {
            pinDialogCallback.onPinDialogDismissed(enteredDataHolder.isPositive, enteredDataHolder.requestCode, enteredDataHolder.enteredPin);
        }
        // default behaviour if press back or click outside
        if (closeKeyboard || isSystemKeyboardVisible()) {
            // toggleSoftInput flips the current state, so with the keyboard showing this call
            // hides it.
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    /**
     * New and change requests share one title, both confirm requests share another, and both
     * unlock requests share a third. An unknown code returns -1, which is not a resource id.
     */
    private @StringRes int getDialogTitle() {
        switch (requestCode) {
            case REQUEST_NEW_PIN:
            case REQUEST_NEW_PIN_FOR_CHANGE:
                return R.string.account_settings_lock_pin_first_time_title;
            case REQUEST_CONFIRM_PIN:
            case REQUEST_CONFIRM_PIN_AFTER_CHANGE:
                return R.string.account_settings_lock_pin_confirm_title;
            case REQUEST_ENTER_PIN:
            case REQUEST_ENTER_PIN_FOR_DISABLE:
                return R.string.account_settings_lock_pin_confirm_unlock_title;
            default:
                return -1;
        }
    }

    /**
     * -1 equals none of the Configuration orientation constants, so a failure here just skips the
     * landscape refocus.
     */
    private int getOrientation() {
        try {
            return getResources().getConfiguration().orientation;
        } catch (Exception e) {
            Timber.e(e);
        }
        return -1;
    }

    /**
     * Reads the keyboard window height through a hidden InputMethodManager method called by
     * reflection. Any failure, such as the method being absent, counts as not visible.
     */
    private boolean isSystemKeyboardVisible() {
        try {
            InputMethodManager inputManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            Method method = InputMethodManager.class.getMethod("getInputMethodWindowVisibleHeight");
            Object result = method.invoke(inputManager);
            if (result instanceof Integer) {
                return (Integer) result > 0;
            }
            return result != null && ((Integer) result) > 0;
        } catch (Exception e) {
            Timber.e(e);
            return false;
        }
    }

    /**
     * Snapshot of a button click, carried to onDismiss. It is a plain field, so it is not kept in
     * saved instance state.
     */
    private static class EnteredDataHolder {
        @PinRequestCode
        int requestCode;
        boolean isPositive;
        String enteredPin;

        public EnteredDataHolder(final boolean isPositive, @PinRequestCode int requestCode, final String enteredPin) {
            this.isPositive = isPositive;
            this.requestCode = requestCode;
            this.enteredPin = enteredPin;
        }
    }
}
