/*
 * Debug drawer module with one checkbox that toggles the debug news badge mode in the attention
 * message preferences. onCreateView inflates the layout and wires the listener, then onOpened
 * syncs the checkbox to the stored value each time the drawer opens; the other lifecycle callbacks
 * do nothing.
 */
package com.meltarix.portal.debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.modules.AttentionMessageSharedPreferences
import de.web.mobile.android.mail.R
import io.palaima.debugdrawer.base.DebugModule

class BadgesModule(private val attentionMessageSharedPreferences: AttentionMessageSharedPreferences) : DebugModule {
    private lateinit var showBadgeInNewsCheckBox: CheckBox

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        ComponentProvider.getApplicationComponent().inject(this)
        val view = inflater.inflate(R.layout.debug_module_badges, parent, false)
        showBadgeInNewsCheckBox = view.findViewById(R.id.showBadgeInNewsCheckBox)
        showBadgeInNewsCheckBox.setOnCheckedChangeListener { _, isChecked -> attentionMessageSharedPreferences.activateDebugNewsBadgeMode(isChecked) }
        return view
    }

    override fun onOpened() {
        // Needs onCreateView to have set the lateinit checkbox first; a changed state also fires
        // the listener, which writes the same value back.
        showBadgeInNewsCheckBox.isChecked = attentionMessageSharedPreferences.debugNewsBadgeMode
    }

    override fun onClosed() {
    }

    override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }
}
