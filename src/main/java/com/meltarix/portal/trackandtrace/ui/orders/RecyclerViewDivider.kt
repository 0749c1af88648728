/*
 * Adds a vertical divider decoration to a RecyclerView, styled with a drawable resource.
 */
package com.meltarix.portal.trackandtrace.ui.orders

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the given drawable between the rows of a vertical list.
 */
internal fun RecyclerView.setDivider(@DrawableRes dividerRes: Int) {
    val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    // If the resource resolves to no drawable, the decoration keeps its default divider.
    ContextCompat.getDrawable(context, dividerRes)?.let { divider.setDrawable(it) }
    addItemDecoration(divider)
}
