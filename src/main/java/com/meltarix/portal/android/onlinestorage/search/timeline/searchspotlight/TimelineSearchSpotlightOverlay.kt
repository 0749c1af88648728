/*
 * Shows a one-button dialog in the calling fragment's child fragment manager, tracks its display
 * and the button press, and passes the press on to that parent fragment when it implements
 * Callback.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.searchspotlight

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import javax.inject.Inject

/**
 * Points the user to the timeline's search: a dialog over the timeline whose button opens the
 * search through the [Callback] of the fragment that showed it.
 */
class TimelineSearchSpotlightOverlay : DialogFragment() {

    @Inject
    lateinit var tracker: Tracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before onCreateDialog reads tracker.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Tracked on every dialog creation, which also happens again after a configuration change.
        tracker.callTracker(TrackerSection.PI_SPOTLIGHT_DIALOG)
        val view: View = requireActivity().layoutInflater.inflate(R.layout.cloud_overlay_timeline_search_spotlight, null)
        view.findViewById<View>(R.id.btn_ok).setOnClickListener {
            tracker.callTracker(TrackerSection.SPOTLIGHT_DIALOG_C2A)
            (parentFragment as? Callback)?.onSpotlightSearchClicked()
            // Allows closing even after the host's state was saved, instead of throwing.
            dismissAllowingStateLoss()
        }
        return MaterialAlertDialogBuilder(requireActivity())
            .setView(view)
            .create()
    }

    /**
     * The fragment that shows the spotlight opens the search when asked.
     */
    interface Callback {
        fun onSpotlightSearchClicked()
    }

    companion object {
        private const val TAG = "TimelineSearchSpotlightOverlay"

        @JvmStatic
        fun show(fragment: Fragment) {
            // The tag check keeps repeated calls from stacking a second overlay on one already
            // shown.
            if (fragment.childFragmentManager.findFragmentByTag(TAG) == null) {
                TimelineSearchSpotlightOverlay().show(fragment.childFragmentManager, TAG)
            }
        }
    }
}
