/*
 * Shows a flat list of setting rows and divider rows in a RecyclerView. updateList swaps in a
 * whole new list, getItemViewType maps each item's subclass to a view type, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder fills only setting rows, since dividers carry
 * no data. Setting holders find their views on first use and reset the trailing action icon on
 * every bind, because a holder may be reused for a different row.
 */
package com.meltarix.portal.android.onlinestorage.preferences

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.preferences.SettingsItem.Divider
import com.meltarix.portal.android.onlinestorage.preferences.SettingsItem.Setting
import com.meltarix.portal.android.onlinestorage.shares.picker.lazyUnsynchronized

class SettingsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until the first updateList call; it is only ever
     * replaced, never changed in place.
     */
    private var settings = listOf<SettingsItem>()

    fun updateList(newList: List<SettingsItem>) {
        // No diff between the old and new lists is computed, so every row is redrawn on each
        // update.
        settings = newList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        VIEW_TYPE_ITEM -> ItemViewHolder.create(parent)
        VIEW_TYPE_DIVIDER -> DividerViewHolder.create(parent)
        else -> throw IllegalArgumentException("unknown view type $viewType")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The cast holds because getItemViewType returns VIEW_TYPE_ITEM only for Setting
            // items; dividers need no binding.
            VIEW_TYPE_ITEM -> (holder as ItemViewHolder).bind(settings[position] as Setting)
            else -> {
            }
        }
    }

    /**
     * Exhaustive over the sealed SettingsItem, so a new subclass must get a view type here and a
     * holder in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = when (settings[position]) {
        is Setting -> VIEW_TYPE_ITEM
        is Divider -> VIEW_TYPE_DIVIDER
    }

    override fun getItemCount() = settings.size

    class DividerViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        companion object {
            /**
             * Holders come only from create, which inflates without attaching to the parent, since
             * RecyclerView adds the view itself.
             */
            fun create(parent: ViewGroup) = DividerViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.cloud_view_settings_list_divider,
                        parent,
                        false
                    )
            )
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun create(parent: ViewGroup) = ItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.cloud_view_settings_list_item,
                        parent,
                        false
                    )
            )
        }

        /**
         * Each view is found once per holder on first bind and then kept for the life of the
         * holder.
         */
        private val icon by lazyUnsynchronized { itemView.findViewById<View>(R.id.cloud_settings_icon) as ImageView }
        private val actionIcon by lazyUnsynchronized { itemView.findViewById<View>(R.id.cloud_settings_action_icon) as ImageView }
        private val title by lazyUnsynchronized { itemView.findViewById<View>(R.id.cloud_settings_title) as TextView }

        fun bind(setting: Setting) {
            icon.setImageResource(setting.icon)
            title.setText(setting.title)
            itemView.setOnClickListener(setting.action)
            // Lets taps on the right part of the row reach the action icon.
            extendButtonClickArea(actionIcon, itemView)
            if (setting.actionIcon != null) {
                actionIcon.setImageResource(setting.actionIcon)
                actionIcon.visibility = View.VISIBLE
                actionIcon.setOnClickListener(setting.actionIconAction)
            } else {
                // Clears the image and listener so a reused holder keeps no icon or action from
                // the row it showed before.
                actionIcon.setImageResource(0)
                actionIcon.setOnClickListener(null)
                actionIcon.visibility = View.GONE
            }
        }

        /**
         * All four sides of the rectangle are set here: left comes from the icon, the rest from
         * the row. For a row with top 0, right 1080 and bottom 120, and an icon whose left is 960,
         * the area is (960, 0, 1080, 120).
         */
        private fun extendButtonClickArea(deleteButton: View, itemParentView: View) {
            val clickArea = Rect()
            deleteButton.getHitRect(clickArea)
            clickArea.top = itemParentView.top
            clickArea.right = itemParentView.right
            clickArea.left = deleteButton.left
            clickArea.bottom = itemParentView.bottom
            itemParentView.touchDelegate = TouchDelegate(clickArea, deleteButton)
        }
    }

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object {
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_DIVIDER = 1
    }
}
