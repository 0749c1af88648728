/*
 * Shows the magazine preference screen in a toolbar activity. onCreate makes the toolbar the
 * action bar, adds an up arrow and a title, then places the preference fragment in the container.
 * The up arrow just finishes the activity.
 */
package com.meltarix.portal.magazine.preferences

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import de.web.mobile.android.mail.R

/**
 * Hosts the [MagazinePreferenceFragment]; this is the screen the news module's settings open.
 */
class MagazineSettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withfragmentcontainer)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.magazine_settings_title)
        }
        // Only on a fresh start: after recreation the fragment manager has already restored the
        // fragment, and a second replace would discard it and its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, MagazinePreferenceFragment())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
