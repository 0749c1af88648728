/*
 * Lets callers close, refresh and forward item clicks to the screen's action mode for selected
 * mails.
 */
package com.meltarix.portal.ui.maillist.view

import android.view.MenuItem
import androidx.appcompat.view.ActionMode

/**
 * A screen that shows the action mode over a selection of mails.
 */
interface MailListActionMode {
    fun closeActionModeIfOpen(finishActionMode: Boolean)

    fun refreshActionMode()

    fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean
}
