/*
 * Debug-drawer panel that reads and writes advertisement overrides in a private SharedPreferences
 * file named by ADVERTISEMENT_DEBUG_PREFERENCES. onCreateView inflates the layout and fills the
 * IBA timeout field from AdvertisementConfigBlock. It then calls initPPPDebugSettings, which
 * restores the PPP mode spinner, the timeout bypass checkbox and the forced layer field from
 * preferences. Spinner and checkbox changes are written as soon as they happen. The two text
 * fields are saved only by storeSettings, on onClosed or onStop, so onCreateView must have run
 * before either callback.
 */
package com.meltarix.portal.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.meltarix.portal.manager.AdvertisementConfigBlock;
import com.meltarix.portal.manager.PermissionPlayOutMode;

import de.web.mobile.android.mail.R;

import io.palaima.debugdrawer.base.DebugModule;

import timber.log.Timber;

public class AdvertisementModule implements DebugModule {
    /**
     * The keys are public so other code can read the same entries; changing a string leaves values
     * stored under the old key unread.
     */
    public static final String ADVERTISEMENT_DEBUG_PREFERENCES = "debug.advertisement";
    public static final String PPP_DEBUG_MODE = "ppp_debug_mode";
    public static final String PPP_DEBUG_TIMEOUT_BYPASS = "ppp_debug_timeout_bypass";
    public static final String PPP_DEBUG_FORCED_LAYER_OVERRIDE = "ppp_debug_forced_override";
    public static final String IBA_DEBUG_TIMEOUT_DEBUG = "iba_debug_timeout";

    private final SharedPreferences preferences;

    /**
     * One array serves both the adapter and the selection listener, so spinner position i is
     * pppModeItems[i], and that equals the constant's ordinal because values() is in ordinal
     * order.
     */
    private final PermissionPlayOutMode [] pppModeItems = PermissionPlayOutMode.values();

    private final ArrayAdapter<PermissionPlayOutMode> pppModeAdapter;
    private final AdvertisementConfigBlock advertisementConfigBlock;
    private EditText ibaTimeoutEditText;
    private EditText pppForcedLayerEditText;

    public AdvertisementModule(Context context, AdvertisementConfigBlock advertisementConfigBlock) {
        preferences = context.getSharedPreferences(ADVERTISEMENT_DEBUG_PREFERENCES, Context.MODE_PRIVATE);

        pppModeAdapter = new ArrayAdapter<>(
                context, android.R.layout.simple_spinner_item, pppModeItems
        );

        pppModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.advertisementConfigBlock = advertisementConfigBlock;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View result = inflater.inflate(R.layout.advertisment_debug_module, parent, false);
        ibaTimeoutEditText = result.findViewById(R.id.debug_iba_timeout);
        // The field starts from the config block's current timeout rather than from the stored
        // override, and storeSettings later writes whatever the field holds under
        // IBA_DEBUG_TIMEOUT_DEBUG.
        ibaTimeoutEditText.setText(String.valueOf(advertisementConfigBlock.getInboxAdTimeout()));

        // Only looked up here; initPPPDebugSettings fills its text and relies on this reference
        // already being set.
        pppForcedLayerEditText = result.findViewById(R.id.ppp_forced_layer);

        initPPPDebugSettings(result);

        return result;
    }

    private void initPPPDebugSettings(View moduleView) {
        Spinner pppModeSpinner = moduleView.findViewById(R.id.debug_ppp_mode);
        // The listener is attached before the adapter and the restored selection, so restoring the
        // spinner can report a selection that rewrites the same stored mode.
        pppModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The mode is stored as the constant's toString text, which is what parseValue
                // receives when the view is built again.
                preferences.edit().putString(PPP_DEBUG_MODE, pppModeItems[i].toString()).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        pppModeSpinner.setAdapter(pppModeAdapter);

        // With nothing stored, the empty string goes to parseValue; the resulting constant's
        // ordinal is used directly as the spinner position.
        PermissionPlayOutMode permissionPlayOutMode = PermissionPlayOutMode.parseValue(preferences.getString(PPP_DEBUG_MODE, ""));
        pppModeSpinner.setSelection(permissionPlayOutMode.ordinal());

        CheckBox bypassCheckBox = moduleView.findViewById(R.id.bypass_ppp_timeout);
        bypassCheckBox.setChecked(preferences.getBoolean(PPP_DEBUG_TIMEOUT_BYPASS, false));

        bypassCheckBox.setOnCheckedChangeListener((compoundButton, b) ->
                preferences.edit().putBoolean(PPP_DEBUG_TIMEOUT_BYPASS, b).apply()
        );

        pppForcedLayerEditText.setText(preferences.getString(PPP_DEBUG_FORCED_LAYER_OVERRIDE, ""));
    }

    @Override
    public void onOpened() {

    }

    @Override
    public void onClosed() {
        storeSettings();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        storeSettings();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    private void storeSettings() {
        try {
            // parseLong throws on empty, non-numeric or out-of-range text such as "abc" or
            // "99999999999999999999"; the exception is logged, its message is shown, and the
            // previously stored timeout stays.
            long timeout = Long.parseLong(ibaTimeoutEditText.getText().toString());
            preferences.edit().putLong(IBA_DEBUG_TIMEOUT_DEBUG, timeout).apply();
        } catch(Exception ex) {
            Timber.d(ex, "couldnt save timeout");
            Toast.makeText(ibaTimeoutEditText.getContext().getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }

        // Runs even when the timeout parse failed, so the forced layer text is always saved; an
        // empty field stores an empty string.
        preferences.edit().putString(PPP_DEBUG_FORCED_LAYER_OVERRIDE, pppForcedLayerEditText.getText().toString()).apply();
    }
}
