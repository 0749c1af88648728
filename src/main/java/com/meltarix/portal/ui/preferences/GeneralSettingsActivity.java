/*
 * Hosts the general settings fragment in a container layout with an up-navigating toolbar. It
 * reports a settings view on each resume and lets back close an open debug drawer before leaving.
 * The first creation adds a GeneralSettingsFragment; on recreation, the marker written to the
 * saved state stops a second one from being added. Dependencies come from the application
 * component inside onCreate, after the content view is set.
 */
package com.meltarix.portal.ui.preferences;

import android.os.Bundle;
import android.view.MenuItem;

import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.debug.AdvertisementModule;
import com.meltarix.portal.debug.AppSettingsModule;
import com.meltarix.portal.debug.BadgesModule;
import com.meltarix.portal.debug.JobsModule;
import com.meltarix.portal.debug.OneInboxModule;
import com.meltarix.portal.debug.RatingTypeModule;
import com.meltarix.portal.debug.Swipe2UpsellModule;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.tracking.MailTrackerSections;

import de.web.mobile.android.mail.R;

import io.palaima.debugdrawer.DebugDrawer;

import javax.inject.Inject;

public class GeneralSettingsActivity extends BaseMaterialSettingsActivity {

    /**
     * Saved-state key and marker; onCreate only compares the stored int with ROTATION_VALUE for
     * equality.
     */
    private static final String ROTATION = "screen_rotating";
    private static final int ROTATION_VALUE = 5;

    @Inject
    AdvertisementModule advertisementModule;
    @Inject
    DebugDrawer debugDrawer;
    @Inject
    Tracker tracker;
    @Inject
    BadgesModule badgesModule;
    @Inject
    Swipe2UpsellModule swipe2UpsellModule;
    @Inject
    OneInboxModule oneInboxModule;
    @Inject
    RatingTypeModule ratingTypeModule;
    @Inject
    AppSettingsModule appSettingsModule;
    @Inject
    JobsModule jobsModule;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withfragmentcontainer);
        ComponentProvider.getApplicationComponent().inject(this);
        setupToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final GeneralSettingsFragment fragment = new GeneralSettingsFragment();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After recreation getInt returns 5 because onSaveInstanceState always stores it, so the
        // replace is skipped and the fragment the fragment manager restored stays. A bundle
        // without the key yields 0, and a fresh fragment is added.
        if (savedInstanceState != null) {
            int screenOrientation = savedInstanceState.getInt(ROTATION);
            if (screenOrientation != ROTATION_VALUE) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, fragment, "GeneralSettingsFragment.TAG")
                        .commit();
            }
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment, "GeneralSettingsFragment.TAG")
                    .commit();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Just put an example int value into the outstate.
        outState.putInt(ROTATION, ROTATION_VALUE);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen counts as a new settings view.
        tracker.callAccountIndependentTracker(MailTrackerSections.SETTINGS);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Returns true for every item, so the menu event is treated as handled even when it is not
        // home; only home finishes the activity.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed and the back press ends there; otherwise normal back handling
        // leaves the screen.
        if (debugDrawer != null && debugDrawer.isDrawerOpen()) {
            debugDrawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getScreenName() {
        // Fixed screen name that identifies this activity.
        return "general_settings";
    }
}
