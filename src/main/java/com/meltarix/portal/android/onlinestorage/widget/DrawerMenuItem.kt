/*
 * A horizontal, clickable and focusable row that holds a single label. The label's text comes from
 * the android:text layout attribute or from setText. Selection is handed from the row to the
 * label, and it also switches the label between a bold and a normal typeface.
 */
package com.meltarix.portal.android.onlinestorage.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * An entry of the cloud's navigation drawer: a label that is highlighted while its screen is shown.
 */
class DrawerMenuItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val label = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        isFocusable = true
        // Only android:text is asked for, so index 0 below refers to it. getText gives null when
        // the layout sets no text, which leaves the label empty. The array is recycled straight
        // after the read.
        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        label.text = attributes.getText(0)
        attributes.recycle()
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setText(text: CharSequence) {
        label.text = text
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Passing the state on lets selector resources set on the label react together with the
        // row.
        label.isSelected = selected
        label.setTypeface(null, if (selected) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
    }
}
