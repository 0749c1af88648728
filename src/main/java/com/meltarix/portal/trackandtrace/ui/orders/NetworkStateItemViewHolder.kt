/*
 * Row that shows the paging load state at the end of the list. bindTo turns a NetworkState into
 * visibility for a spinner, a retry button and an error text. The retry button runs the callback
 * it was built with. create inflates the layout and builds the holder.
 */
package com.meltarix.portal.trackandtrace.ui.orders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textview.MaterialTextView
import com.meltarix.portal.android.mail.trackandtrace.paging.NetworkState
import com.meltarix.portal.android.mail.trackandtrace.paging.Status

import de.web.mobile.android.mail.R

/**
 * A View Holder that shows loading and error state and allows retries.
 */
class NetworkStateItemViewHolder(
    view: View,
    private val retryCallback: () -> Unit
) : RecyclerView.ViewHolder(view) {
    private val progressBar: ProgressBar = view.findViewById(R.id.progress_bar)
    private val retry: Button = view.findViewById(R.id.retry_button)
    private val errorMsg: MaterialTextView = view.findViewById(R.id.error_msg)

    init {
        // The listener is set once here, not in bindTo, so a recycled holder keeps the same
        // callback.
        retry.setOnClickListener { retryCallback() }
    }

    /**
     * A null state hides all three views. RUNNING shows only the spinner. FAILED shows the retry
     * button. The message shows whenever a throwable is present, and its text is always the same
     * string whatever the error.
     */
    fun bindTo(networkState: NetworkState?) {
        progressBar.visibility = toVisibility(networkState?.status == Status.RUNNING)
        retry.visibility = toVisibility(networkState?.status == Status.FAILED)
        errorMsg.visibility = toVisibility(networkState?.throwable != null)
        errorMsg.text = errorMsg.context.getString(R.string.my_orders_error_loading_order)
    }

    companion object {
        fun create(parent: ViewGroup, retryCallback: () -> Unit): NetworkStateItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.network_state_item_shopping_list, parent, false)
            return NetworkStateItemViewHolder(view, retryCallback)
        }

        /**
         * Maps true to VISIBLE and false to GONE, so hidden parts take no space in the row.
         */
        fun toVisibility(constraint: Boolean): Int {
            return if (constraint) View.VISIBLE else View.GONE
        }
    }
}
