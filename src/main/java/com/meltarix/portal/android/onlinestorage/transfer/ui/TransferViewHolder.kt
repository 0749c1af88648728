/*
 * Base of the queue rows: TransferAdapter calls bind with the cursor at the row's position, and
 * BaseTransferQueueFragment calls showProgress or showCopying on the holder it finds by idInTable.
 */
package com.meltarix.portal.android.onlinestorage.transfer.ui

import android.database.Cursor
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of a transfer queue list, bound to one row of the queue's table ([T] is the queue row's id
 * type as the row exposes it).
 */
abstract class TransferViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The queue row id of the bound transfer.
     */
    var idInTable: String? = null
        /**
         * Only subclasses set it, from bind.
         */
        protected set

    abstract fun bind(cursor: Cursor)

    /**
     * Shows the progress of the running transfer, in percent.
     */
    abstract fun showProgress(progress: Int)

    /**
     * Shows that the file is being copied before it is sent.
     */
    abstract fun showCopying()
}
