/*
 * Debug drawer module with a checkbox that switches the one-inbox feature flag. onCreateView
 * inflates the layout and saves each toggle to the preferences, and onOpened refreshes the
 * checkbox from the stored flag; the other callbacks are empty.
 */
package com.meltarix.portal.debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.oneinbox.OneInboxPreferences
import de.web.mobile.android.mail.R
import io.palaima.debugdrawer.base.DebugModule

class OneInboxModule(private val oneInboxPreferences: OneInboxPreferences) : DebugModule {
    private lateinit var oneInboxCheckBox: CheckBox

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        ComponentProvider.getApplicationComponent().inject(this)
        val view = inflater.inflate(R.layout.debug_module_one_inbox, parent, false)
        oneInboxCheckBox = view.findViewById(R.id.enableOneInboxCheckBox)
        oneInboxCheckBox.setOnCheckedChangeListener { _, isChecked -> oneInboxPreferences.setOneInboxFeatureActivated(isChecked) }
        return view
    }

    override fun onStart() {
    }

    override fun onOpened() {
        // Must run after onCreateView, which sets the lateinit checkbox; if the state changes, the
        // listener also writes the value back to the preferences.
        oneInboxCheckBox.isChecked = oneInboxPreferences.isOneInboxFeatureActivated
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onClosed() {
    }

    override fun onStop() {

    }
}
