/*
 * The inner MaterialButton gets the same AttributeSet as this view, so text and style set in
 * layout XML land on it. showLoading() and hideLoading() swap the button with the spinner centred
 * above it.
 */
package com.meltarix.portal.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.google.android.material.button.MaterialButton

/**
 * A button that can be replaced by a spinning progress while its action runs; clicks go to the
 * button.
 */
class IndeterminateProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val button = MaterialButton(context, attrs)
    private val progress = ProgressBar(context).apply { visibility = View.GONE }

    init {
        addView(button, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        button.setOnClickListener(listener)
    }

    fun showLoading() {
        // The button is disabled as well as hidden, so no click reaches the listener while
        // loading. INVISIBLE keeps the button's space, so the view keeps its size around the
        // spinner.
        button.isEnabled = false
        button.visibility = View.INVISIBLE
        progress.visibility = View.VISIBLE
    }

    fun hideLoading() {
        progress.visibility = View.GONE
        button.visibility = View.VISIBLE
        button.isEnabled = true
    }
}
