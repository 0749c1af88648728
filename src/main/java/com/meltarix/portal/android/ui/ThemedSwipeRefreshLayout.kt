/*
 * A SwipeRefreshLayout that reads colorPrimary from its context's theme when it is constructed and
 * uses it as the single spinner colour.
 */
package com.meltarix.portal.android.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A [SwipeRefreshLayout] whose spinner takes the app theme's primary colour.
 */
class ThemedSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    init {
        // The colour comes from the inflating context's theme, so a themed context changes it.
        // Dark grey is used when colorPrimary is undefined.
        val attributes = context.theme.obtainStyledAttributes(intArrayOf(com.google.android.material.R.attr.colorPrimary))
        try {
            setColorSchemeColors(attributes.getColor(0, Color.DKGRAY))
        } finally {
            attributes.recycle()
        }
    }
}
