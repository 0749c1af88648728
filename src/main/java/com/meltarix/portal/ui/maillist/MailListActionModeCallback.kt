/*
 * Drives the mail list's contextual action mode. It inflates the spam or regular action menu,
 * shows the selection count as the title, and forwards item clicks to MailListActionMode. When the
 * mode is destroyed, it clears the selection, asks MailListActionMode to close, and then notifies
 * the OnActionModeClosed listener.
 */
package com.meltarix.portal.ui.maillist

import android.app.Activity
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.view.ActionMode

import com.meltarix.portal.ui.maillist.view.MailListActionMode
import com.meltarix.portal.ui.maillist.view.MailSelectorInterface

import de.web.mobile.android.mail.R

class MailListActionModeCallback(
    private val activity: Activity,
    private val mailSelector: MailSelectorInterface,
    private val mailListActionMode: MailListActionMode,
    private val callback: OnActionModeClosed,
    private val isSpamFolder: Boolean
) : ActionMode.Callback {

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return mailListActionMode.onActionItemClicked(mode, item)
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        if (isSpamFolder) {
            mode?.menuInflater?.inflate(R.menu.message_list_actions_spam, menu)
        } else {
            mode?.menuInflater?.inflate(R.menu.message_list_actions, menu)
        }
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // Runs whenever the mode is invalidated, so the title follows the current selection, and
        // the subtitle is cleared every time.
        mode?.apply {
            title = getToolbarString()
            subtitle = null
        }
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        mailSelector.setAllSelected(false)
        mailListActionMode.closeActionModeIfOpen(false)
        callback.onActionModeClosed()
    }

    private fun getToolbarString(): String {
        // The count both picks the plural form and fills the placeholder, so 3 selected mails
        // yield the plural text formatted with 3.
        val selectedCount = mailSelector.getSelectedCount()
        return activity.resources.getQuantityString(
            R.plurals.message_list_action_mode_title,
            selectedCount,
            selectedCount
        )
    }

    interface OnActionModeClosed {
        fun onActionModeClosed()
    }
}
