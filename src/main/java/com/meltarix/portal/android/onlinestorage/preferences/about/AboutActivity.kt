/*
 * Shows the about preferences in the shared preference layout, under the toolbar, with the about
 * title.
 */
package com.meltarix.portal.android.onlinestorage.preferences.about

import android.os.Bundle
import com.meltarix.portal.android.onlinestorage.activity.BaseActivity
import com.meltarix.portal.android.onlinestorage.module.R

/**
 * The "about" screen of the cloud settings: version, licences, legal texts
 * ([AboutPreferenceFragment]).
 */
class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cloud_activity_preference)
        setupToolbar()
        setTitle(R.string.cloud_preferences_about_settings)
        // On recreation the fragment manager restores the existing fragment; replacing it again
        // would throw away its restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.preference_activity_fragment_container, AboutPreferenceFragment.newInstance())
                .commit()
        }
    }
}
