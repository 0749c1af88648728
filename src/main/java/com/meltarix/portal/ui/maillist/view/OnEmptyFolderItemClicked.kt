/*
 * A single-method callback, so a lambda can serve as the handler for the empty-folder button.
 */
package com.meltarix.portal.ui.maillist.view

/**
 * Called when the "empty folder now" button of an empty trash or spam folder is clicked.
 */
fun interface OnEmptyFolderItemClicked {
    fun onEmptyFolderItemClicked()
}
