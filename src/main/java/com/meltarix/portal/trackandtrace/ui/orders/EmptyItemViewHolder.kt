package com.meltarix.portal.trackandtrace.ui.orders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * A simple ViewHolder that shows an empty item.
 */
class EmptyItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
