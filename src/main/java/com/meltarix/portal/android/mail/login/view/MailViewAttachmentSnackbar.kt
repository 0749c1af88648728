/*
 * Shows attachment download and upload snackbars and records which kind is on screen, together
 * with its message and, for downloads, its file path. Every public showSnackbar overload leads
 * into the full variant. That variant stores the fields and calls the private show, which attaches
 * a callback that sets type when the snackbar appears and clears it when it is dismissed. The
 * fields are @JvmField vars, so callers can read or set them directly.
 */
package com.meltarix.portal.android.mail.login.view

import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/**
 * @param type The type of the snackbar currently shown, or null when none is shown
 */

class MailViewAttachmentSnackbar(
    @JvmField var type: Type? = null,
    @JvmField var message: String? = null,
    @JvmField var filePath: String? = null
) {

    enum class Type {
        ATTACHMENT_DOWNLOAD,
        ATTACHMENT_UPLOAD
    }

    /**
     * Displays a snackbar.
     *
     * @param snackbar The Snackbar to be displayed
     * @param actionResId The label to be displayed on an action item. Optional
     * @param onActionClick A callback to be invoked when the action is clicked.
     */
    private fun show(
        snackbar: Snackbar?,
        snackbarType: Type,
        @StringRes actionResId: Int?,
        onActionClick: (filePath: String?) -> Unit,
        filePath: String?
    ) {
        // type changes only through this callback, so it follows what the Snackbar reports rather
        // than the moment show was called. A null snackbar makes the whole chain do nothing.
        snackbar?.addCallback(
            object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                    type = null
                }

                override fun onShown(transientBottomBar: Snackbar) {
                    type = snackbarType
                }
            }
        )?.apply {
            // Without a label no action is added and onActionClick is never invoked; the upload
            // path passes null and an empty lambda.
            if (actionResId != null) {
                setAction(context.resources.getString(actionResId)) { onActionClick(filePath) }
            }
            show()
        }
    }

    fun showSnackbar(
        snackBar: Snackbar?,
        message: String?,
        filePath: String? = null,
        type: Type,
        @StringRes actionResId: Int? = null,
        onOpenFolderClicked: ((filePath: String?) -> Unit)? = null
    ) {
        // A null message shows nothing and leaves all fields unchanged.
        message?.apply {
            when (type) {
                Type.ATTACHMENT_DOWNLOAD -> {
                    // A download snackbar is shown only when both the action label and the click
                    // handler are given. The three-, four- and five-argument overloads pass a null
                    // handler, so through them a download shows nothing and stores nothing.
                    if (actionResId != null && onOpenFolderClicked != null) {
                        this@MailViewAttachmentSnackbar.message = message
                        this@MailViewAttachmentSnackbar.filePath = filePath
                        show(snackBar, type, actionResId, onOpenFolderClicked, filePath)
                    }
                }
                Type.ATTACHMENT_UPLOAD -> {
                    this@MailViewAttachmentSnackbar.message = message
                    // Uploads never get an action, and they keep whatever filePath was stored
                    // before.
                    show(snackBar, type, null, { }, null)
                }
            }
        }
    }

    fun showSnackbar(snackBar: Snackbar?, message: String?, type: Type) {
        showSnackbar(snackBar, message, null, type)
    }

    fun showSnackbar(snackBar: Snackbar?, message: String?, filePath: String?, type: Type) {
        showSnackbar(snackBar, message, filePath, type, null)
    }

    fun showSnackbar(
        snackBar: Snackbar?,
        message: String?,
        filePath: String?,
        type: Type,
        @StringRes actionResId: Int?
    ) {
        showSnackbar(snackBar, message, filePath, type, actionResId, null)
    }

    companion object {
        const val TIME_TO_READ_AND_INTERACT = 6000
        const val ATTACHMENT_SNACKBAR_TYPE = "attachment_snackbar_type"
        const val ATTACHMENT_SNACKBAR_MESSAGE = "attachment_snackbar_message"
        const val ATTACHMENT_SNACKBAR_ACTION_FILEPATH = "attachment_snackbar_action_filepath"
    }
}
