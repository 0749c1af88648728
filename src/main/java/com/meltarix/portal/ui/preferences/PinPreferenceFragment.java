/*
 * Runs the PIN lock settings screen: a screen-lock checkbox, a lock timeout list, a biometric
 * switch and a change-PIN entry, all backed by PinLockManager. Each PIN step opens a
 * PinDialogFragment with a request code, and the dialog's result comes back through
 * onPinDialogDismissed, which sends it to the next step. Enabling goes through codes 1 then 2,
 * changing through 3, 5 then 6, and disabling through 4. The field newPin carries the
 * first-entered PIN between the entry dialog and the confirm dialog, and it is saved in the
 * instance state so a recreated fragment can still compare it.
 */
package com.meltarix.portal.ui.preferences;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.google.android.material.snackbar.Snackbar;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.fingerprint.BiometricAuthenticator;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.tracking.MailTrackerSections;
import com.meltarix.portal.ui.pinlock.PinLockManager;

import javax.inject.Inject;

import de.web.mobile.android.mail.R;

/**
 * Acts as the callback target for every PinDialogFragment it shows, so all PIN results arrive in
 * onPinDialogDismissed.
 */
public class PinPreferenceFragment extends BasePreferenceFragment implements PinDialogFragment.PinDialogCallback {

    /**
     * Keys looked up with findPreference; they must match the keys in R.xml.global_lock_prefs or
     * the casts and lookups below yield null.
     */
    private static final String PREFERENCE_LOCK_SCREEN = "lock_screen";
    private static final String PREFERENCE_LOCK_SCREEN_PIN = "lock_screen_pin";
    private static final String PREFERENCE_LOCK_TIMEOUT = "lock_screen_timeout";
    private static final String PREFERENCE_BIOMETRIC = "use_fingerprint";
    /**
     * Bundle key under which a pending, not yet confirmed PIN survives fragment recreation.
     */
    private static final String KEY_NEW_PIN_FOR_RESTORE = "key_new_pin";

    @Inject
    Tracker trackerHelper;
    @Inject
    PinLockManager pinLockManager;

    private ListPreference timeoutPreference;
    private CheckBoxPreference chkEnableScreenLock;
    private SwitchPreference useBiometricSwitch;
    private BiometricAuthenticator biometricAuthenticator;
    /**
     * Holds the PIN typed in step 1 or 5 until the matching confirm step (2 or 6) compares it with
     * the second entry.
     */
    private String newPin;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must happen before the init methods below, which all use trackerHelper or
        // pinLockManager.
        ComponentProvider.getApplicationComponent().inject(this);

        // The preferences are loaded here, which is why onCreatePreferences is left empty.
        addPreferencesFromResource(R.xml.global_lock_prefs);
        timeoutPreference = (ListPreference) findPreference(PREFERENCE_LOCK_TIMEOUT);
        chkEnableScreenLock = (CheckBoxPreference) findPreference(PREFERENCE_LOCK_SCREEN);
        final PreferenceScreen changePinPreference = (PreferenceScreen) findPreference(PREFERENCE_LOCK_SCREEN_PIN);
        useBiometricSwitch = findPreference(PREFERENCE_BIOMETRIC);
        // Must exist before initBiometricPreference, which asks it whether biometrics can be used.
        biometricAuthenticator = new BiometricAuthenticator(requireActivity());

        if (changePinPreference != null) {
            // Starts the change chain: code 3 checks the current PIN, then code 5 takes the new
            // one and code 6 confirms it.
            changePinPreference.setOnPreferenceClickListener(preference -> {
                // change pin: ask for the current pin first
                PinDialogFragment.newInstance(3).show(getChildFragmentManager(), "PinDialogFragment");
                return true;
            });
        }

        // initEnableScreenLockCheckPreference must run before initBiometricPreference, because the
        // biometric switch's enabled state reads the checkbox's checked state.
        initTimeoutPreference();
        initEnableScreenLockCheckPreference();

        initBiometricPreference();

        // Restores a PIN entered before recreation so a confirm dialog still open afterwards has
        // something to compare against.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_NEW_PIN_FOR_RESTORE)) {
            newPin = savedInstanceState.getString(KEY_NEW_PIN_FOR_RESTORE);
        }

        trackerHelper.callAccountIndependentTracker(MailTrackerSections.SETTINGS_PIN_SETTINGS_SHOWN);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty pending PIN is written; null or "" leaves the key out, and onCreate
        // then keeps newPin null.
        if (!TextUtils.isEmpty(newPin)) {
            outState.putString(KEY_NEW_PIN_FOR_RESTORE, newPin);
        }
    }

    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        // intentional empty
    }

    /**
     * The switch is shown only when biometrics are usable, and it is enabled only when the screen
     * lock is also checked.
     */
    protected void initBiometricPreference() {
        final boolean biometricAuthenticationPossible = isBiometricAuthenticationPossible();

        useBiometricSwitch.setVisible(biometricAuthenticationPossible);
        useBiometricSwitch.setEnabled(biometricAuthenticationPossible && chkEnableScreenLock.isChecked());
        useBiometricSwitch.setSummary(biometricAuthenticationPossible ?
                R.string.lock_screen_setting_fingerprint_summary_enabled :
                R.string.lock_screen_setting_fingerprint_summary_disabled);

        useBiometricSwitch.setOnPreferenceChangeListener((preference, newValue) -> {
            // newValue is the Boolean new state; the listener only tracks the change and returns
            // true so the preference stores it.
            if (newValue.equals(Boolean.TRUE)) {
                trackerHelper.callAccountIndependentTracker(MailTrackerSections.SETTINGS_BIOMETRIC_ENABLED_EVENT);
            } else {
                trackerHelper.callAccountIndependentTracker(MailTrackerSections.SETTINGS_BIOMETRIC_DISABLED_EVENT);
            }
            return true;
        });
    }

    private void initTimeoutPreference() {
        // The lock delay is stored as an int and shown as its string. getEntry then maps that
        // value to its display label for the summary.
        timeoutPreference.setValue(String.valueOf(pinLockManager.getLockDelay()));
        timeoutPreference.setSummary(timeoutPreference.getEntry());

        timeoutPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            String stringValue = newValue.toString();

            // The value is set by hand before the summary is read, because getEntry would still
            // return the old label until the change is stored.
            timeoutPreference.setValue(stringValue);
            timeoutPreference.setSummary(timeoutPreference.getEntry());
            // The list's entry values must parse as integers, or Integer.parseInt throws a
            // NumberFormatException here.
            pinLockManager.setLockDelay(Integer.parseInt(timeoutPreference.getValue()));

            trackerHelper.callAccountIndependentTracker(
                    MailTrackerSections.SETTINGS_SCREENLOCK_SHOW_INTERVAL_CHANGED_EVENT);

            return true;
        });
    }

    private void initEnableScreenLockCheckPreference() {
        chkEnableScreenLock.setChecked(pinLockManager.isLockingEnabled());
        chkEnableScreenLock.setOnPreferenceChangeListener((preference, newValue) -> {
            boolean checked = (boolean) newValue;
            boolean returnValue = true;
            DialogFragment dialog;
            // The disable path runs only when the box is being unchecked while locking is on. It
            // returns true, so the box unchecks at once, and processDisablePinRequest re-checks it
            // if the PIN is wrong or the dialog is cancelled.
            if (!checked && pinLockManager.isLockingEnabled()) {
                // disable screen lock
                dialog = PinDialogFragment.newInstance(4);
            } else {
                // enable screen lock
                dialog = PinDialogFragment.newInstance(1);
                // Returning false rejects the change, so the box stays unchecked until
                // processPositivButtonAndConfirmPin checks it after a matching confirmation.
                returnValue = false;
            }
            dialog.show(getChildFragmentManager(), "PinDialogFragment");
            return returnValue;
        });
    }

    /**
     * Codes 1 and 2 act only on a positive button. Cancelling them needs no work, because the
     * checkbox change was never accepted. Codes 3 to 6 receive the button state themselves.
     */
    @Override
    public void onPinDialogDismissed(final boolean positiveButtonClicked, final int requestCode, final String pin) {
        //ENABLE PIN
        if (positiveButtonClicked && requestCode == 1) {
            processPositiveButtonAndNewPin(pin);
        } else if ((positiveButtonClicked && requestCode == 2)) {
            processPositivButtonAndConfirmPin(pin);
            //DISABLE PIN
        } else if (requestCode == 4) {
            processDisablePinRequest(positiveButtonClicked, pin);
            // ENTER PIN
        } else if (requestCode == 3) {
            processEnterPin(positiveButtonClicked, pin);
        } else if (requestCode == 5) {
            processChangePinWithNewPin(positiveButtonClicked, pin);
        } else if (requestCode == 6) {
            processChangePinAndConfirmPin(positiveButtonClicked, pin);
        }
    }

    private void processChangePinAndConfirmPin(final boolean positiveButtonClicked, final String pin) {
        if (positiveButtonClicked) {
            // newPin was set in step 5. A mismatch only shows a message, and the stored PIN stays
            // as it was.
            if (newPin.equals(pin)) {
                pinLockManager.setPin(newPin);
                trackerHelper.callAccountIndependentTracker(MailTrackerSections.SETTINGS_SCREENLOCK_PIN_CHANGED_EVENT);
            } else {
                showSnackbarWrongPin(R.string.account_settings_lock_pin_confirm_wrong);
            }
        }
    }

    private void processChangePinWithNewPin(final boolean positiveButtonClicked, final String pin) {
        if (positiveButtonClicked) {
            // The PIN must be exactly four characters: "123" and "12345" are rejected, "1234"
            // passes. Its characters are not checked here.
            if ((pin == null) || (pin.length() != 4)) {
                showSnackbarWrongPin(R.string.account_settings_lock_pin_wrong_length);
            } else {
                newPin = pin;
                PinDialogFragment.newInstance(6).show(getChildFragmentManager(), "PinDialogFragment");
            }
        }
    }

    private void processEnterPin(final boolean positiveButtonClicked, final String pin) {
        if (positiveButtonClicked) {
            // The entered PIN is compared with the stored one; only a match opens the new-PIN
            // dialog (code 5).
            if (pinLockManager.getPin().equals(pin)) {
                PinDialogFragment.newInstance(5).show(getChildFragmentManager(), "PinDialogFragment");
            } else {
                showSnackbarWrongPin(R.string.account_settings_lock_pin_wrong);
            }
        }
    }

    private void processDisablePinRequest(final boolean positiveButtonClicked, final String pin) {
        // A cancel and a wrong PIN both go to the else branch, which undoes the checkbox change
        // the listener already accepted.
        if (positiveButtonClicked && pinLockManager.getPin().equals(pin)) {
            pinLockManager.setLockingEnabled(false);
            chkEnableScreenLock.setChecked(false);
            // With locking off, the biometric switch is greyed out, matching the rule applied in
            // initBiometricPreference.
            useBiometricSwitch.setEnabled(false);
            trackerHelper.callAccountIndependentTracker(MailTrackerSections.SETTINGS_SCREENLOCK_PIN_DISABLED_EVENT);
        } else {
            chkEnableScreenLock.setChecked(true);
            useBiometricSwitch.setEnabled(isBiometricAuthenticationPossible());

            // The error message appears only for a wrong PIN, not when the user cancelled.
            if (positiveButtonClicked) {
                showSnackbarWrongPin(R.string.account_settings_lock_pin_confirm_wrong);
            }
        }
    }

    private void processPositivButtonAndConfirmPin(final String pin) {
        // newPin comes from step 1. On a match, locking is turned on and the PIN stored before the
        // checkbox is checked by hand, since the change listener had refused it.
        if (newPin.equals(pin)) {
            pinLockManager.setLockingEnabled(true);
            pinLockManager.setPin(newPin);
            chkEnableScreenLock.setChecked(true);
            useBiometricSwitch.setEnabled(isBiometricAuthenticationPossible());

            // The switch's current state is reported along with enabling, because turning the lock
            // on makes the switch usable again.
            if (useBiometricSwitch.isChecked()) {
                trackerHelper.callAccountIndependentTracker(MailTrackerSections.SETTINGS_BIOMETRIC_ENABLED_EVENT);
            } else {
                trackerHelper.callAccountIndependentTracker(MailTrackerSections.SETTINGS_BIOMETRIC_DISABLED_EVENT);
            }

            trackerHelper.callAccountIndependentTracker(MailTrackerSections.SETTINGS_SCREENLOCK_PIN_ENABLED_EVENT);
        } else {
            showSnackbarWrongPin(R.string.account_settings_lock_pin_confirm_wrong);
        }
    }

    private boolean isBiometricAuthenticationPossible() {
        return biometricAuthenticator.canUseBiometricAuthentication();
    }

    private void processPositiveButtonAndNewPin(final String pin) {
        // Same four-character rule as in the change path. A bad length also resets the checkbox
        // and the biometric switch so the screen matches the lock still being off.
        if ((pin == null) || (pin.length() != 4)) {
            chkEnableScreenLock.setChecked(false);
            useBiometricSwitch.setEnabled(false);
            showSnackbarWrongPin(R.string.account_settings_lock_pin_wrong_length);
        } else {
            newPin = pin;
            // Code 2 opens the confirm dialog, and its result is checked against newPin in
            // processPositivButtonAndConfirmPin.
            PinDialogFragment.newInstance(2).show(getChildFragmentManager(), "PinDialogFragment");
        }
    }

    private void showSnackbarWrongPin(final int message) {
        // requireView throws if the fragment has no view at this point.
        final View view = requireView();
        final Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        final View snackbarView = snackbar.getView();
        final TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        // Forces the snackbar message text to white by finding its text view by id.
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }
}
