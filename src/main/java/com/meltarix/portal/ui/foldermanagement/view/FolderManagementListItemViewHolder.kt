/*
 * Binds one folder row of the folder-management list: bind stores the folder item, then fills the
 * icon, the name and the optional expiry, subfolder, sync and overflow-menu parts from the item's
 * fields and available actions. Touching the drag handle asks the adapter callback to start
 * dragging this holder. A tap on the row reports the folder through itemClicked. The overflow icon
 * gets a FolderPopMenuClickListener that shows the per-folder menu. Holders are recycled, so each
 * set* helper has one branch that shows its view and sets its listener and another that hides the
 * view and clears the listener.
 */
package com.meltarix.portal.ui.foldermanagement.view

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.meltarix.portal.android.lib.util.DeviceUtils
import com.meltarix.portal.ui.foldermanagement.data.FolderManagementAction
import com.meltarix.portal.ui.foldermanagement.data.FolderManagementFolderItem

import de.web.mobile.android.mail.R

class FolderManagementListItemViewHolder(item: View, private val callback: FolderManagementAdapterCallback) :
    RecyclerView.ViewHolder(item), View.OnClickListener {

    /**
     * Set only by bind; the set* helpers and onClick read it, so they must not run before the
     * first bind.
     */
    private lateinit var folder: FolderManagementFolderItem
    private val popupMenu: ImageView
    private val folderIcon: ImageView
    private val dragHandle: View
    /**
     * Compound view whose setters drive the name line and the subfolder, expiry and sync lines.
     */
    private val textViews: FolderManagementItemFolderTextView

    init {
        popupMenu = item.findViewById(R.id.folder_management_popup_menu)
        folderIcon = item.findViewById(R.id.imgFolder)
        dragHandle = item.findViewById(R.id.folder_management_drag_handle)
        textViews = item.findViewById(R.id.folder_text_view)
    }

    fun bind(folder: FolderManagementFolderItem) {
        this.folder = folder

        folderIcon.setImageResource(folder.resourceId)
        setExpireDaysVisibility()
        setSubfolderVisibility()
        setSyncIconVisibility()
        setOverflowVisibility()

        textViews.setFolderNameText(folder.name)

        dragHandle.setOnClickListener(null)
        // Only ACTION_DOWN starts the drag, so dragging begins as soon as the finger lands on the
        // handle; returning false leaves the touch unconsumed.
        dragHandle.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                callback.startDrag(this)
            }
            false
        }
        // The holder itself is the listener, and onClick forwards only clicks whose view id
        // matches itemView's.
        itemView.setOnClickListener(this)
    }

    private fun setSubfolderVisibility() {
        // Example: a subfolderCount of 3 fills the subtitle format with "3"; a count of zero hides
        // the line with GONE so it takes no space.
        if (folder.subfolderCount > 0) {
            textViews.setSubfolderVisibility(View.VISIBLE)

            val context = textViews.context
            val text = context.getString(
                R.string.folder_management_item_subtitle_subfolder,
                folder.subfolderCount.toString()
            )
            textViews.setSubfolderText(text)
        } else {
            textViews.setSubfolderVisibility(View.GONE)
        }
    }

    private fun setOverflowVisibility() {
        if (folder.availableActions.contains(FolderManagementAction.HAS_OVERFLOW_MENU)) {
            popupMenu.visibility = View.VISIBLE
            // The listener captures the folder bound right now, so a new one is created on every
            // bind instead of being reused.
            popupMenu.setOnClickListener(
                    FolderPopMenuClickListener(
                            itemView.context,
                            popupMenu,
                            this.folder,
                            callback
                    )
            )
            increaseClickAreaOfItemView()
        } else {
            // INVISIBLE keeps the icon's space in the row, unlike the GONE used for the text
            // lines.
            popupMenu.visibility = View.INVISIBLE
            popupMenu.setOnClickListener(null)
            itemView.touchDelegate = null
        }
    }

    private fun setExpireDaysVisibility() {
        // The line appears only when the folder allows changing expiry and has a positive day
        // count; a count of zero or less hides it.
        if (folder.availableActions.contains(FolderManagementAction.CHANGE_EXPIRE_DAYS)
               && folder.expireDays > 0) {
            val text = itemView.context.getString(
                R.string.folder_management_item_subtitle_expire,
                prettyPrintDays(folder.expireDays)
            )
            textViews.setExpireDaysText(text)
            textViews.setExpireDaysVisibility(View.VISIBLE)
        } else {
            textViews.setExpireDaysVisibility(View.GONE)
        }
    }

    private fun setSyncIconVisibility() {
        if (folder.isSynced) {
            val text = itemView.context.getString(R.string.folder_management_item_subtitle_sync)
            textViews.setSyncText(text)
            textViews.setSyncVisibility(View.VISIBLE)
        } else {
            textViews.setSyncVisibility(View.GONE)
        }
    }

    private fun increaseClickAreaOfItemView() {
        // Posted so it runs after layout, when popupMenu's hit rect and itemView's edges hold
        // laid-out values.
        itemView.post {
            val hitRect = Rect()
            popupMenu.getHitRect(hitRect)
            val expandBy = 8f

            // The rect's top moves to 0, its left moves out by 8 dp, and its right and bottom come
            // from itemView.right and itemView.bottom passed through dpToPx, so taps in that area
            // reach popupMenu.
            hitRect.top = 0

            val context = itemView.context
            hitRect.right = DeviceUtils.dpToPx(context, itemView.right.toFloat())
            hitRect.left -= DeviceUtils.dpToPx(context, expandBy)
            hitRect.bottom = DeviceUtils.dpToPx(context, itemView.bottom.toFloat())

            // A TouchDelegate takes effect when installed on the delegate's parent; if the parent
            // is not a View, nothing is installed.
            val touchDelegate = TouchDelegate(hitRect, popupMenu)
            val parent = popupMenu.parent
            if (parent is View) {
                parent.touchDelegate = touchDelegate
            }
        }
    }

    /**
     * A count of 1 uses the singular day string, and 92, 184 and 365 are shown as 3, 6 and 12
     * months. Any other count, such as 45, falls back to the plain days string with the number.
     */
    private fun prettyPrintDays(days: Int): String =
            when (days) {
                0 -> itemView.context.getString(R.string.folder_management_expires_days_item_never)
                1 -> itemView.context.getString(R.string.folder_management_expires_days_item_day)
                3, 7, 14, 21, 30 -> itemView.context.getString(R.string.folder_management_expires_days_item_days, days.toString())
                92 -> itemView.context.getString(R.string.folder_management_expires_days_item_month, "3")
                184 -> itemView.context.getString(R.string.folder_management_expires_days_item_month, "6")
                365 -> itemView.context.getString(R.string.folder_management_expires_days_item_month, "12")
                else -> itemView.context.getString(R.string.folder_management_expires_days_item_days, days.toString())
            }

    override fun onClick(view: View?) {
        // A null view or a different id does nothing.
        when (view?.id) {
            itemView.id -> {
                callback.itemClicked(folder)
            }
        }
    }
}
