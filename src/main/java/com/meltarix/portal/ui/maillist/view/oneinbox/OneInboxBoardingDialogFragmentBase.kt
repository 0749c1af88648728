/*
 * Holds the lateinit fields that subclasses read in onCreateDialog; they are filled from the
 * application component when the fragment is created.
 */
package com.meltarix.portal.ui.maillist.view.oneinbox

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.injection.ComponentProvider
import javax.inject.Inject

/**
 * Base of the dialogs that introduce the one inbox: they get the preferences and the tracker
 * injected when they are created.
 */
abstract class OneInboxBoardingDialogFragmentBase : DialogFragment() {

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var trackerHelper: Tracker

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so both fields are ready for onCreateDialog and
        // everything after it; reading them earlier would throw because they are lateinit.
        ComponentProvider.getApplicationComponent().inject(this)
        super.onCreate(savedInstanceState)
    }
}
