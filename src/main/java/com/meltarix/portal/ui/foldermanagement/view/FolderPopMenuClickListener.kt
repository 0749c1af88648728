/*
 * Builds and shows the per-folder overflow menu when the anchor icon is clicked, and routes the
 * chosen entry to the adapter callback. onClick inflates the menu resource and removes each entry
 * whose action is missing from the folder's availableActions. It then labels the sync entry by the
 * current sync state and shows the menu anchored to the icon through MenuPopupHelper. This object
 * is registered as the MenuBuilder callback, so selections arrive in onMenuItemSelected with the
 * folder captured at construction.
 */
package com.meltarix.portal.ui.foldermanagement.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper

import com.meltarix.portal.ui.foldermanagement.data.FolderManagementAction
import com.meltarix.portal.ui.foldermanagement.data.FolderManagementFolderItem

import de.web.mobile.android.mail.R

/**
 * MenuBuilder, SupportMenuInflater and MenuPopupHelper are restricted AppCompat APIs, hence the
 * lint suppression.
 */
@SuppressLint("RestrictedApi")
class FolderPopMenuClickListener(
    private val context: Context,
    private val anchor: ImageView,
    private val folder: FolderManagementFolderItem,
    private val callbacks: FolderManagementAdapterCallback?
) : View.OnClickListener, MenuBuilder.Callback {

    override fun onClick(v: View?) {
        val menuBuilder = MenuBuilder(context)
        menuBuilder.setCallback(this)
        val menuInflater = SupportMenuInflater(context)

        // The menu resource is inflated only for folders that carry HAS_OVERFLOW_MENU.
        if (folder.availableActions.contains(FolderManagementAction.HAS_OVERFLOW_MENU)) {
            menuInflater.inflate(R.menu.foldermanagement_popup_menu, menuBuilder)
        }

        if (!folder.availableActions.contains(FolderManagementAction.DELETE)) {
            menuBuilder.removeItem(R.id.folder_management_delete)
        }
        if (!folder.availableActions.contains(FolderManagementAction.RENAME)) {
            menuBuilder.removeItem(R.id.folder_management_rename)
        }

        if (!folder.availableActions.contains(FolderManagementAction.CHANGE_EXPIRE_DAYS)) {
            menuBuilder.removeItem(R.id.folder_management_change_expire_days)
        }

        // The sync entry's title names the opposite of the current state; a synced folder, for
        // example, shows the disable text.
        if (folder.availableActions.contains(FolderManagementAction.CHANGE_SYNC)) {
            menuBuilder.findItem(R.id.folder_management_sync).title = getTextForSyncToggle(folder.isSynced)
        } else {
            menuBuilder.removeItem(R.id.folder_management_sync)
        }

        val helper = MenuPopupHelper(context, menuBuilder, anchor)
        // Makes the popup show the items' icons.
        helper.setForceShowIcon(true)
        helper.show()
    }

    private fun getTextForSyncToggle(synced: Boolean): CharSequence {
        return if (synced) {
            context.getText(R.string.folder_management_menu_disable_sync)
        } else {
            context.getText(R.string.folder_management_menu_enable_sync)
        }
    }

    /**
     * Returning true marks the item as handled, and unknown ids return false. The sync entry
     * requests the inverted isSynced value, which matches the title set in onClick. With null
     * callbacks, a selection is still reported as handled but has no effect.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.folder_management_rename -> {
                callbacks?.renameClicked(folder)
                true
            }
            R.id.folder_management_delete -> {
                callbacks?.deleteClicked(folder)
                true
            }
            R.id.folder_management_change_expire_days -> {
                callbacks?.expireDaysChangeClicked(folder)
                true
            }
            R.id.folder_management_sync -> {
                callbacks?.syncClicked(folder, !folder.isSynced)
                true
            }
            else -> false
        }
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        // nothing to do here
    }
}
