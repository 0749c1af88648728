/*
 * Shows a flat list of PickerItem entries as either app rows or divider rows in a RecyclerView.
 * setItems swaps in the whole list at once. getItemViewType maps each item to one of two view-type
 * ids, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills app rows.
 * Clicks go to the single listener set through setOnPickerItemClickListener.
 */
package com.meltarix.portal.android.onlinestorage.shares.picker

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.meltarix.portal.android.onlinestorage.module.R

internal class SharingPickerAdapter : RecyclerView.Adapter<SharingPickerViewHolder>() {

    internal object ViewType {
        const val APP = 0
        const val DIVIDER = 1
    }

    /**
     * The adapter owns this copy, so later changes to the list passed to setItems do not reach the
     * adapter.
     */
    private val pickerItems = ArrayList<PickerItem>()
    private var onPickerItemClickListener: OnPickerItemClickListener? = null

    fun setItems(items: List<PickerItem>) {
        pickerItems.clear()
        pickerItems.addAll(items)
        // The whole list is replaced, so every visible row is rebound, with no item-level
        // animations.
        notifyDataSetChanged()
    }

    fun setOnPickerItemClickListener(onPickerItemClickListener: OnPickerItemClickListener) {
        this.onPickerItemClickListener = onPickerItemClickListener
    }

    override fun getItemCount(): Int = pickerItems.size

    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, so these two cases cover every PickerItem. A new subtype
        // would not compile until it is mapped here.
        return when (pickerItems[position]) {
            is PickerItem.AppItem -> ViewType.APP
            is PickerItem.DividerItem -> ViewType.DIVIDER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SharingPickerViewHolder {
        return when (viewType) {
            ViewType.APP -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cloud_item_sharing_picker_app, parent, false)
                SharingPickerViewHolder.App(
                    rootView = view,
                    title = view.findViewById(R.id.tv_title),
                    icon = view.findViewById(R.id.iv_icon)
                )
            }
            ViewType.DIVIDER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cloud_item_sharing_picker_divider, parent, false)
                SharingPickerViewHolder.Divider(rootView = view)
            }
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    override fun onBindViewHolder(holder: SharingPickerViewHolder, position: Int) {
        when (holder) {
            is SharingPickerViewHolder.App -> {
                // The cast holds because an App holder is created only for APP view types, and
                // those come only from AppItem positions.
                val item = pickerItems[position] as PickerItem.AppItem
                holder.title.text = item.title
                holder.icon.setImageDrawable(item.iconDrawable)
                // An app row with an empty title is shown but not clickable. The listener is
                // cleared because the holder may be recycled from a clickable row.
                if (item.title.isEmpty()) {
                    holder.itemView.setOnClickListener(null)
                } else {
                    holder.itemView.setOnClickListener {
                        // The listener is read when the click happens. If none is set by then, the
                        // click does nothing.
                        onPickerItemClickListener?.onPickerItemClicked(item)
                    }
                }
            }
            is SharingPickerViewHolder.Divider -> {
                // no binding needed
            }
        }
    }
}
