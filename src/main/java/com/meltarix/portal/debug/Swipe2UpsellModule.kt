/*
 * Debug drawer panel for swipe-to-upsell. A checkbox switches the override, and two text fields
 * set a variant string and a swipe count. Each change is written immediately to the debug
 * preferences. onCreateView finds the views and attaches the listeners, and onOpened then loads
 * the stored values into them. Because the watchers are already attached when onOpened calls
 * setText, loading a value also passes it back through the same setters.
 */
package com.meltarix.portal.debug

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellDebugPreferences
import de.web.mobile.android.mail.R
import io.palaima.debugdrawer.base.DebugModule

class Swipe2UpsellModule(
    private val context: Context,
    private val swipe2UpsellDebugPreferences: Swipe2UpsellDebugPreferences
) : DebugModule {

    /**
     * These lateinit views are assigned only in onCreateView, so onOpened must not run before it.
     */
    private lateinit var swipe2UpsellCheckbox: CheckBox
    private lateinit var variantEditText: EditText
    private lateinit var numberOfSwipeEditText: EditText

    override fun onStop() {
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        ComponentProvider.getApplicationComponent().inject(this)

        val view = inflater.inflate(R.layout.debug_module_swipe2upsell, parent, false)

        // The two init helpers touch separate views and preferences, so their order does not
        // matter.
        initUpsellVariant(view)
        initSwipeToUpsell(view)

        return view
    }

    private fun initSwipeToUpsell(view: View) {
        swipe2UpsellCheckbox = view.findViewById(R.id.debug_swipe_2_upsell_switch)
        swipe2UpsellCheckbox.setOnCheckedChangeListener { _, isChecked ->
            swipe2UpsellDebugPreferences.setSwipe2UpsellDebugOverride(isChecked)
        }

        numberOfSwipeEditText = view.findViewById(R.id.number_of_swipes_text)
        numberOfSwipeEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // An empty field is ignored, so clearing it keeps the previously stored count
                // rather than resetting it.
                if (s == null || s.isEmpty()) {
                    return
                }

                // The text is parsed as a decimal Int, so typing "3" stores 3.
                swipe2UpsellDebugPreferences.setNumberOfSwipes(s.toString().toInt())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }


        })
    }

    private fun initUpsellVariant(view: View) {
        variantEditText = view.findViewById(R.id.variant_text)
        variantEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // As with the swipe count, an empty field is skipped, so deleting the text leaves
                // the last variant stored.
                if (s == null || s.isEmpty()) {
                    return
                }

                swipe2UpsellDebugPreferences.setVariant(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // no-op
            }


        })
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
        // Setting isChecked fires the change listener only when the state actually changes, and
        // then it rewrites the same stored value.
        swipe2UpsellCheckbox.isChecked = swipe2UpsellDebugPreferences.isSwipe2UpsellEnabled()
        variantEditText.setText(swipe2UpsellDebugPreferences.getVariant())
        // The count is shown as its decimal string. The watcher parses that text back, so a stored
        // 5 is written again as 5.
        numberOfSwipeEditText.setText(swipe2UpsellDebugPreferences.getNumberOfSwipes().toString())
    }
}
