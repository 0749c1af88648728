/*
 * Shows a numeric PIN dialog in one of three modes that removes, changes or adds the app lock PIN
 * kept in PinlockStore. onCreateDialog reads the mode from the arguments, hides the fields that
 * mode does not use and wires its own OK and Cancel buttons to onClick. OK runs
 * updatePinAfterValidation, which checks the old PIN against the store, the new PIN's length and
 * its confirmation, then writes to the store and closes the dialog. A failed check shows a message
 * in pinProblem instead, and the next edit in any field hides it again.
 */
package com.meltarix.portal.android.onlinestorage.preferences;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.meltarix.portal.android.onlinestorage.module.R;
import com.meltarix.portal.android.onlinestorage.utils.ui.StyledToast;

import timber.log.Timber;

public class PinDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Mode values stored under ARG_MODE; they only need to be distinct and match the switch cases
     * in onCreateDialog and updatePinAfterValidation.
     */
    public static final int MODE_REMOVE_PIN = 0;
    public static final int MODE_CHANGE_PIN = 1;
    public static final int MODE_ADD_PIN = 2;

    public static final String TAG = "pin";

    private static final String ARG_MODE = "mode";
    /**
     * Sentinel passed to showError to hide the message; it is not a string resource id.
     */
    private static final int NO_ERROR = -1;

    private PinlockStore pinlockStore;
    private EditText pin1;
    private EditText pin2;
    private EditText pinOld;
    private TextView pinProblem;
    private int mMode;

    /**
     * Puts the mode into the arguments bundle so onCreateDialog can read it back, also after the
     * system recreates the fragment.
     */
    public static PinDialogFragment createInstance(int mode) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_MODE, mode);
        PinDialogFragment pinDialogFragment = new PinDialogFragment();
        pinDialogFragment.setArguments(bundle);

        return pinDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        pinlockStore = new PinlockStore(requireContext());
        // getArguments() is non-null only when the fragment was built through createInstance; a
        // mode outside the three constants keeps every field visible and is only logged.
        mMode = getArguments().getInt(ARG_MODE);

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.cloud_dialog_pin_preference, null);
        pin1 = v.findViewById(R.id.EditText_Pin1);
        pin1.setInputType(InputType.TYPE_CLASS_NUMBER);
        pin1.setTransformationMethod(PasswordTransformationMethod.getInstance());

        pin2 = v.findViewById(R.id.EditText_Pin2);
        pin2.setInputType(InputType.TYPE_CLASS_NUMBER);
        pin2.setTransformationMethod(PasswordTransformationMethod.getInstance());

        View pinOldLayout = v.findViewById(R.id.InputLayout_oldPin);
        pinOld = v.findViewById(R.id.EditText_oldPin);
        pinOld.setInputType(InputType.TYPE_CLASS_NUMBER);
        pinOld.setTransformationMethod(PasswordTransformationMethod.getInstance());
        switch (mMode) {
            // Removing needs only the old PIN, so both new-PIN fields and their layouts are
            // hidden; adding has no old PIN to confirm, so that field is hidden instead.
            case MODE_REMOVE_PIN:
                pin1.setVisibility(View.GONE);
                pin2.setVisibility(View.GONE);
                v.findViewById(R.id.InputLayout_Pin1).setVisibility(View.GONE);
                v.findViewById(R.id.InputLayout_Pin2).setVisibility(View.GONE);
                break;
            case MODE_CHANGE_PIN:
                //Nothing to do
                break;
            case MODE_ADD_PIN:
                pinOld.setVisibility(View.GONE);
                pinOldLayout.setVisibility(View.GONE);
                break;
            default:
                Timber.e("Unexpected default mode: %d", mMode);
                break;
        }

        pinProblem = v.findViewById(R.id.TextView_PinProblem);

        // These are plain views in the layout rather than builder buttons, so the dialog closes
        // only through explicit dismiss() calls and a failed check leaves it open with its
        // message.
        v.findViewById(R.id.btn_ok).setOnClickListener(this);
        v.findViewById(R.id.btn_cancel).setOnClickListener(this);

        AlertDialog.Builder mBuilder = new MaterialAlertDialogBuilder(requireActivity());
        mBuilder.setTitle(R.string.cloud_settings_pin_dialog_title);
        mBuilder.setView(v);

        pin2.addTextChangedListener(new PinTextWatcher());
        pin1.addTextChangedListener(new PinTextWatcher());
        pinOld.addTextChangedListener(new PinTextWatcher());
        return mBuilder.create();
    }

    /**
     * TextUtils.equals compares character content, so an Editable holding "1234" matches a String
     * "1234"; a match clears any shown error, a mismatch shows errorMessage.
     */
    private boolean checkPinMatches(CharSequence pin, CharSequence pinConfirmation, int errorMessage) {
        if (TextUtils.equals(pin, pinConfirmation)) {
            showError(NO_ERROR);
            return true;
        } else {
            showError(errorMessage);
            return false;
        }
    }

    /**
     * Accepts exactly four characters; both "123" and "12345" fail with the given message.
     */
    private boolean checkPinLength(CharSequence pin, int errorMessage) {
        if (pin.length() == 4) {
            showError(NO_ERROR);
            return true;
        }
        showError(errorMessage);
        return false;
    }

    private void showError(int errorTextRes) {
        if (errorTextRes != NO_ERROR) {
            pinProblem.setText(errorTextRes);
            pinProblem.setVisibility(View.VISIBLE);
        } else {
            pinProblem.setText(null);
            pinProblem.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_ok) {
            updatePinAfterValidation();
        } else {
            Timber.e("Unsupported element clicked");
        }
    }

    /**
     * Remove: the old PIN must match the stored one before locking is turned off. Add: only the
     * new PIN is validated. Change: setPin runs only after the old PIN matches, so a wrong old PIN
     * shows its own message and the new PIN is not examined.
     */
    private void updatePinAfterValidation() {
        switch (mMode) {
            case PinDialogFragment.MODE_REMOVE_PIN:
                if (oldPinIsCorrect()) {
                    disablePin();
                    dismiss();
                }
                break;
            case PinDialogFragment.MODE_ADD_PIN:
                setPin();
                break;
            case PinDialogFragment.MODE_CHANGE_PIN:
                if (oldPinIsCorrect()) {
                    setPin();
                }
                break;
            default:
                Timber.e("updatePinAfterValidation unknown mode: %d", mMode);
                break;
        }
    }

    /**
     * Length is checked before confirmation: "12" in both fields fails on length, "1234" against
     * "1243" fails on mismatch, and "1234" twice is stored and the dialog closes.
     */
    private void setPin() {
        if (!checkPinLength(pin1.getText(), R.string.cloud_settings_pin_dialog_error_pin_too_short)) {
            return;
        }
        if (checkPinMatches(pin1.getText(), pin2.getText(), R.string.cloud_settings_pin_dialog_error_pin_not_equal)) {
            setPin(pin1.getText());
            dismiss();
        }
    }

    private boolean oldPinIsCorrect() {
        return checkPinMatches(pinOld.getText(), pinlockStore.getPin(), R.string.cloud_settings_pin_dialog_error_old_pin_wrong);
    }

    private void disablePin() {
        pinlockStore.deactivateLocking();
    }

    /**
     * Used for both adding and changing; the new PIN goes to the store as a String, followed by a
     * long confirmation toast.
     */
    private void setPin(CharSequence newPin) {
        pinlockStore.activateLocking(newPin.toString());
        StyledToast.make(requireContext(), R.string.cloud_settings_pin_changed_toast, Toast.LENGTH_LONG).show();
    }

    private class PinTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no implementation
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // no implementation
        }

        /**
         * Any edit clears the shown error; the other two callbacks are unused.
         */
        @Override
        public void afterTextChanged(Editable s) {
            showError(NO_ERROR);
        }
    }
}
