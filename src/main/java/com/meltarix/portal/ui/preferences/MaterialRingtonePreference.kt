/*
 * Picks a notification sound with the system ringtone picker and keeps its URI as a string under
 * the preference key. Only a fragment passed to setFragment starts the picker. That fragment must
 * forward its results to onActivityResult, which stores the pick and refreshes the preference.
 */
package com.meltarix.portal.ui.preferences

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.util.AttributeSet
import androidx.fragment.app.Fragment
import androidx.preference.Preference

/**
 * Chooses the notification sound with the system's ringtone picker and stores its URI (null for
 * silent) under the preference's key. The fragment showing the preference starts the picker and
 * hands its result to [onActivityResult].
 */
class MaterialRingtonePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Preference(context, attrs) {

    /**
     * While this is null, a click builds the intent but opens nothing.
     */
    private var fragment: Fragment? = null

    fun setFragment(fragment: Fragment) {
        this.fragment = fragment
    }

    override fun onClick() {
        val current = getPersistedString(null)
        val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, current?.let { Uri.parse(it) })
        fragment?.startActivityForResult(intent, REQUEST_CODE)
    }

    /** Stores the picked sound; other requests are ignored. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes, a cancelled picker or a missing intent leave the stored value as it
        // was.
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) return
        val uri: Uri? = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
        // A null URI is the silent entry; putString with null removes the key, so
        // getPersistedString then yields null.
        val value = uri?.toString()
        if (callChangeListener(value)) {
            sharedPreferences?.edit()?.putString(key, value)?.apply()
            notifyChanged()
        }
    }

    companion object {
        const val REQUEST_CODE = 4711
    }
}
