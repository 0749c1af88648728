/*
 * Shows snackbars about in-app update outcomes, with at most one snackbar of each kind on screen
 * at a time. A tag is added to a set before a snackbar is shown and removed when it is dismissed,
 * so a repeated request while one is visible is ignored.
 */
package com.meltarix.portal.helper.update

import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.meltarix.portal.android.ui.ColoredSnackbar
import de.web.mobile.android.mail.R

class InAppUpdateSnackbarHelper {

    private val visibleSnackbarSet: MutableSet<SnackbarTag> = mutableSetOf()

    /**
     * Displays a snackbar with a "restart" button to inform the user about
     * the completion of the flexible update.
     */
    fun popupSnackbarForCompleteUpdate(rootView: View, action: () -> Unit) {
        // add returns false when the tag is already present, which skips creating a duplicate
        // snackbar.
        if (visibleSnackbarSet.add(SnackbarTag.COMPLETE_UPDATE)) {
            // The indefinite duration keeps it on screen until the user acts or it is dismissed
            // some other way.
            val snackbar = ColoredSnackbar.make(rootView, R.string.settings_in_app_update_success_snackbar_message, Snackbar.LENGTH_INDEFINITE)
            snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    // Removing the tag on dismissal lets the next call show this kind of snackbar
                    // again.
                    visibleSnackbarSet.remove(SnackbarTag.COMPLETE_UPDATE)
                    snackbar.removeCallback(this)
                }
            })
            snackbar.setAction(R.string.settings_in_app_update_success_snackbar_action) { action() }
            snackbar.show()
        }
    }

    fun popupSnackbarForUpdateFailed(rootView: View) {
        if (visibleSnackbarSet.add(SnackbarTag.UPDATE_FAILED)) {
            val snackbar = ColoredSnackbar.make(rootView, R.string.settings_in_app_update_failed, Snackbar.LENGTH_LONG)
            snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    visibleSnackbarSet.remove(SnackbarTag.UPDATE_FAILED)
                    snackbar.removeCallback(this)
                }
            })
            snackbar.show()
        }
    }

    private enum class SnackbarTag {
        COMPLETE_UPDATE, UPDATE_FAILED
    }
}
