/*
 * Shows the PIN lock settings screen: a layout with a fragment container, the toolbar from the
 * base class, and a PinPreferenceFragment placed in the container.
 */
package com.meltarix.portal.ui.preferences;

import android.os.Bundle;

import de.web.mobile.android.mail.R;

/**
 * The PIN lock settings (lock on/off, PIN, delay, biometrics) in {@link PinPreferenceFragment}.
 */
public class PinSettingsActivity extends BaseMaterialSettingsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withfragmentcontainer);
        setupToolbar();

        // After recreation the fragment manager has already restored the fragment, and a new
        // replace would throw it away along with its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new PinPreferenceFragment(), "PinPreferenceFragment.TAG")
                    .commit();
        }
    }

    @Override
    public String getScreenName() {
        return "pin_settings";
    }
}
