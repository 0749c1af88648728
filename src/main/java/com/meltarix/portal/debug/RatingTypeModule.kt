/*
 * Debug drawer panel that lets a developer force a rating type locally. A checkbox switches the
 * override on or off, and a spinner picks one RatingType; both write straight to the config block.
 * onCreateView must run before onOpened, because onOpened fills the lateinit views from the
 * block's stored values.
 */
package com.meltarix.portal.debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.manager.RatingType
import com.meltarix.portal.manager.RatingTypeConfigBlock
import de.web.mobile.android.mail.R
import io.palaima.debugdrawer.base.DebugModule

class RatingTypeModule(private val ratingTypeConfigBlock: RatingTypeConfigBlock) : DebugModule {

    /**
     * Array order equals ordinal order, so a type's spinner position is its ordinal, which
     * onOpened relies on when restoring the selection.
     */
    private val variants = RatingType.values()
    private lateinit var overwriteRatingTypeSettings: CheckBox
    private lateinit var debugRatingTypeSpinner: Spinner

    override fun onStop() {
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        ComponentProvider.getApplicationComponent().inject(this)
        val view = inflater.inflate(R.layout.debug_module_in_app_review, parent, false)
        overwriteRatingTypeSettings = view
            .findViewById(R.id.debug_rating_type_overwrite_remote_setting_checkbox)
        debugRatingTypeSpinner = view
            .findViewById(R.id.debug_rating_type_type_spinner)

        overwriteRatingTypeSettings.setOnCheckedChangeListener { _, isChecked ->

            ratingTypeConfigBlock.setDebugOverride(isChecked)
        }

        // The adapter shows each enum constant's toString. The same string is stored on selection
        // and later parsed with RatingType.valueOf, so it has to match a constant name.
        val arrayAdapter = ArrayAdapter(view.context,
            android.R.layout.simple_spinner_dropdown_item,
            variants
        )
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        debugRatingTypeSpinner.adapter = arrayAdapter

        // onItemSelected is called by default for the first time, which is not a user selection.
        var defaultSelection = true

        debugRatingTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The listener object captures this local flag. The first callback only clears it,
                // so the spinner's initial automatic selection of position 0 does not overwrite
                // the stored type.
                if (defaultSelection.not()) {
                    ratingTypeConfigBlock.setDebugRatingType(parent?.selectedItem.toString())
                }
                defaultSelection = false
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        return view
    }

    override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onClosed() {
    }

    override fun onOpened() {
        overwriteRatingTypeSettings.isChecked = ratingTypeConfigBlock.isDebugOverrideEnabled
        // valueOf throws IllegalArgumentException if the stored string is not a RatingType
        // constant name.
        debugRatingTypeSpinner.setSelection(RatingType.valueOf(ratingTypeConfigBlock.debugRatingType).ordinal)
    }
}
