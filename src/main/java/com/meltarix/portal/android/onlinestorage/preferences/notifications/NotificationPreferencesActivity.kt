/*
 * Hosts the notification preferences screen. onCreate inflates the shared preference layout, sets
 * the title and places a fresh NotificationPreferencesFragment in the container under its TAG.
 * onPostCreate then turns on the action bar's up arrow, which onOptionsItemSelected turns into
 * back navigation. Other screens open it through start.
 */
package com.meltarix.portal.android.onlinestorage.preferences.notifications

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.meltarix.portal.android.onlinestorage.activity.BaseActivity
import com.meltarix.portal.android.onlinestorage.fragment.ForceUpdateFragment
import com.meltarix.portal.android.onlinestorage.module.R

class NotificationPreferencesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cloud_activity_preference)
        setTitle(R.string.cloud_preferences_notifications)
        // Because savedInstanceState is not checked, replace also runs after recreation, so a new
        // fragment instance takes the container's place each time.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.preference_activity_fragment_container,
                NotificationPreferencesFragment.newInstance(),
                NotificationPreferencesFragment.TAG
            )
            .commit()
    }

    /**
     * Returns true once the item is handled as back navigation; any other item goes to the base
     * class.
     */
    override fun onOptionsItemSelected(item: MenuItem) = if (item.itemId == R.id.home) {
        onBackPressed()
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    override fun doForceUpdate() {
        ForceUpdateFragment.doUpdate(supportFragmentManager, true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The !! throws if no support action bar exists by this point in the lifecycle.
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, NotificationPreferencesActivity::class.java))
        }
    }
}
