/*
 * Debug-drawer panel for app-wide switches kept in the shared Preferences store. It also holds a
 * decimal bucket value kept in its own private file, and an export button that copies the app's
 * databases and shared_prefs folders into the public Downloads directory. Each switch writes its
 * key at once through its change listener, and onOpened reads the stored values back into the
 * switches. setChecked there can fire those listeners, which only rewrite the value just read. The
 * bucket field is filled in onCreateView and saved on every edit by CocosBucketTextWatcher.
 */
package com.meltarix.portal.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.injection.ComponentProvider;

import de.web.mobile.android.mail.R;

import io.palaima.debugdrawer.base.DebugModule;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

import timber.log.Timber;

public class AppSettingsModule implements DebugModule {
    /**
     * Keys in the shared Preferences store; the defaults given in onOpened decide what an unset
     * key shows.
     */
    public static final String PREF_DEBUG_TRACKING_TOASTS = "debug_tracking_toasts";
    public static final String PREF_DEBUG_TRACKING_PRELIVE = "debug_tracking_stage_prelive";
    public static final String PREF_DEBUG_IAP_UPSELLING = "debug_iap_enabled";
    public static final String PREF_DEBUG_STRICT_MODE_NO_DEATH = "debug_strict_mode_no_death";
    private final Preferences preferences;

    private SwitchCompat trackingStageSwitch;
    private SwitchCompat iapEnabled;
    private CheckBox disableStrictModeSwitch;
    private CheckBox trackingToastSwitch;
    private EditText cocosBucketEditText;

    public AppSettingsModule(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View result = inflater.inflate(R.layout.debug_module_content_aio, parent, false);
        trackingToastSwitch = result.findViewById(R.id.debug_tracking_toast_switch);
        trackingToastSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onDebugTrackingToggled(isChecked));


        trackingStageSwitch = result.findViewById(R.id.debug_tracking_toast_stage_switch);
        trackingStageSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onDebugTrackingStageToggled(isChecked));

        iapEnabled = result.findViewById(R.id.debug_iap_enabled_switch);
        iapEnabled.setOnCheckedChangeListener((buttonView, isChecked) -> onDebugIapToggled(isChecked));

        disableStrictModeSwitch = result.findViewById(R.id.debug_disable_strict_mode_switch);
        disableStrictModeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onDebugStrictModeSwitchToggled(isChecked));

        cocosBucketEditText = result.findViewById(R.id.debug_cocos_bucket_setting);
        cocosBucketEditText.addTextChangedListener(new CocosBucketTextWatcher());

        result.findViewById(R.id.export_all_db_prefs).setOnClickListener(v -> clickExport());

        // Because the watcher is already attached, this setText fires afterTextChanged, so the
        // shown value is written straight back; with nothing stored that is -1.0, which passes the
        // upper-limit check.
        SharedPreferences cocosBucketSharedPreference = cocosBucketEditText.getContext().getSharedPreferences("CocosBucketPreferences", Context.MODE_PRIVATE);
        float cocosBucket = cocosBucketSharedPreference.getFloat("CocosBucket", -1);
        cocosBucketEditText.setText(String.valueOf(cocosBucket));
        return result;
    }

    /**
     * Validates and stores the bucket on each edit; only an upper bound of 100 is checked, so -5
     * is saved while 150 shows a toast and keeps the previous value.
     */
    private class CocosBucketTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // Reads the field rather than the editable argument, which hold the same text;
                // intermediate input such as "" or "-" throws NumberFormatException and shows the
                // invalid-float toast.
                float floatValue = Float.parseFloat(cocosBucketEditText.getText().toString());
                if (floatValue <= 100f) {
                    SharedPreferences cocosBucketSharedPreference = cocosBucketEditText.getContext().getSharedPreferences("CocosBucketPreferences", Context.MODE_PRIVATE);
                    cocosBucketSharedPreference.edit().putFloat("CocosBucket", floatValue).apply();
                } else {
                    Toast.makeText(cocosBucketEditText.getContext().getApplicationContext(), "Max number is 100.0", Toast.LENGTH_SHORT).show();
                }
            }catch(NumberFormatException ex) {
                Toast.makeText(cocosBucketEditText.getContext().getApplicationContext(), "Not a valid float", Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void clickExport() {
        try {
            // The parent of the files directory is the app's data root, which holds the databases
            // and shared_prefs folders used below.
            String appDataPath = ComponentProvider.getApplicationComponent().getApplication().getFilesDir().getParent();
            File fileDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "mail_dump");
            // Both copies target the same mail_dump folder, so database and preference files end
            // up side by side; IOException is only logged, with no message to the user.
            FileUtils.copyDirectory(new File(appDataPath+"/databases"), fileDir);
            FileUtils.copyDirectory(new File(appDataPath+"/shared_prefs"), fileDir);
        } catch (IOException e) {
            Timber.d(e, "Failed to copy stuff");
        }
    }

    private void onDebugTrackingToggled(boolean isEnabled) {
        preferences.getPreferences().edit().putBoolean(PREF_DEBUG_TRACKING_TOASTS, isEnabled).apply();
    }

    private void onDebugTrackingStageToggled(boolean isEnabled) {
        Timber.d("switch is working %s", isEnabled);
        preferences.getPreferences().edit().putBoolean(PREF_DEBUG_TRACKING_PRELIVE, isEnabled).apply();
    }

    private void onDebugIapToggled(boolean isEnabled) {
        preferences.getPreferences().edit().putBoolean(PREF_DEBUG_IAP_UPSELLING, isEnabled).apply();
    }

    private void onDebugStrictModeSwitchToggled(boolean isEnabled) {
        preferences.getPreferences().edit().putBoolean(PREF_DEBUG_STRICT_MODE_NO_DEATH, isEnabled).apply();
    }

    public void onOpened() {
        trackingToastSwitch.setChecked(preferences.getPreferences().getBoolean(PREF_DEBUG_TRACKING_TOASTS, false));
        // Unlike the other switches, this one defaults to true, so an unset key shows prelive
        // tracking as on.
        trackingStageSwitch.setChecked(preferences.getPreferences().getBoolean(PREF_DEBUG_TRACKING_PRELIVE, true));

        disableStrictModeSwitch.setChecked(preferences.getPreferences().getBoolean(PREF_DEBUG_STRICT_MODE_NO_DEATH,false));
        iapEnabled.setChecked(preferences.getPreferences().getBoolean(PREF_DEBUG_IAP_UPSELLING, false));
    }

    @Override
    public void onClosed() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
