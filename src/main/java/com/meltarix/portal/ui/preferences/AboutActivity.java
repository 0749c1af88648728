/*
 * Sets the layout, injects tracker and sets up the toolbar. It adds AboutPreferenceFragment only
 * on first creation, and getScreenName reports "about".
 */
package com.meltarix.portal.ui.preferences;

import android.os.Bundle;

import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.injection.ComponentProvider;

import javax.inject.Inject;

import de.web.mobile.android.mail.R;

/**
 * The "about the app" screen: version, licences, privacy and the legal texts, in
 * {@link AboutPreferenceFragment}.
 */
public class AboutActivity extends BaseMaterialSettingsActivity {

    @Inject
    Tracker tracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withfragmentcontainer);
        // Injection runs after super.onCreate, so tracker is still null while the base class's
        // onCreate runs.
        ComponentProvider.getApplicationComponent().inject(this);
        setupToolbar();

        // A restored activity keeps the fragment the fragment manager brings back.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new AboutPreferenceFragment(), "AboutPreferenceFragment.TAG")
                    .commit();
        }
    }

    @Override
    public String getScreenName() {
        return "about";
    }
}
