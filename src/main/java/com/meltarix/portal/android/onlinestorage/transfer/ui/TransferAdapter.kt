/*
 * Adapts a queue cursor for a RecyclerView. swapCursor replaces the data and redraws every row,
 * and onBindViewHolder moves the cursor to the row's position before the holder reads it.
 * getPositionOf scans the "_id" column to map a queue id to a list position.
 */
package com.meltarix.portal.android.onlinestorage.transfer.ui

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the rows of a transfer queue from its cursor, with the holders of a [ViewHolderCreator].
 */
open class TransferAdapter(
    context: Context,
    private val viewHolderCreator: ViewHolderCreator
) : RecyclerView.Adapter<TransferViewHolder<*>>() {

    private val inflater = LayoutInflater.from(context)
    private var cursor: Cursor? = null

    fun swapCursor(newCursor: Cursor?) {
        cursor = newCursor
        notifyDataSetChanged()
    }

    /**
     * The list position of the queue row [idInTable], -1 when it is not shown.
     */
    fun getPositionOf(idInTable: String): Int {
        val c = cursor ?: return -1
        val idColumn = c.getColumnIndex("_id")
        // A linear scan that leaves the cursor moved, which is harmless because onBindViewHolder
        // repositions before each read. With _id values 7, 12, 30, "12" gives 1 and "99" gives -1.
        if (idColumn < 0 || !c.moveToFirst()) return -1
        do {
            if (c.getLong(idColumn).toString() == idInTable) return c.position
        } while (c.moveToNext())
        return -1
    }

    override fun getItemCount(): Int = cursor?.takeIf { !it.isClosed }?.count ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransferViewHolder<*> =
        viewHolderCreator.createHolder(inflater.inflate(viewHolderCreator.getLayoutId(), parent, false))

    override fun onBindViewHolder(holder: TransferViewHolder<*>, position: Int) {
        val c = cursor ?: return
        if (c.moveToPosition(position)) {
            holder.bind(c)
        }
    }
}
