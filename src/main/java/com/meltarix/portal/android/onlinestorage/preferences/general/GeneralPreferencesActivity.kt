/*
 * Hosts GeneralPreferenceFragment in a container under a fixed tag and routes that fragment's
 * preference dialogs. When a ListPreference asks for a dialog, a
 * ListPreferenceMaterialDialogFragment is shown under the tag androidx uses for its preference
 * dialogs. A further request is ignored while such a dialog is showing. getTargetFragment finds
 * the settings fragment by its tag, so it only works after the transaction in onCreate has
 * committed.
 */
package com.meltarix.portal.android.onlinestorage.preferences.general

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.meltarix.portal.android.onlinestorage.activity.BaseActivity
import com.meltarix.portal.android.onlinestorage.fragment.ForceUpdateFragment
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.preferences.dialog.ListPreferenceMaterialDialogFragment

class GeneralPreferencesActivity : BaseActivity(),
        PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback, TargetFragmentProvider {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cloud_activity_preference)
        this.setTitle(R.string.cloud_preferences_general_settings)

        // Runs on every onCreate, including recreation, so a restored fragment in the container is
        // replaced by a fresh instance.
        supportFragmentManager.beginTransaction()
                .replace(R.id.preference_activity_fragment_container, GeneralPreferenceFragment.newInstance(),
                        GeneralPreferenceFragment.TAG)
                .commit()
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        return if (itemId == R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun doForceUpdate() {
        ForceUpdateFragment.doUpdate(supportFragmentManager, true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Enables the up arrow in the action bar; its click reaches onOptionsItemSelected.
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("screen_rotating", 5)
        super.onSaveInstanceState(outState)
    }

    override fun onPreferenceDisplayDialog(
            generalPreferenceFragment: PreferenceFragmentCompat,
            preference: Preference
    ): Boolean {
        // Returning true while a dialog with this tag already exists prevents a second tap from
        // stacking another dialog.
        if (supportFragmentManager.findFragmentByTag(DIALOG_FRAGMENT_TAG) != null) {
            return true
        }
        var f: DialogFragment? = null
        if (preference is ListPreference) {
            f = ListPreferenceMaterialDialogFragment.newInstance(
                preference.getKey())
        }
        if (f != null) {
            f.show(supportFragmentManager, DIALOG_FRAGMENT_TAG)
            return true
        }
        // Returning false leaves any non-list preference to the fragment's default dialog
        // handling.
        return false
    }

    override fun getTargetFragment(): Fragment {
        // The !! throws if the fragment has not been added yet or was added under another tag.
        return supportFragmentManager.findFragmentByTag(GeneralPreferenceFragment.TAG)!!
    }

    companion object {
        private const val DIALOG_FRAGMENT_TAG = "androidx.preference.PreferenceFragment.DIALOG"
    }

}
